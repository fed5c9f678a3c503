/*
 * Contract for a set of blurs that share one strength and feather setting: creating blurs, pushing
 * percent-based strength and feather to every blur, and adding and clearing hidden intervals on
 * all of them.
 */
package com.prilatia.shortdramapush.video_edit.engine.blur;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public interface BlurGroup {
    Blur createBlur();

    List<Blur> getBlurList();

    void refreshBlurAllTime();

    float getBlurStrengthPercent();

    float getBlurFeatherPercent();

    void setBlurStrength(float percent);

    float getBlurStrength();

    void setBlurStrengthPercent(float percent);

    void setBlurFeatherPercent(float percent);

    void setBlurInvisibleTimeList(ArrayList<Pair<Long, Long>> list);

    void removeKey();
}
