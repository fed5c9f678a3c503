/*
 * Draws a horizontal speed slider split into four equal segments, with tick marks, labels under
 * each boundary and a knob the user drags. Touch input moves and clamps the knob's x position,
 * getProgress turns that position into a speed value, and the listener is told about it.
 * setProgress runs the same mapping in reverse to place the knob. A value set while the view still
 * has no width is held in pendingProgress and applied again from onSizeChanged.
 */
package com.brareto.de_duplicate.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brareto.de_duplicate.R;
import com.brareto.utils_standard.util.SizeUtils;

import java.util.Locale;

//线段式倍速控制器
public class SpeedBarLine extends View {

    private final int segmentCount = 4;
    private final float circleRadius = SizeUtils.dp2px(8);
    private final float circleStrokeRadius = SizeUtils.dp2px(10);
    /**
     * One label per segment boundary, so this holds segmentCount + 1 entries.
     */
    private final String[] titles = {"0.1x", "1x", "2x", "3x", "4x"};
    /**
     * Last value passed to the listener, used so a drag only reports when the value rounded to one
     * decimal changes.
     */
    private float lastCallListenerValue;
    private Paint linePaint, textPaint, circlePaint, circleStrokePaint;
    private float progressX;
    /**
     * A value of -1 means no progress is waiting for a layout width.
     */
    private float pendingProgress = -1;
    private boolean showProgressValue;
    private final Rect tempRect = new Rect();

    public SpeedBarLine(Context context) {
        super(context);
        init();
    }

    public SpeedBarLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        linePaint = new Paint();
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(SizeUtils.dp2px(1));

        circlePaint = new Paint();
        circlePaint.setColor(0xFF000000);

        circleStrokePaint = new Paint();
        circleStrokePaint.setStyle(Paint.Style.FILL);
        circleStrokePaint.setColor(getResources().getColor(R.color.ui_theme_color, null));

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(SizeUtils.sp2px(12));

