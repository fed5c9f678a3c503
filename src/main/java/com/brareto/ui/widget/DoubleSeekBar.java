/*
 * Draws a horizontal range bar with two draggable thumbs and reports a low and a high progress
 * value between 0 and mMax. Thumb positions are stored as pixel x offsets of each thumb's center,
 * kept between half a thumb width and half a thumb width plus mDistance. onMeasure derives these
 * offsets from the stored progress pair, touch handling moves them, and onDraw turns them back
 * into progress and passes it to the listener. After every touch event the offsets are written
 * back into the stored progress pair, so a later measure pass puts the thumbs where the user left
 * them.
 */
package com.brareto.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.brareto.ui.R;

import java.math.BigDecimal;

/**
 * 具备返回高低 进度
 */
public class DoubleSeekBar extends View {
    private static final String TAG = "SeekBarPressure";

    private Drawable notScrollBarBg;
    private Drawable hasScrollBarBg;
    private Drawable mThumbLow;// 滑块1的图片
    private Drawable mThumbHigh;// 滑块2的图片
    private static final int[] STATE_NORMAL = {};
    private static final int[] STATE_PRESSED = {android.R.attr.state_pressed,// 按下去的状态
            android.R.attr.state_window_focused}; // 获得焦点的状态
    private int mThumbWidth;// 图片的宽度
    private int mThumbHeight;// 图片的高度
    private OnSeekBarChangeListener mBarChangeListener; // 监听一下SeekBar的变化--滑动ing 和滑动完毕的回调

    // 滑块实时偏移值，x轴方向
    private double mOffsetLow = 0;
    private double mOffsetHigh = 0;
    private int mDistance = 0;// 滑片最大可以移动的距离(就是进度条可以移动的距离)

    private int mScollBarWidth;// 进度条的长度
    private int mScollBarHeight;// 进度条的高度
    // 表示点击了那一个滑块
    private int mFlag;
    // 点击2个滑块
    private static final int CLICK_ON_LOW = 1;
    private static final int CLICK_ON_HIGH = 2;
    // 点击滑块以外的地方!
    private static final int CLICK_IN_LOW_AREA = 3;
    private static final int CLICK_IN_HIGH_AREA = 4;
    private static final int CLICK_OUT_AREA = 5;
    private static final int CLICK_INVAILD = 0;

    // 左、右图片距离上面的高度
    private int mThumbMarginTop = 30;
    private boolean isShowTopNum = true;

    /**
     * Progress pair in the units of mMax, not pixels; onMeasure converts it to offsets and
     * onTouchEvent rewrites it after each event.
     */
    private double defaultScreenLow = 0;// 默认左边的进度
    private double defaultScreenHigh = 100;// 默认右边的进度
    /**
     * Set by setProgressLow and setProgressHigh so the redraw they trigger does not report back
     * through onProgressChanged; only an ACTION_DOWN with a listener attached clears it again.
     */
    private boolean isEdit = false;

    private int mMax = 100;// 默认进度最大值 可有外部修改

    public DoubleSeekBar(Context context) {
        this(context, null);
    }

    public DoubleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both thumbs load the same resource but as separate Drawable objects, so each keeps its own
     * bounds and state. The track width read here from the background's intrinsic width is
     * replaced by the measured width in onMeasure.
     */
    public DoubleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Resources res = getResources();
        notScrollBarBg = androidx.core.content.res.ResourcesCompat.getDrawable(res, R.drawable.ui_double_sb_bg_no, null);
        hasScrollBarBg = androidx.core.content.res.ResourcesCompat.getDrawable(res, R.drawable.ui_double_sb_bg, null);
        mThumbLow = androidx.core.content.res.ResourcesCompat.getDrawable(res, R.drawable.ui_seekbar_thumb_timeline, null);
        mThumbHigh = androidx.core.content.res.ResourcesCompat.getDrawable(res, R.drawable.ui_seekbar_thumb_timeline, null);
        mThumbLow.setState(STATE_NORMAL);
        mThumbHigh.setState(STATE_NORMAL);
        mScollBarWidth = notScrollBarBg.getIntrinsicWidth();
        mScollBarHeight = notScrollBarBg.getIntrinsicHeight();
        mThumbWidth = mThumbLow.getIntrinsicWidth();
        mThumbHeight = mThumbLow.getIntrinsicHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mScollBarWidth = measureWidth(widthMeasureSpec);
        // 该比例是用来确定滑块可移动的范围！
        mOffsetHigh = mScollBarWidth - mThumbWidth / 2;
        mOffsetLow = mThumbWidth / 2;
        mDistance = mScollBarWidth - mThumbWidth;

