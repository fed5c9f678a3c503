/*
 * Draws a ring progress indicator: onDraw paints a full-circle track, then an arc from twelve
 * o'clock whose sweep is progress over max, and optionally the progress number in the centre. The
 * setters store a value and invalidate, so each draw reads the latest progress and max.
 */
package com.brareto.ui.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.brareto.ui.R;

/**
 * Ring progress for the download and compose dialogs: a grey track, the progress arc from twelve
 * o'clock and the percentage in the middle.
 */
public class CircleProgressView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTxtPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRectF = new RectF();
    private final float mLineWidth;
    private final boolean mIfDrawText;
    private float mProgress;
    private float mMaxProgress = 100f;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView);
        mLineWidth = array.getDimension(R.styleable.CircleProgressView_ui_progress_line_width,
                4 * getResources().getDisplayMetrics().density);
        // The text is shown when the attribute is absent or 0; any other value hides it.
        mIfDrawText = array.getInt(R.styleable.CircleProgressView_ui_progress_text_visibility, 0) == 0;
        array.recycle();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(mLineWidth);
        mTxtPaint.setColor(Color.WHITE);
        mTxtPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMaxProgress(float maxProgress) {
        this.mMaxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(float progress) {
        this.mProgress = progress;
        invalidate();
    }

    public float getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        float half = mLineWidth / 2;
        // Insetting the oval by half the stroke keeps the stroke inside the view: a 4dp line at
        // density 3 is 12px, so the oval runs from 6 to width minus 6.
        mRectF.set(half, half, width - half, height - half);
        mPaint.setColor(Color.parseColor("#45979797"));
        canvas.drawArc(mRectF, -90, 360, false, mPaint);
        mPaint.setColor(Color.parseColor("#F50D86"));
        // Start -90 is twelve o'clock and the sweep runs clockwise; progress 25 with max 100
        // sweeps 90 degrees, ending at three o'clock.
        canvas.drawArc(mRectF, -90, 360 * (mProgress / mMaxProgress), false, mPaint);
        if (mIfDrawText) {
            mTxtPaint.setTextSize(height / 4);
            // Text size is a quarter of the height and the baseline sits a twelfth below the
            // centre: height 120 gives 30px text on baseline 70. The number is mProgress
            // truncated, so 42.7 shows as 42%.
            canvas.drawText((int) mProgress + "%", width / 2, height / 2 + height / 12, mTxtPaint);
        }
    }
}
