/*
 * Contract for one blurred region on the timeline: its blur level, feather width, active time
 * span, keyframed hidden intervals, preview handle, and removal from the group that owns it.
 */
package com.prilatia.shortdramapush.video_edit.engine.blur;

import android.util.Pair;

import com.prilatia.shortdramapush.video_edit.engine.PreviewWidget;

import java.util.ArrayList;

public interface Blur {
    void setLevel(float level);

    float getLevel();

    void setFeatherWidth(float percent);

    float getFeatherWidth();

    PreviewWidget getPreviewWidget();

    void setTime(long start, long end);

    void setInvisibleTimeList(ArrayList<Pair<Long, Long>> list, float level);

    void removeInvisibleKeyFrame(float level);

    void delete();
}
