/*
 * Stand-in for ShapeOfView's CircleView (io.github.florent37:shapeofview, not served by any
 * registry): a FrameLayout; the circular clipping of its children is drawing only and is left out.
 */
package com.github.florent37.shapeofview.shapes;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CircleView extends FrameLayout {
    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
