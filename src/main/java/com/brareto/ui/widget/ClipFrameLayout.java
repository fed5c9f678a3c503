/*
 * Clips a FrameLayout's children to a rounded rectangle and can stroke a rounded border over them.
 * Corner radii and border settings come from XML attributes in init or from the setters. Each
 * setter calls invalidate, so dispatchDraw rebuilds the clip path from the current fields on the
 * next draw. While no radius array exists, drawing falls through to the plain FrameLayout.
 */
package com.brareto.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.brareto.ui.R;

public class ClipFrameLayout extends FrameLayout {

    float borderWidth;
    int borderColor;
    boolean borderEnable;
    /**
     * Holds eight radii as x,y pairs in the order Path.addRoundRect expects: top-left, top-right,
     * bottom-right, bottom-left. While it is null, neither clipping nor the border happens.
     */
    float[] cornerRadiusArr;

    /**
     * These are horizontal clip bounds in pixels, used only when both are nonzero, so setting
     * either to 0 returns to full-width clipping.
     */
    int clipExtraStart = 0;
    int clipExtraEnd = 0;

    public ClipFrameLayout(Context context) {
        super(context);
        init(context, null);
    }

    public ClipFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ClipFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void setClipExtra(int start, int end) {
        clipExtraStart = start;
        clipExtraEnd = end;
        forceRefresh();
    }

    private void forceRefresh() {
        invalidate();
    }

    public void setBorderEnable(boolean borderEnable) {
        this.borderEnable = borderEnable;
        forceRefresh();
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        forceRefresh();
    }

    public void setCornerRadius(float radius) {
        // The same value in every x and y slot gives equal circular corners.
        this.cornerRadiusArr = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        forceRefresh();
    }

    private void init(Context context, AttributeSet attrs) {
        // Without attributes nothing is read, so the radii stay null and borderWidth stays 0; no
        // setter changes borderWidth, so no border is drawn.
        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ui_ClipFrameLayout, 0, 0);
            float cornerRadius = a.getDimension(R.styleable.ui_ClipFrameLayout_cf_corner_radius, 0);
            // Each corner falls back to cf_corner_radius, so an 8dp radius with only topLeftRadius
            // set to 0 gives one square corner and three rounded ones.
            float cornerTopLeftRadius = a.getDimension(R.styleable.ui_ClipFrameLayout_cf_corner_topLeftRadius, cornerRadius);
            float cornerTopRightRadius = a.getDimension(R.styleable.ui_ClipFrameLayout_cf_corner_topRightRadius, cornerRadius);
            float cornerBottomLeftRadius = a.getDimension(R.styleable.ui_ClipFrameLayout_cf_corner_bottomLeftRadius, cornerRadius);
            float cornerBottomRightRadius = a.getDimension(R.styleable.ui_ClipFrameLayout_cf_corner_bottomRightRadius, cornerRadius);
            borderEnable = a.getBoolean(R.styleable.ui_ClipFrameLayout_cf_border_enable, false);
            borderColor = a.getColor(R.styleable.ui_ClipFrameLayout_cf_border_color, Color.WHITE);
            borderWidth = a.getDimension(R.styleable.ui_ClipFrameLayout_cf_border_width, 0);
            cornerRadiusArr = new float[]{cornerTopLeftRadius, cornerTopLeftRadius, cornerTopRightRadius, cornerTopRightRadius,
                    cornerBottomRightRadius, cornerBottomRightRadius, cornerBottomLeftRadius, cornerBottomLeftRadius};
            a.recycle();
        }
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (cornerRadiusArr != null) {
            Path path = new Path();
            // Example: setClipExtra(20, 200) clips children to x 20..200 at full height, while (0,
            // 200) clips to the whole canvas.
            if (clipExtraStart != 0 && clipExtraEnd != 0) {
                path.addRoundRect(new RectF(clipExtraStart, 0, clipExtraEnd, canvas.getHeight()), cornerRadiusArr, Path.Direction.CW);
            } else {
                path.addRoundRect(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), cornerRadiusArr, Path.Direction.CW);
            }
            // Saving and restoring around the children keeps the clip off the border drawn
            // afterwards.
            canvas.save();
            canvas.clipPath(path);
            super.dispatchDraw(canvas);
            canvas.restore();

            if (borderEnable && borderWidth > 0) {
                Paint paint = new Paint();
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(borderColor);
                paint.setStrokeWidth(borderWidth);
                Path mBorderPath = new Path();
                // The stroke is centred on the path, so insetting by half the width keeps it
                // inside the canvas: width 4 on a 100-wide canvas gives x 2..98.
                mBorderPath.addRoundRect(new RectF(
                        0 + borderWidth / 2,
                        borderWidth / 2,
                        canvas.getWidth() - borderWidth / 2,
                        canvas.getHeight() - borderWidth / 2),
                        cornerRadiusArr,
                        Path.Direction.CW);
                canvas.drawPath(mBorderPath, paint);
            }
        } else {
            super.dispatchDraw(canvas);
        }

    }


}
