/*
 * Draws a waveform-style range selector with two draggable handles and turns the handle positions
 * into start and end fractions of a horizontal track. The track lies between the handles' insets:
 * its width, totalProgressWidth, is the view width minus two handle widths, and it is fixed on the
 * first layout along with random bar heights. onTouchEvent picks the left handle, the right handle
 * or the span between them on ACTION_DOWN. On ACTION_MOVE it moves the handle rectangles, keeps
 * the selection length between minPercent and maxPercent of the track, and reports offsets to
 * OnScrollBorderListener. onDraw reads the same rectangles to color the bars and to draw the
 * handles, the duration label and the playback marker.
 */
package com.brareto.simple_music_selector.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brareto.simple_music_selector.R;
import com.brareto.utils_standard.util.SizeUtils;

import java.util.Locale;
import java.util.Random;

public class CutMusicView extends View {

    private float downX;//记录手指按下时的横坐标。

    /**
     * Minimum and maximum selection length as fractions of totalProgressWidth, enforced while
     * dragging; maxPercent also caps the end offset in initEndOffset.
     */
    private float minPercent = 0, maxPercent = 1;

    private float lineStrokeWidth;//直线的宽度
    private int mWidth, mHeight;
    private int rectWidth;//矩形的宽，也是bitmap的宽。
    private Bitmap bmpDrag;//拖动的bitmap
    private int bottomMaskColor;
    private int centerMaskColor;
    private Paint mPaintVLines;//直线画笔
    private Paint mPaintStroke;//选中线条画笔
    private Paint mPaintFill;//底部遮罩画笔。

    //波形图相关参数
    private float[] scaleY;//原始数据保存值
    /**
     * Replaced by 3dp in init; it sets both the bar spacing and how many bars fit on the track.
     */
    private int scaleWidth = 10;//波形图一条柱子的宽度。
    private int selectColor;//选中线条的颜色。
    private int unselectColor;//非中间线条颜色。
    private float curProgress = 0;// 当前播放进度，取值0-1
    private Bitmap bmpLine;
    /**
     * Track width in px between the two handle insets and the divisor of every offset; stays 0
     * until the first layout.
     */
    private float totalProgressWidth = 0;
    private OnScrollBorderListener onScrollBorderListener;

    /**
     * When true, bars and the bottom mask are limited to the span between the handles' outer
     * edges.
     */
    private boolean waveInRange = false;

    private Paint durationPaint = new Paint();
    /**
     * Audio length in ms; -1 or any other non-positive value hides the duration label.
     */
    private long durationMs = -1;
    private boolean showDuration;

    /**
     * Which part the current gesture drags, chosen on ACTION_DOWN and cleared on ACTION_UP or
     * ACTION_CANCEL; at most one of them is set.
     */
    private boolean scrollLeft, scrollRight, scrollCenter;

    /**
     * Becomes true on the first move of a drag and gates OnScrollBorder until the gesture ends.
     */
    boolean scrollChange;

    public CutMusicView(Context context) {
        super(context);
        init();
    }

    public CutMusicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CutMusicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        unselectColor = Color.WHITE;
        selectColor = Color.parseColor("#E50E98");
        bottomMaskColor = Color.parseColor("#80000000");
        centerMaskColor = Color.parseColor("#9013FE");

        mPaintStroke = new Paint();
        mPaintStroke.setAntiAlias(true);
        mPaintStroke.setStrokeWidth(SizeUtils.dp2px(5));

        mPaintVLines = new Paint();
        mPaintVLines.setAntiAlias(true);
        lineStrokeWidth = SizeUtils.dp2px(1);
        mPaintVLines.setStrokeWidth(lineStrokeWidth);

        mPaintFill = new Paint();
        mPaintFill.setStyle(Paint.Style.FILL);

        scaleWidth = SizeUtils.dp2px(3);
        bmpDrag = BitmapFactory.decodeResource(getResources(), R.drawable.music_selector_icon_video_thumb_handle);
        bmpLine = BitmapFactory.decodeResource(getResources(), R.mipmap.music_selector_icon_seek_bar);
        rectWidth = SizeUtils.dp2px(15);