        // Maps stored progress to a center offset. Example: width 500, thumb width 40 and mMax 100
        // give mDistance 460; low progress 25 gives 0.25 * 460 + 20 = 135 px, and high progress
        // 100 gives 480 px.
        mOffsetLow = formatDouble(((defaultScreenLow) / mMax) * mDistance) + mThumbWidth / 2;
        mOffsetHigh = formatDouble(((defaultScreenHigh) / mMax) * mDistance) + mThumbWidth / 2;
        // The height leaves mThumbMarginTop above the thumbs for the progress labels drawn at y
        // 15, plus 2 px below.
        setMeasuredDimension(mScollBarWidth, mThumbHeight + mThumbMarginTop
                + 2);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Returns the spec size whatever the mode, so the bar takes the width its parent offers.
     */
    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // We were told how big to be
        return specSize;
    }

    /**
     * Determines the height of this view
     */
    private int measureHeight(int measureSpec) {
        // Returns the spec size only for EXACTLY; for AT_MOST and UNSPECIFIED it falls back to
        // mMax.
        int result = mMax;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.AT_MOST) {
            // Respect AT_MOST value if that was what is called for by
            // measureSpec
        } else if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            result = specSize;
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Start to draw
        Paint paint = new Paint();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.RED);
        paint.setTextSize(20);
        // 底部的空心区域
        int fromTop = mThumbMarginTop + mThumbHeight / 2 - mScollBarHeight / 2;
        int fromButton = fromTop + mScollBarHeight;
        // The full track is inset by half a thumb on each side, matching the range the thumb
        // centers can reach, and the highlighted part between the two centers is drawn over it.
        notScrollBarBg.setBounds(mThumbWidth / 2, fromTop, mScollBarWidth - mThumbWidth / 2, fromButton);
        notScrollBarBg.draw(canvas);
        // 两个滑块之间的区域
        hasScrollBarBg.setBounds((int) mOffsetLow, fromTop, (int) mOffsetHigh, fromButton);
        hasScrollBarBg.draw(canvas);
        // 应该是左边的滑块
        mThumbLow.setBounds((int) (mOffsetLow - mThumbWidth / 2), mThumbMarginTop, (int) (mOffsetLow + mThumbWidth / 2), mThumbMarginTop + mThumbHeight);
        // 在调用一次draw方法
        mThumbLow.draw(canvas);
        mThumbHigh.setBounds((int) (mOffsetHigh - mThumbWidth / 2), mThumbMarginTop, (int) (mOffsetHigh + mThumbWidth / 2), mThumbMarginTop + mThumbHeight);
        mThumbHigh.draw(canvas);

        // 得到当前的进度，根据进度计算！
        double progressLow = formatDouble(((mOffsetLow - mThumbWidth / 2) * mMax) / mDistance);
        double progressHigh = formatDouble(((mOffsetHigh - mThumbWidth / 2) * mMax) / mDistance);
        // 是否设置滑块顶部显示进度
        if(isShowTopNum) {
            // Each label is centered on its thumb's x with a baseline 15 px from the top and shows
            // the progress truncated to an int.
            canvas.drawText((int) progressLow + "", (int) mOffsetLow - 2 - 2, 15, paint);
            canvas.drawText((int) progressHigh + "", (int) mOffsetHigh - 2, 15, paint);
        }

        // Fires on every draw, including redraws caused by drags, unless a setProgress call has
        // set isEdit.
        if (mBarChangeListener != null && !isEdit) {
            mBarChangeListener.onProgressChanged(this, progressLow, progressHigh);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the DOWN, MOVE, UP and CANCEL actions are handled. Every event is still consumed.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 按下
            if (mBarChangeListener != null) {
                // Starts a gesture; isEdit is reset here so that draws during the drag report
                // progress again.
                mBarChangeListener.onProgressBefore();
                isEdit = false;
            }
            // The area chosen on DOWN decides what ACTION_MOVE does: only CLICK_ON_LOW and
            // CLICK_ON_HIGH drag, while a tap on the track makes the thumb on that side of the
            // midpoint jump here, and later moves leave it in place.
            mFlag = getAreaFlag(event);
            // 如果画面点击块不穿透!
            if (mFlag == CLICK_ON_LOW) {
                // 左边
                mThumbLow.setState(STATE_PRESSED);
            } else if (mFlag == CLICK_ON_HIGH) {
                // 右边
                mThumbHigh.setState(STATE_PRESSED);
            } else if (mFlag == CLICK_IN_LOW_AREA) {
                mThumbLow.setState(STATE_PRESSED);
                // Clamps the jump target to the track: at or left of half a thumb width the low
                // thumb goes to its minimum, and right of the last center position it goes to its
                // maximum.
                if (event.getX() < 0 || event.getX() <= mThumbWidth / 2) {
                    mOffsetLow = mThumbWidth / 2;
                } else {
                    if (event.getX() > mScollBarWidth - mThumbWidth / 2) {
                        mOffsetLow = mDistance + mThumbWidth / 2;
                    } else {
                        mOffsetLow = formatDouble(event.getX());
                    }
                }
            } else if (mFlag == CLICK_IN_HIGH_AREA) {
                mThumbHigh.setState(STATE_PRESSED);
                if (event.getX() >= mScollBarWidth - mThumbWidth / 2) {
                    mOffsetHigh = mDistance + mThumbWidth / 2;
                } else {
                    mOffsetHigh = formatDouble(event.getX());
                }
            }

            refresh();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // 移动
            if (mFlag == CLICK_ON_LOW) {
                // 左边
                if (event.getX() < 0 || event.getX() <= mThumbWidth / 2) {
                    // Dragging the low thumb past the high one carries the high thumb along, so
                    // low never exceeds high; dragging to the right end puts both thumbs at the
                    // maximum.
                    mOffsetLow = mThumbWidth / 2;
                } else {
                    if (event.getX() >= mScollBarWidth - mThumbWidth / 2) {
                        mOffsetHigh = mOffsetLow = mThumbWidth / 2 + mDistance;
                    } else {
                        mOffsetLow = formatDouble(event.getX());
                        if (mOffsetHigh - mOffsetLow <= 0) {
                            if (mOffsetLow <= mThumbWidth / 2 + mDistance) {
                                mOffsetHigh = mOffsetLow;// 让左边的和右边的保持不超过同一位置。
                            } else {
                                mOffsetHigh = mThumbWidth / 2 + mDistance;
                            }
                        }
                    }
                }
            } else if (mFlag == CLICK_ON_HIGH) {
                // 右边
                if (event.getX() < mThumbWidth / 2) {
                    // Dragging the high thumb left of the minimum puts both thumbs there; between
                    // the ends, if it crosses the low thumb, the low thumb follows so low stays at
                    // or below high.
                    mOffsetHigh = mOffsetLow = mThumbWidth / 2;
                } else {
                    if (event.getX() > mScollBarWidth - mThumbWidth / 2) {
                        mOffsetHigh = mThumbWidth / 2 + mDistance;
                    } else {
                        mOffsetHigh = formatDouble(event.getX());
                        if (mOffsetHigh - mOffsetLow <= 0) {
                            if (mOffsetHigh >= mThumbWidth / 2) {
                                mOffsetLow = mOffsetHigh;
                            } else {
                                mOffsetLow = mThumbWidth / 2;
                            }
                        }
                    }
                }
            }
            refresh();
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // 松开
            mThumbLow.setState(STATE_NORMAL);
            mThumbHigh.setState(STATE_NORMAL);
            if (mBarChangeListener != null) {
                mBarChangeListener.onProgressAfter();
            }
        }
        // Keep the touched positions so a later measure pass restores them.
        defaultScreenLow = formatDouble(((mOffsetLow - mThumbWidth / 2) * mMax) / mDistance);
        defaultScreenHigh = formatDouble(((mOffsetHigh - mThumbWidth / 2) * mMax) / mDistance);
        return true;
    }

    /**
     * 手指触摸的区域
     */
    public int getAreaFlag(MotionEvent event) {
        // All hits need y within the thumbs' vertical band. The code tests the low thumb's box
        // first, then the high thumb's box, then the track on each side of the midpoint between
        // the centers, so where the boxes overlap the low thumb wins. Example: with thumb width 40
        // and centers 100 and 300, x 150 lies between 120 and the midpoint 200, giving
        // CLICK_IN_LOW_AREA, while x 250 gives CLICK_IN_HIGH_AREA.
        int top = mThumbMarginTop;
        int bottom = top + mThumbHeight;
        if (event.getY() >= top && event.getY() <= bottom
                && event.getX() >= mOffsetLow - mThumbWidth / 2
                && event.getX() <= mOffsetLow + mThumbWidth / 2) {
            return CLICK_ON_LOW;
        } else if (event.getY() >= top && event.getY() <= bottom
                && event.getX() >= mOffsetHigh - mThumbWidth / 2
                && event.getX() <= mOffsetHigh + mThumbWidth / 2) {
            return CLICK_ON_HIGH;
        } else if (event.getY() >= top
                && event.getY() <= bottom
                && ((event.getX() >= 0 && event.getX() < mOffsetLow
                - mThumbWidth / 2) || (event.getX() > mOffsetLow
                + mThumbWidth / 2 && event.getX() <= (mOffsetHigh + mOffsetLow) / 2))) {
            return CLICK_IN_LOW_AREA;
        } else if (event.getY() >= top
                && event.getY() <= bottom
                && ((event.getX() > (mOffsetHigh + mOffsetLow) / 2 && event.getX() < mOffsetHigh
                - mThumbWidth / 2) || (event.getX() > mOffsetHigh
                + mThumbWidth / 2 && event.getX() <= mScollBarWidth))) {
            return CLICK_IN_HIGH_AREA;
        } else if (event.getX() >= 0 && event.getX() <= mScollBarWidth
                && event.getY() >= top && event.getY() <= bottom) {
            // Returned for points in the band and within the bar width that match no region above;
            // ACTION_DOWN leaves both thumbs where they are for this flag and for CLICK_OUT_AREA.
            return CLICK_INVAILD;
        } else {
            return CLICK_OUT_AREA;
        }
    }

    private void refresh() {
        invalidate();
    }

    /**
     * 是否显示顶部的进度显示
     */
    public void setShowTopNum(boolean show){
        isShowTopNum = show;
    }

    /**
     * 设置最大值
     */
    public void setMax(int max) {
        // Offsets are not rescaled here, so the next draw reads the same pixel positions against
        // the new maximum; the next measure pass rebuilds the offsets from the stored progress.
        mMax = max;
    }

    public int getMax() {
        return mMax;
    }

    public void setProgressLow(double progress) {
        defaultScreenLow = progress;
        // Before the first measure mDistance is 0, so the offset lands at the minimum; the stored
        // progress is applied again when onMeasure runs.
        mOffsetLow = formatDouble(((defaultScreenLow) / mMax) * mDistance) + mThumbWidth / 2;
        isEdit = true;
        refresh();
    }

    public void setProgressHigh(double progress) {
        defaultScreenHigh = progress;
        mOffsetHigh = formatDouble(((defaultScreenHigh) / mMax) * mDistance) + mThumbWidth / 2;
        isEdit = true;
        refresh();
    }


    public void setOnSeekBarChangeListener(
            DoubleSeekBar.OnSeekBarChangeListener listener) {
        mBarChangeListener = listener;
    }

    /**
     * Call order during a touch: onProgressBefore on ACTION_DOWN, onProgressChanged from each
     * following draw, and onProgressAfter on ACTION_UP or ACTION_CANCEL. onProgressChanged also
     * fires from draws not caused by touch, such as the first layout.
     */
    public interface OnSeekBarChangeListener {

        void onProgressChanged(DoubleSeekBar seekBar, double progressLow,double progressHigh);

        void onProgressBefore();

        void onProgressAfter();

    }

    /**
     * 设置保留两位小数
     */
    public static double formatDouble(double d) {
        // new BigDecimal(double) keeps the exact binary value, and the rounding applies to that
        // value: 12.345678 becomes 12.35.
        BigDecimal bigDecimal = new BigDecimal(d);
        return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

}
