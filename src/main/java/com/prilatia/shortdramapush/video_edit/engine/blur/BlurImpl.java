/*
 * Wraps one timeline video effect as a regional blur whose level is stored under the effect's
 * Radius parameter. The constructor marks the effect as regional with a fixed feather width and
 * gives it a rectangular region. Every later call reads or writes the effect directly. Deletion is
 * handed to the owning group through BlurAction.
 */
package com.prilatia.shortdramapush.video_edit.engine.blur;

import android.util.Pair;

import com.meicam.sdk.NvsTimelineVideoFx;
import com.prilatia.shortdramapush.video_edit.engine.PreviewWidget;

import java.util.ArrayList;

public class BlurImpl implements Blur {
    private static final String LEVEL_KEY = "Radius";


    private final NvsTimelineVideoFx     fx;
    private final float[]                region;
    private final BlurPreviewWidget      previewWidget;
    private final BlurAction             action;

    public BlurImpl(NvsTimelineVideoFx fx, BlurAction action) {
        this.previewWidget = new BlurPreviewWidget(fx);

        // Four x,y corner pairs in normalized coordinates, forming a band from x -0.7 to 0.7 and y
        // -0.6 to -0.4.
        region = new float[]{-0.7f, -0.4f, -0.7f, -0.6f, 0.7f, -0.6f, 0.7f, -0.4f};
        fx.setRegional(true);
        fx.setBooleanVal("Region Fixed Feather Width", true);
        fx.setRegion(region);
        this.fx = fx;
        this.action = action;
    }

    @Override
    public PreviewWidget getPreviewWidget() {
        return previewWidget;
    }

    @Override
    public void setLevel(float level) {
        fx.setFloatVal(LEVEL_KEY, level);
    }

    @Override
    public float getLevel() {
        return (float) fx.getFloatVal(LEVEL_KEY);
    }

    @Override
    public void setFeatherWidth(float percent) {
        // Callers pass an absolute width (percent × 250 in the group), which goes straight to the
        // effect.
        fx.setRegionalFeatherWidth(percent);
    }

    @Override
    public float getFeatherWidth() {
        return fx.getRegionalFeatherWidth();
    }

    @Override
    public void setTime(long start, long end) {
        fx.changeInPoint(start);
        fx.changeOutPoint(end);
    }

    @Override
    public void setInvisibleTimeList(ArrayList<Pair<Long, Long>> list, float level) {
        // Keys the full level at time 0. For each hidden (start, end) pair it then ramps to 0 over
        // the 100 units before start and back to level over the 100 units before end. For (2000,
        // 5000) with level 50 the keys are 1900→50, 2000→0, 4900→0 and 5000→50.
        fx.setFloatValAtTime(LEVEL_KEY, level, 0);
        for (Pair<Long, Long> p : list) {
            // A pair that starts at 0 overwrites the key at 0 with 0 and holds it through 100,
            // since there is no earlier time to ramp from.
            if (p.first == 0) {
                fx.setFloatValAtTime(LEVEL_KEY, 0, p.first);
                fx.setFloatValAtTime(LEVEL_KEY, 0, p.first + 100);
            } else {
                fx.setFloatValAtTime(LEVEL_KEY, level, p.first - 100);
                fx.setFloatValAtTime(LEVEL_KEY, 0, p.first);
            }
            fx.setFloatValAtTime(LEVEL_KEY, 0, p.second - 100);
            fx.setFloatValAtTime(LEVEL_KEY, level, p.second);
        }
    }

    @Override
    public void removeInvisibleKeyFrame(float level) {
        // Drops every Radius keyframe and restores a constant level.
        fx.removeAllKeyframe(LEVEL_KEY);
        fx.setFloatVal(LEVEL_KEY, level);
    }

    @Override
    public void delete() {
        action.delete(this, fx);
    }


    public interface BlurAction {
        void delete(Blur blur, NvsTimelineVideoFx fx);
    }
}
