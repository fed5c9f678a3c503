/*
 * Seek bar whose position is a float from 0 to 100 held in mProgress; setProgress clamps it
 * without notifying anyone. Touches map x onto a track inset by the thumb radius and round to
 * whole values. They report onStartTrackingTouch, then onSeeking for each changed whole value,
 * then onStopTrackingTouch. onDraw places the thumb on the same inset track, so drawing and touch
 * agree.
 */
package com.brareto.ui.widget.indicatorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal seek bar from 0 to 100: a grey track, the part up to the thumb in the accent colour
 * and a round thumb whose colour can be changed.
 */
public class IndicatorSeekBar extends View {
    private static final float MIN = 0f;
    private static final float MAX = 100f;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mThumbRadius;
    private final float mTrackHeight;
    private int mThumbColor = Color.WHITE;
    private float mProgress;
    private OnSeekChangeListener mListener;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mThumbRadius = 8 * density;
        mTrackHeight = 3 * density;
        mTrackPaint.setStrokeCap(Paint.Cap.ROUND);
        mTrackPaint.setStrokeWidth(mTrackHeight);
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.mListener = listener;
    }

    /**
     * Values outside 0..100 are clamped. Setting the progress in code does not call onSeeking.
     */
    public void setProgress(float progress) {
        mProgress = Math.max(MIN, Math.min(MAX, progress));
        invalidate();
    }

    public int getProgress() {
        // Rounds the stored float, so 42.5 set in code reads as 43.
        return Math.round(mProgress);
    }

    public void thumbColor(int color) {
        mThumbColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is the thumb diameter plus vertical padding, so the thumb fits: at density 2
        // that is 32px plus padding. The width follows the parent's spec.
        int height = (int) Math.ceil(mThumbRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private float trackStart() {
        // The track is inset by the thumb radius, so the thumb circle stays inside the view at 0
        // and at 100.
        return getPaddingLeft() + mThumbRadius;
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - mThumbRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float start = trackStart();
        float end = trackEnd();
        // At width 300, no padding and density 2, the track runs from 16 to 284, and progress 50
        // puts the thumb at 150.
        float thumbX = start + (end - start) * (mProgress - MIN) / (MAX - MIN);
        mTrackPaint.setColor(Color.parseColor("#4D4D4D"));
        canvas.drawLine(start, centerY, end, centerY, mTrackPaint);
        mTrackPaint.setColor(Color.parseColor("#F50D86"));
        canvas.drawLine(start, centerY, thumbX, centerY, mTrackPaint);
        mThumbPaint.setColor(mThumbColor);
        canvas.drawCircle(thumbX, centerY, mThumbRadius, mThumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled bar consumes no touches and tells the listener nothing.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the drag once it has started.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mListener != null) {
                    // Called before the first seekTo, so onSeeking never comes ahead of the start
                    // call. Returning true keeps the rest of the gesture coming to this view.
                    mListener.onStartTrackingTouch(this);
                }
                seekTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                seekTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                seekTo(event.getX());
                if (mListener != null) {
                    mListener.onStopTrackingTouch(this);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Maps the touch x to a progress on the track; a touch left or right of the track gives min or
     * max.
     */
    private void seekTo(float x) {
        float start = trackStart();
        float end = trackEnd();
        // A track of no length, when the view is narrower than the thumb, maps every touch to the
        // start.
        float fraction = end > start ? (x - start) / (end - start) : 0f;
        fraction = Math.max(0f, Math.min(1f, fraction));
        int old = getProgress();
        // Touches store whole values: on the track above, x 150 gives fraction 0.5 and progress
        // 50, and any x past 284 clamps to 100.
        mProgress = Math.round(MIN + fraction * (MAX - MIN));
        invalidate();
        // Old and new are compared as rounded ints, so moves within the same whole value send
        // nothing.
        if (mListener != null && old != getProgress()) {
            mListener.onSeeking(new SeekParams(getProgress()));
        }
    }
}
