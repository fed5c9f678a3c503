/*
 * Draws the current progress as a number above the thumb of a standard seek bar. The constructor
 * widens the top padding by the text height, so the number has room and the bar keeps its place.
 */
package com.brareto.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * SeekBar that writes its progress above the thumb. The view reserves the text height as top
 * padding so the number has room.
 */
public class NumberSeekBar extends AppCompatSeekBar {
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mTextBounds = new Rect();

    public NumberSeekBar(Context context) {
        this(context, null);
    }

    public NumberSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.seekBarStyle);
    }

    public NumberSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // This is the full line height from ascent to descent, rounded up; at 12sp and scaled
        // density 3 the text size is 36px.
        int textHeight = (int) Math.ceil(fm.descent - fm.ascent);
        setPadding(getPaddingLeft(), getPaddingTop() + textHeight, getPaddingRight(), getPaddingBottom());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String text = String.valueOf(getProgress());
        mTextPaint.getTextBounds(text, 0, text.length(), mTextBounds);
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        // A max of 0 or less puts the number at the left end instead of dividing by zero.
        float fraction = getMax() > 0 ? (float) getProgress() / getMax() : 0f;
        // A width of 600 with 40px padding on each side leaves 520; progress 25 of 100 gives x =
        // 40 + 130 = 170.
        float x = getPaddingLeft() + available * fraction;
        // The baseline is raised by the descent, so the text's lowest point meets the top padding
        // edge, inside the room the constructor reserved.
        canvas.drawText(text, x, getPaddingTop() - mTextPaint.getFontMetrics().descent, mTextPaint);
    }
}