        durationPaint.setTextSize(SizeUtils.sp2px(17));
        durationPaint.setColor(Color.WHITE);
    }

    /**
     * No clamping is applied: values outside 0 to 1 put the marker outside the track, and 0 or
     * less hides it in onDraw.
     */
    public void setCurProgress(float curProgress) {
        this.curProgress = curProgress;
        invalidate();
    }

    /**
     * Clamps minPercent to 0..1 and maxPercent to (0, 1]; a non-positive max, or a max not above
     * min, resets both to the full 0..1 range, so setMinMax(0.5, 0.3) leaves min 0 and max 1. The
     * handles are not moved, and the limits apply from the next drag.
     */
    public void setMinMax(float min, float max) {
        minPercent = min;
        maxPercent = max;

        if (minPercent < 0) {
            minPercent = 0;
        }
        if (minPercent > 1) {
            minPercent = 1;
        }

        if (maxPercent > 1) {
            maxPercent = 1;
        }

        if (maxPercent <= 0.0F) {
            maxPercent = 1;
        }

        if (maxPercent <= minPercent) {
            maxPercent = 1;
            minPercent = 0;
        }
    }

    public void setOnScrollBorderListener(OnScrollBorderListener onScrollBorderListener) {
        this.onScrollBorderListener = onScrollBorderListener;
    }

    /**
     * Screen rectangles of the left and right handles; every offset is derived from rectBmpL.right
     * and rectBmpR.left.
     */
    private final RectF rectBmpL = new RectF();
    private final RectF rectBmpR = new RectF();

    /**
     * Resets both handles to the measured edges, then puts the left handle at 0 and the right
     * handle's left edge at endOffset of the track. A non-positive endOffset means maxPercent, a
     * larger one is capped by maxPercent and by 1, and NaN also becomes 1 through the negated
     * comparison. Example: with a 910 px track and 45 px handles, 0.5 puts rectBmpR.left at 45 +
     * 455 = 500. Before the first layout the track width is 0, so the right handle lands at
     * rectWidth and onLayout later resets both handles.
     */
    public void initEndOffset(float endOffset) {
        checkBmpRect();
        if (endOffset > 0) {
            endOffset = Math.min(endOffset, maxPercent);
        } else {
            endOffset = maxPercent;
        }
        if (!(endOffset <= 1.0f)) {
            endOffset = 1.0f;
        }
        rectBmpR.left = rectWidth + totalProgressWidth * endOffset;
        rectBmpR.right = rectBmpR.left + rectWidth;

        rectBmpL.left = 0;
        rectBmpL.right = rectWidth;
        invalidate();
    }

    /**
     * Subtracting one handle width makes the result 0 when the left handle sits flush at x=0;
     * before layout the divisor is 0, and float division gives NaN or Infinity instead of
     * throwing.
     */
    public float getStartOffset() {
        return (rectBmpL.right - rectWidth) / totalProgressWidth;
    }

    /**
     * Mirrors getStartOffset using the right handle's left edge: in a 1000 px view with 45 px
     * handles, rectBmpR.left at 955 gives (955 - 45) / 910 = 1.
     */
    public float getEndOffset() {
        return (rectBmpR.left - rectWidth) / totalProgressWidth;
    }

    /**
     * Places the handles directly from fractions without applying minPercent or maxPercent; only a
     * negative start is raised to 0, and an end outside (0, 1] becomes 1. Example: on a 910 px
     * track with 45 px handles, start 0.25 gives rectBmpL = [227.5, 272.5], which getStartOffset
     * maps back to 0.25.
     */
    public void setStartOffsetAndEndOffset(float startOffset, float endOffset) {
        if (startOffset < 0) {
            startOffset = 0;
        }

        rectBmpL.left = totalProgressWidth * startOffset;
        rectBmpL.right = rectBmpL.left + rectWidth;

        float relEndOffset = endOffset;
        if (endOffset > 0 && endOffset <= 1.0f) {
            relEndOffset = endOffset;
        } else {
            relEndOffset = 1.0f;
        }

        rectBmpR.left = rectWidth + totalProgressWidth * relEndOffset;
        rectBmpR.right = rectBmpR.left + rectWidth;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs only until a nonzero width is seen, so later size changes keep the first track
        // width, handle positions and bars.
        if (0 == mWidth) {
            mWidth = getWidth();
            mHeight = getHeight();
            rectBmpL.set(0, 0, rectWidth, mHeight);
            rectBmpR.set(mWidth - rectWidth, 0, mWidth, mHeight);

            // One bar per scaleWidth px of track, by integer division, so any remainder is left
            // without a bar; heights are drawn once and never change.
            Random random = new Random();
            // 随机生成数据
            scaleY = new float[(mWidth - 2 * rectWidth) / scaleWidth];
            totalProgressWidth = mWidth - 2 * rectWidth;
            int halfHeight = mHeight / 2;
            for (int i = 0; i < scaleY.length; i++) {
                // Heights range from 20 to halfHeight - 1 px, so the view must be taller than 40
                // px, because Random.nextInt rejects a bound of zero or less.
                scaleY[i] = random.nextInt(halfHeight - 20) + 20;

            }
        }
    }

    /**
     * Restores both handles to the full range using the measured size, which can be set before
     * onLayout fills mWidth and mHeight.
     */
    private void checkBmpRect() {
        //设置Bitmap显示区域
        rectBmpL.set(0, 0, rectWidth, getMeasuredHeight());
        rectBmpR.set(getMeasuredWidth() - rectWidth, 0, getMeasuredWidth(), getMeasuredHeight());
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                // Hit zones reach half a handle width past each side of a handle; the left handle
                // is tested first, so it wins where zones overlap, and a touch strictly between
                // the handles starts a center drag.
                if (downX > rectBmpL.left - rectWidth / 2 && downX < rectBmpL.right + rectWidth / 2) {
                    scrollLeft = true;
                } else if (downX > rectBmpR.left - rectWidth / 2 && downX < rectBmpR.right + rectWidth / 2) {
                    scrollRight = true;
                } else if (downX > rectBmpL.right && downX < rectBmpR.left) {
                    scrollCenter = true;
                }

                // fromEnd is true only when the right handle was grabbed.
                if ((scrollLeft || scrollRight || scrollCenter) && onScrollBorderListener != null) {
                    onScrollBorderListener.onTouchDownOrUp(true, scrollRight);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();//当前手指的横坐标。
                // change is the delta since the previous event, not since ACTION_DOWN, because
                // downX is reset after every move.
                float change = moveX - downX;
                if (scrollLeft) {
                    rectBmpL.left += change; // 平移left的bitmap。
                    rectBmpL.right += change;
                    if (rectBmpL.left < 0) {
                        rectBmpL.left = 0;
                        rectBmpL.right = rectWidth;
                    }

                    // If the selection becomes narrower than minPercent of the track, the left
                    // handle stops at the minimum gap and toScrollCenter pushes both handles by
                    // the same delta, so the whole window slides. Example: a 910 px track with
                    // minPercent 0.1 keeps the gap at 91 px or more.
                    if (rectBmpL.right > rectBmpR.left - minPercent * totalProgressWidth) {
                        rectBmpL.right = rectBmpR.left - minPercent * totalProgressWidth;
                        rectBmpL.left = rectBmpL.right - rectWidth;
                        toScrollCenter(change);
                    }
                    // If the selection becomes wider than maxPercent, the left handle snaps back
                    // to the maximum gap and the window follows the finger, pulling the right
                    // handle along.
                    if (rectBmpL.right < rectBmpR.left - maxPercent * totalProgressWidth) {
                        rectBmpL.right = rectBmpR.left - maxPercent * totalProgressWidth;
                        rectBmpL.left = rectBmpL.right - rectWidth;
                        toScrollCenter(change);
                    }
                    scrollChange = true;
                    invalidate();   // 更新


                } else if (scrollRight) {
                    rectBmpR.left += change; // 平移right的bitmap。
                    rectBmpR.right += change;
                    if (rectBmpR.right > mWidth) {
                        rectBmpR.right = mWidth;
                        rectBmpR.left = rectBmpR.right - rectWidth;
                    }

                    // Applies the same gap limits as the left handle, measured from
                    // rectBmpL.right; hitting either limit slides the whole window.
                    if (rectBmpR.left < rectBmpL.right + minPercent * totalProgressWidth) {
                        rectBmpR.left = rectBmpL.right + minPercent * totalProgressWidth;
                        rectBmpR.right = rectBmpR.left + rectWidth;
                        toScrollCenter(change);
                    }
                    if (rectBmpR.left > rectBmpL.right + maxPercent * totalProgressWidth) {
                        rectBmpR.left = rectBmpL.right + maxPercent * totalProgressWidth;
                        rectBmpR.right = rectBmpR.left + rectWidth;
                        toScrollCenter(change);
                    }
                    scrollChange = true;
                    invalidate();   // 更新
                } else if (scrollCenter) {
                    toScrollCenter(change);
                    scrollChange = true;
                    invalidate();   // 更新
                }
                // The reported values equal getStartOffset and getEndOffset; once scrollChange is
                // set, every later move reports, even a move of zero.
                if (scrollChange && onScrollBorderListener != null) {
                    onScrollBorderListener.OnScrollBorder((rectBmpL.right - rectWidth) / totalProgressWidth,
                        (rectBmpR.left - rectWidth) / totalProgressWidth);
                }
                downX = moveX; // 重置按下位置。
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The listener is told of every up or cancel this view receives, whether or not a
                // drag was active.
                if (onScrollBorderListener != null) {
                    onScrollBorderListener.onTouchDownOrUp(false, scrollRight);
                }
                downX = 0;
                scrollLeft = false;
                scrollRight = false;
                scrollCenter = false;
                scrollChange = false;
                invalidate();
                break;

            default:
                break;
        }

        // Returning false on an ACTION_DOWN outside every zone means this view receives no further
        // events for that gesture; after an up or cancel the flags are already cleared, so false
        // is returned.
        return scrollLeft || scrollRight || scrollCenter;
    }

    /**
     * Shifts both handles by change while keeping rectBmpL.left at 0 or more and rectBmpR.right at
     * mWidth or less; when the right check applies, its offset replaces the left one. Example:
     * rectBmpL.left 10 with change -30 gives offset -10, so the left handle lands at 0 and the gap
     * stays the same.
     */
    private void toScrollCenter(float change) {
        float offset = change;
        if (rectBmpL.left + change <= 0) {
            offset = -rectBmpL.left;
        }

        if (rectBmpR.right + change >= mWidth) {
            offset = mWidth - rectBmpR.right;
        }

        rectBmpL.left += offset;
        rectBmpL.right += offset;
        rectBmpR.left += offset;
        rectBmpR.right += offset;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Bars hang on a baseline two thirds down the view: each one rises scaleY[i] above it and
        // reaches a third of that below it.
        int baselineY = mHeight * 2 / 3;
        mPaintVLines.setColor(selectColor);
        for (int i = 0; i < scaleY.length; i++) {

            float relX = scaleWidth * i + rectWidth;
            // In range mode, bars at or beyond the handles' outer edges are skipped entirely.
            if (waveInRange && (relX <= rectBmpL.left || relX >= rectBmpR.right)) {
                continue;
            }
            float startY = baselineY - scaleY[i];
            float endY = baselineY + (scaleY[i] / 3);
            //剧中检测判断当前是归属于中间还是归属于两边。

            if (relX < rectBmpL.right - (rectWidth / 2) || relX > rectBmpR.left + (rectWidth / 2)) {
                mPaintVLines.setColor(unselectColor);
            } else {
                mPaintVLines.setColor(selectColor);
            }

            // Bars in the right inset still get a color but are not drawn, so the waveform ends at
            // the right end of the track.
            if (relX > (mWidth - rectWidth)) {
                continue;
            }

            canvas.drawLine(relX, startY, relX, endY, mPaintVLines);
        }

        mPaintFill.setColor(bottomMaskColor);

        // The translucent band covers everything below the baseline, either between the handles'
        // outer edges or across the whole track.
        if (waveInRange) {
            //绘制底部半透明的内容。
            RectF rectLine = new RectF(rectBmpL.left, baselineY, rectBmpR.right, mHeight);
            canvas.drawRect(rectLine, mPaintFill);
        } else {
            //绘制底部半透明的内容。
            RectF rectLine = new RectF(rectWidth - lineStrokeWidth / 2F, baselineY, mWidth - rectWidth, mHeight);
            canvas.drawRect(rectLine, mPaintFill);
        }

        mPaintStroke.setColor(selectColor);

        if (showDuration && durationMs > 0) {
            // The label shows the selected fraction of durationMs in seconds: offsets 0.25 to 0.75
            // with 60000 ms give 30000 ms, shown as 30.0s with the default locale's decimal mark.
            float durationScale = getEndOffset() - getStartOffset();
            float showDurationMs = durationScale * durationMs;
            String timeStr = String.format(Locale.getDefault(), "%.1fs", showDurationMs / 1000f);
            Paint.FontMetrics metrics = durationPaint.getFontMetrics();
            float strWidth = durationPaint.measureText(timeStr);
            // x centers the text between the handles' inner edges; y adds half the font box height
            // and subtracts its bottom, which puts the box center at half the view height.
            final float x = rectBmpL.right + (rectBmpR.left - rectBmpL.right) / 2 - strWidth / 2;
            final float y = getHeight() / 2f + (metrics.bottom - metrics.top) / 2f - metrics.bottom;
            canvas.drawText(timeStr, x, y, durationPaint);
        }

        // Each handle bitmap is scaled into its rectangle, so the bitmap's own size has no effect
        // on the layout.
        canvas.drawBitmap(bmpDrag, null, rectBmpL, mPaintStroke);
        canvas.drawBitmap(bmpDrag, null, rectBmpR, mPaintStroke);

        // The 5dp border lines are centered on y=0 and y=mHeight, so half of each line's width
        // falls outside the view.
        canvas.drawLine(rectBmpL.left, 0, rectBmpR.right, 0, mPaintStroke);
        canvas.drawLine(rectBmpL.left, mHeight, rectBmpR.right, mHeight, mPaintStroke);

        // curProgress is a fraction of the whole track, not of the selection; the marker is two
        // line widths wide.
        if (curProgress > 0) {
            float curXPos = curProgress * totalProgressWidth + rectWidth;
            RectF cp = new RectF(curXPos, 0, curXPos + lineStrokeWidth * 2, mHeight);
            canvas.drawBitmap(bmpLine, null, cp, mPaintStroke);
        }
    }

    public void setWaveInRange(boolean waveInRange) {
        this.waveInRange = waveInRange;
        invalidate();
    }

    /**
     * Neither this setter nor setShowDuration invalidates, so the label changes only on the next
     * redraw, for example during the next drag.
     */
    public void setDurationMs(long ms) {
        this.durationMs = ms;
    }

    public void setShowDuration(boolean showDuration) {
        this.showDuration = showDuration;
    }


    /**
     * OnScrollBorder receives start and end fractions of the track during drags; onTouchDownOrUp
     * marks the start and end of each gesture, with fromEnd true when the right handle is being
     * dragged.
     */
    public interface OnScrollBorderListener {
        void OnScrollBorder(float startOffset, float endOffset);

        void onTouchDownOrUp(boolean isDown, boolean fromEnd);
    }
}
