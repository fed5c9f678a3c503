/*
 * Stand-in for ShapeOfView's RoundRectView (io.github.florent37:shapeofview, not served by any registry):
 * a FrameLayout that keeps the border set on it; the clipping of the children to the shape is
 * drawing only and is left out. Only the members the app calls.
 */
package com.github.florent37.shapeofview.shapes;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RoundRectView extends FrameLayout {
    private int borderColor;
    private int borderWidthPx;

    public RoundRectView(Context context) {
        this(context, null);
    }

    public RoundRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    public void setBorderWidthPx(int borderWidthPx) {
        this.borderWidthPx = borderWidthPx;
        invalidate();
    }
}
