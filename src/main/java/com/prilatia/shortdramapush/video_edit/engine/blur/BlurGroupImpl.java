/*
 * Keeps a list of regional Gaussian blur effects added across a timeline and applies shared
 * settings to them. Strength and feather are held both as percents and as absolute values, with
 * 250 as the full scale for each. The percent setters convert and then push the value to every
 * blur in the list. Each blur deletes itself by calling back into delete, which removes its effect
 * from the timeline and from the list together.
 */
package com.prilatia.shortdramapush.video_edit.engine.blur;

import android.util.Pair;

import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsTimelineVideoFx;

import java.util.ArrayList;
import java.util.List;

public class BlurGroupImpl implements BlurGroup, BlurImpl.BlurAction {
    private static final String FX_NAME = "Gaussian Blur";

    private final NvsTimeline timeline;
    private final List<Blur> list;
    private final float maxStrength = 250;
    private final float maxFeather  = 250;
    /**
     * The defaults give new blurs a strength of 0.2 × 250 = 50 and a feather width of 0.12 × 250 =
     * 30.
     */
    private       float curStrengthPercent = .2f;
    private       float curFeatherPercent  = .12f;
    private float curStrength = maxStrength * curStrengthPercent;

    public BlurGroupImpl(NvsTimeline timeline) {
        this.list = new ArrayList<>();
        this.timeline = timeline;
    }

    @Override
    public Blur createBlur() {
        // The effect spans the timeline only as long as it is now, so refreshBlurAllTime is needed
        // after the duration changes.
        long duration = timeline.getDuration();
        NvsTimelineVideoFx fx = timeline.addBuiltinTimelineVideoFx(0, duration, FX_NAME);
        // Returns null and adds nothing to the list if the timeline cannot create the effect.
        if (fx == null) {
            return null;
        }
        Blur blur = new BlurImpl(fx, this);
        blur.setLevel(curStrength);
        blur.setFeatherWidth(curFeatherPercent * maxFeather);
        list.add(blur);
        return blur;
    }

    @Override
    public List<Blur> getBlurList() {
        return list;
    }

    @Override
    public void refreshBlurAllTime() {
        for (Blur blur : list) {
            // Re-spans every blur from 0 to the current timeline duration.
            blur.setTime(0, timeline.getDuration());
        }
    }

    @Override
    public float getBlurStrengthPercent() {
        return curStrengthPercent;
    }

    @Override
    public float getBlurFeatherPercent() {
        // Reads the actual feather width back from the first blur and caches it as a percent, so a
        // width of 30 gives 0.12. With no blurs, the last stored percent is returned.
        if (!list.isEmpty()) {
            curFeatherPercent = list.get(0).getFeatherWidth() / 250f;
        }
        return curFeatherPercent;
    }

    @Override
    public void setBlurStrength(float curStrength) {
        // Stores the absolute strength and its percent (100 gives 0.4) without touching existing
        // blurs. They keep their level until the next percent setter or keyframe call.
        this.curStrength = curStrength;
        curStrengthPercent = curStrength / 250f;
    }

    @Override
    public float getBlurStrength() {
        return curStrength;
    }

    @Override
    public void setBlurStrengthPercent(float strength) {
        this.curStrengthPercent = strength;
        this.curStrength = strength * maxStrength;
        for (Blur blur : list) {
            blur.setLevel(curStrength);
        }
    }


    @Override
    public void setBlurFeatherPercent(float percent) {
        this.curFeatherPercent = percent;
        for (Blur blur : list) {
            blur.setFeatherWidth(percent * maxFeather);
        }
    }

    @Override
    public void setBlurInvisibleTimeList(ArrayList<Pair<Long, Long>> list) {
        for (Blur blur : this.list) {
            // Every blur is keyframed with the current absolute strength as its visible level.
            blur.setInvisibleTimeList(list, curStrength);
        }
    }

    @Override
    public void removeKey() {
        for (Blur blur : list) {
            blur.removeInvisibleKeyFrame(curStrength);
        }
    }

    @Override
    public void delete(Blur blur, NvsTimelineVideoFx fx) {
        // Removes the effect from the timeline first, then drops the wrapper from the list.
        timeline.removeTimelineVideoFx(fx);
        list.remove(blur);
    }
}