        progressX = getPaddingStart();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //计算文字高度
        int paddingStart = getPaddingStart(), paddingEnd = getPaddingEnd();

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float textHeight = fontMetrics.descent - fontMetrics.ascent;
        int inset = SizeUtils.dp2px(4);
        // Integer division, so any remainder of the padded width is left unused at the right edge.
        int segmentWidth = (getWidth() - paddingStart - paddingEnd) / segmentCount;
        //垂直基本线条
        for (int i = 0; i < segmentCount; i++) {
            int startX = paddingStart + i * segmentWidth;
            int currentLineHeight = (int) (getHeight() - textHeight * 2 - 2 * inset);
            canvas.drawLine(startX, textHeight + inset, startX, textHeight + inset + currentLineHeight, linePaint);
            // Nine shorter ticks per segment at tenths of its width, centred vertically at half
            // the main line's height.
            for (int j = 1; j < 10; j++) {
                int x = startX + j * segmentWidth / 10;
                canvas.drawLine(x, getHeight() / 2 - currentLineHeight / 4, x, getHeight() / 2 + currentLineHeight / 4, linePaint);
            }
            //最后一条线
            if (i == segmentCount - 1) {
                // Closes the last segment so all five boundaries get a full-height line.
                canvas.drawLine(startX + segmentWidth, textHeight + inset,
                        startX + segmentWidth, getHeight() - textHeight - inset, linePaint);
            }
        }
        //渲染文字
        for (int i = 0; i < titles.length; i++) {
            String title = titles[i];
            // The text baseline sits an inset above the bottom edge, under the lines that end
            // textHeight + inset from the bottom.
            int y = getHeight() - inset;
            textPaint.getTextBounds(title, 0, title.length(), tempRect);
            // Centres each label on its boundary x.
            float x = i * segmentWidth + paddingStart - tempRect.width() / 2;
            canvas.drawText(title, x, y, textPaint);
        }
        //渲染圆点
        float cx = progressX, cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, circleStrokeRadius, circleStrokePaint);
        canvas.drawCircle(cx, cy, circleRadius, circlePaint);
        // Set only while a touch is in progress, so the value bubble shows during a drag and
        // disappears on release.
        if (showProgressValue) {
            String value = String.format(Locale.getDefault(), "%.1f", getProgress());
            textPaint.getTextBounds(value, 0, value.length(), tempRect);
            canvas.drawText(value, cx - (float) tempRect.width() / 2, cy - circleStrokeRadius - inset, textPaint);
        }
    }

    private int getShowWidth() {
        int paddingStart = getPaddingStart(), paddingEnd = getPaddingEnd();
        return getWidth() - paddingStart - paddingEnd;
    }

    private int getSegmentWidth() {
        return getShowWidth() / segmentCount;
    }

    /**
     * 获取最新数据，计算完全没有做过多的验证。
     */
    private float getProgress() {
        int segmentWidth = getSegmentWidth();
        int currentSegment = ((int) progressX - getPaddingStart()) / segmentWidth;//当前位于哪个区域
        float offset = ((int) progressX - getPaddingStart()) % segmentWidth * 1.0f / segmentWidth; //当前区域的缩放值
        // Example with segmentWidth 100 and no padding: x 50 gives segment 0, offset 0.5, result
        // 0.5*0.9+0.1 = 0.55; x 250 gives 2 + 0.5 = 2.5.
        return currentSegment + (currentSegment == 0 ? offset * 0.9f + 0.1f : offset);//使0.1x-1x充满0到1，其他区域直接+1；
    }

    /**
     * 通过值倒计算控制点位置
     */
    public void setProgress(float progress) {
        int segmentWidth = getSegmentWidth();
        if (segmentWidth <= 0) {
            pendingProgress = progress;
        }
        //当前位于第几段，以及小数部分
        int segment = (int) progress;
        float tempProgress = progress - segment;

        if (segment == 0) {
            //第一个比例
            float ratio = (tempProgress - 0.1f) / 0.9f;
            progressX = segmentWidth * ratio + getPaddingStart();
        } else {
            //其他比例
            float offset = segmentWidth * tempProgress;
            // Later segments are linear: 2.5 with width 100 places the knob at 250 plus padding.
            progressX = segment * segmentWidth + offset + getPaddingStart();
        }
        invalidate();
        if (listener != null) {
            lastCallListenerValue = progress;
            // Reported with fromUser false, and the exact value is stored rather than a rounded
            // one.
            listener.onProgressChanged(progress, false);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs only once a real width exists; clearing pendingProgress first stops the value from
        // being applied a second time.
        if (pendingProgress >= 0 && getSegmentWidth() > 0) {
            float progress = pendingProgress;
            pendingProgress = -1;
            setProgress(progress);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch action, including down, moves the knob straight to the finger.
        progressX = event.getX();
        if (progressX < getPaddingStart()) {
            progressX = getPaddingStart();
        } else if (progressX > getWidth() - getPaddingEnd()) {
            progressX = getWidth() - getPaddingEnd();
        }
        showProgressValue = event.getAction() != MotionEvent.ACTION_UP
                && event.getAction() != MotionEvent.ACTION_CANCEL;
        invalidate();
        if (listener != null) {
            float progress = getProgress();
            // Locale.US guarantees a dot decimal separator so Float.parseFloat can read the
            // rounded string back in any default locale.
            String s = String.format(Locale.US, "%.1f", progress);
            float newFloat = Float.parseFloat(s);
            if (lastCallListenerValue != newFloat) {
                lastCallListenerValue = newFloat;
                listener.onProgressChanged(newFloat, true);
            }
        }
        // Consumes every event so the view keeps receiving the rest of the gesture.
        return true;
    }

    private OnProgressChangeListener listener;

    public void setOnProgressChangeListener(OnProgressChangeListener l) {
        this.listener = l;
    }

    public interface OnProgressChangeListener {
        void onProgressChanged(float progress, boolean fromUser);
    }
}
