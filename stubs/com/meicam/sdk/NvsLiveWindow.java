// Stands in for the Meishe SDK class com.meicam.sdk.NvsLiveWindow (not served by any registry):
// a plain View that shows nothing. It maps points between view coordinates, normalized
// coordinates (-1..1, y up) and the canonical coordinates of the connected timeline (timeline
// pixels from its centre, y up), the timeline's picture being fitted into the view by fill mode.
package com.meicam.sdk;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

public class NvsLiveWindow extends View {
    private int fillMode;
    NvsTimeline timeline;

    public NvsLiveWindow(Context context) {
        super(context);
    }

    public NvsLiveWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getFillMode() {
        return fillMode;
    }

    /** 0 fits the picture inside the view, 1 fills the view and crops, 2 stretches. */
    public void setFillMode(int fillMode) {
        this.fillMode = fillMode;
    }

    private float[] scale() {
        NvsVideoResolution res = timeline != null ? timeline.getVideoRes() : null;
        if (res == null || res.imageWidth <= 0 || res.imageHeight <= 0) {
            return new float[]{1f, 1f};
        }
        float sx = getWidth() / (float) res.imageWidth;
        float sy = getHeight() / (float) res.imageHeight;
        if (fillMode == 2) {
            return new float[]{sx, sy};
        }
        float s = fillMode == 1 ? Math.max(sx, sy) : Math.min(sx, sy);
        return new float[]{s, s};
    }

    public PointF mapCanonicalToView(PointF point) {
        float[] s = scale();
        return new PointF(getWidth() / 2f + point.x * s[0], getHeight() / 2f - point.y * s[1]);
    }

    public PointF mapViewToCanonical(PointF point) {
        float[] s = scale();
        return new PointF((point.x - getWidth() / 2f) / s[0], (getHeight() / 2f - point.y) / s[1]);
    }

    public PointF mapNormalizedToView(PointF point) {
        return new PointF(getWidth() / 2f * (1 + point.x), getHeight() / 2f * (1 - point.y));
    }

    public PointF mapViewToNormalized(PointF point) {
        return new PointF(point.x / (getWidth() / 2f) - 1, 1 - point.y / (getHeight() / 2f));
    }
}
