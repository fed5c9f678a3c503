/*
 * Implements a two-thumb range slider. It draws a gray track, a highlighted segment between two
 * thumb centers, the two thumbs and, optionally, each thumb's value above it. Thumb positions are
 * held as pixel centers (mOffsetLow, mOffsetHigh) and as values from 0 to mMax (defaultScreenLow,
 * defaultScreenHigh). onMeasure turns the values into pixels, touch handling moves the pixels and
 * writes the values back, and onDraw turns the pixels back into values for the labels and for the
 * listener. The listener hears onProgressBefore on touch down, onProgressChanged on each draw
 * unless isEdit is set, and onProgressAfter on release or cancel.
 */
package com.brareto.de_duplicate.widget;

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

import com.brareto.de_duplicate.R;

import java.math.BigDecimal;

/**
 * 自定义控件，主要实现思路步骤
 * 1、直接继承View，重写构造函数，和onDraw方法
 *  因为显示的内容时通过Drawable或者画笔画出来的。所以肯定要重写View父类的绘制方法
 * 2、重写 onMeasure方法，确定view显示的宽和高
 * 3、设置监听，根据滑动是否定位到了某个圆角矩形的位置, 确定选中哪一个滑块
 * 4、根据滑动的位置，改变 滑动后标记。即 画布滑动过程中的 onDraw不停的绘制的标志，使之在滑动的时候不停的更新绘制
 * 5、在根据增加的标志，进行绘制操作。
 * 结合使用方法：
 * 直接在布局文件中，增加该view,使用时 在代码里面设置监听事件，获取最大 最小的数据
 *
 */
public class DoubleSeekBarRect extends View {

    /**
     * 定义绘制的 标图,默认姿态 和滑动后 时的姿态
     */

    private static final int[] STATE_NORMAL = {};
    /**
     * Set on the touched thumb on ACTION_DOWN and reset to STATE_NORMAL on up or cancel, so a
     * state-list thumb drawable can show a pressed look while dragging.
     */
    private static final int[] STATE_PRESSED = new int[]{
            android.R.attr.state_pressed,
            android.R.attr.state_window_focused};

    /**
     *滑块背景  背景 默认刻度线  滑动的背景
     */
    private Drawable mThumbLow,mThumbHigh,notScrollBarBg,hasScrollBarBg;

    /**
     * 滑动监听器
     */
    private OnSeekBarChangeListener mBarChangeListener;// seekBar的状态改变监听器

    /**
     * Touch-region codes returned by getAreaFlag. For CLICK_INVAILD and CLICK_OUT_AREA, neither
     * the down nor the move branch of onTouchEvent changes either thumb.
     */
    private static final int CLICK_INVAILD = 0;
    private static final int CLICK_ON_LOW = 1;//区间值Low端的滑块
    private static final int CLICK_ON_HIGH = 2;//区间值High端的滑块
    private static final int CLICK_IN_LOW_AREA = 3;
    private static final int CLICK_IN_HIGH_AREA = 4;
    private static final int CLICK_OUT_AREA = 5;
    /**
     * Set once on ACTION_DOWN and kept for the whole gesture, so every ACTION_MOVE keeps driving
     * the thumb chosen at touch down, even if the finger leaves that region.
     */
    private int mFlag = 0;//标识符，用来确定点击位置和谁发生位移
    private static final String TAG = "SeekBarPressure";//日志输出标志

    /**
     * 两个滑动的点的 位置
     */
    private double mOffsetLow = 0, mOffsetHigh = 0;
    /**
     * mThumbWidth:滑块的宽
     * mThumbHeight：滑块的高
     * mScollBarWidth ：滑动时的背景的宽
     * mScollBarHeight ：滑动时的背景的高
     * mDistance：滑块可移动的距离
     */
    private int mThumbWidth,mThumbHeight,mScollBarWidth,mScollBarHeight ;
    /**
     * Travel range of a thumb center, which runs from mThumbWidth/2 to mThumbWidth/2 + mDistance.
     * It stays 0 until the first onMeasure.
     */
    private int mDistance = 0;
    /**
     * Vertical offset added to the thumbs, the track and the measured height; nothing in this
     * class changes it from 0.
     */
    private int mThumbMarginTop=0;

    //是否显示刻度顶部百分比数字
    private boolean isShowTopNum = true;

    //默认滑块的位置
    private double defaultScreenLow=0, defaultScreenHigh=100;

    /**
     * 标志符，通过代码设置进度后为true，此时绘制不回调监听器
     */
    private boolean isEdit=false;

    /**
     * 最大值最小值的标志符，默认最大值100
     */
    private int mMax = 100;


    public DoubleSeekBarRect(Context context) {
        this(context, null);
    }

    public DoubleSeekBarRect(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubleSeekBarRect(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);

        /*** 添加图片 ****/
        Resources resources = getResources();
        //默认背景
        notScrollBarBg=ResourcesCompat.getDrawable(resources,R.drawable.dup_double_sb_bg_gray,null);
        //滑动区间背景
        hasScrollBarBg=ResourcesCompat.getDrawable(resources,R.drawable.dup_double_sb_bg_theme30, null);
        //游标
        mThumbLow = ResourcesCompat.getDrawable(resources, R.drawable.dup_seekbar_thumb_rect, null);
        // A second Drawable object is loaded from the same resource so each thumb keeps its own
        // bounds.
        mThumbHigh = ResourcesCompat.getDrawable(resources, R.drawable.dup_seekbar_thumb_rect, null);
        // 设置游标为默认状态
        mThumbLow.setState(STATE_NORMAL);
        mThumbHigh.setState(STATE_NORMAL);

        /*** 游标宽高属性 ****/
        mScollBarWidth = notScrollBarBg.getIntrinsicWidth();
        mScollBarHeight = notScrollBarBg.getIntrinsicHeight();
        // Only the low thumb's size is read; both thumbs use the same resource, so the size serves
        // for both.
        mThumbWidth = mThumbLow.getIntrinsicWidth();
        mThumbHeight = mThumbLow.getIntrinsicHeight();
    }

    /**
     * 获取view宽高使用，具体实现如下
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec size is used whatever the mode, so the view takes the full width the parent
        // offers.
        int width = measureWidth(widthMeasureSpec);
        mScollBarWidth = width;

        mOffsetHigh = width - (mThumbWidth / 2);
        mOffsetLow = (mThumbWidth / 2);

        // The thumb width is subtracted so a thumb centered at either end still lies fully inside
        // the view.
        mDistance = width - mThumbWidth;

        // Thumb positions are recomputed from defaultScreenLow/High on every measure; touches and
        // setProgressLow/High both keep those values current.
        // Example: width 500, thumb 40 gives mDistance 460; a low value of 25 with mMax 100 gives
        // 25/100*460 + 20 = 135 px.
        mOffsetLow = (formatDouble((defaultScreenLow / mMax * mDistance)) + mThumbWidth / 2);
        mOffsetHigh = (formatDouble((defaultScreenHigh / mMax * mDistance)) + mThumbWidth / 2);

        // The height ignores heightMeasureSpec: it is the thumb height plus margin plus 2 px, with
        // 2 px being the margin-free default.
        setMeasuredDimension(width, mThumbMarginTop+mThumbHeight+2);


    }

    /**
     * 获取View 宽度，直接使用测量规格中的大小
     * @param measureSpec
     * @return
     */
    private int measureWidth(int measureSpec) {
        MeasureSpec.getMode(measureSpec);
        // Returns the size as is, with no fallback for AT_MOST or UNSPECIFIED.
        return MeasureSpec.getSize(measureSpec);
    }

    /**
     * 度量当前view根据 具体的宽或高
     * @param measureSpec
     * @return
     */
    private int measureHeight(int measureSpec) {
        int result = 0;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        // For AT_MOST and UNSPECIFIED the result is mMax as a pixel count, for example 100 px with
        // the default maximum; only EXACTLY uses the spec size.
        if (mode == MeasureSpec.AT_MOST) {
            result = mMax;
        } else if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            result = mMax;
        }
        return result;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * 具体绘制实现
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        /**
         * 左右滑动时显示相应刻度值的画笔Paint
         */
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.RED);
        paint.setTextSize(20);

        /**
         * 绘制默认的背景
         */
        int scroTop=mThumbMarginTop+mThumbHeight/2-mScollBarHeight/2;//滑轨顶部，与滑块垂直居中
      // The gray track spans the full width, inset 1 px on each side, and is centered vertically
      // on the thumbs.
      int scroBottom= scroTop+mScollBarHeight;
        notScrollBarBg.setBounds(1, scroTop, mScollBarWidth-1, scroBottom);
        notScrollBarBg.draw(canvas);

        //绘制 即时滑动时选择
        hasScrollBarBg.setBounds((int)mOffsetLow, scroTop, (int)mOffsetHigh, scroBottom);
        // Drawn after the gray track so the highlighted segment between the two thumb centers sits
        // on top of it.
        hasScrollBarBg.draw(canvas);

        // 绘制低端滑块
        mThumbLow.setBounds((int) (mOffsetLow - mThumbWidth / 2), mThumbMarginTop,(int) (mOffsetLow + mThumbWidth / 2), mThumbMarginTop+mThumbHeight);
        // Each thumb's bounds are centered on its offset. The thumbs are drawn after both track
        // layers so they cover the segment ends.
        mThumbLow.draw(canvas);
        // 绘制高端滑块
        mThumbHigh.setBounds((int) (mOffsetHigh - mThumbWidth / 2), mThumbMarginTop,(int) (mOffsetHigh + mThumbWidth / 2), mThumbMarginTop+mThumbHeight);
        // The high thumb is drawn last, so it is on top when the thumbs overlap.
        mThumbHigh.draw(canvas);

        /**
         * 滑动或点击时，绘制游标大小 和 上方刻度值
         * formatDouble 格式化数据，防止出现一长串小数
         */
        double seekOne =formatDouble(((mOffsetLow - mThumbWidth / 2)*mMax/mDistance));//低端值
        // Inverts the value-to-pixel mapping from onMeasure. With thumb 40, mDistance 460 and mMax
        // 100, an offset of 135 gives (135-20)*100/460 = 25.0.
        double seekTwo = formatDouble(((mOffsetHigh - mThumbWidth / 2)*mMax/mDistance));//高端值
        if (isShowTopNum){
            //两个刻度线上方的最值现实 数字  高度15
            canvas.drawText(""+(int)seekOne,(int)mOffsetLow - 2-2, 15, paint);
            canvas.drawText(""+(int)seekTwo,(int)mOffsetHigh - 2, 15, paint);
        }



        // isEdit stays true after setProgressLow/High, which silences every later draw. It is
        // cleared only on an ACTION_DOWN while a listener is set.
        if (mBarChangeListener != null && !isEdit) {
            mBarChangeListener.onProgressChanged(this, seekOne, seekTwo);
        }

    }

    /*************************************触摸事件*******************************************/
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        /**
         *  触屏事件按下
         *  编辑前的处理
         */
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // onProgressBefore fires before hit testing, even when the touch lands outside both
            // thumbs and their areas.
            if (mBarChangeListener != null) {
                mBarChangeListener.onProgressBefore();
                isEdit=false;
            }
            //按下的时候先判断点击的位置
            mFlag = getAreaFlag(event);
            if (mFlag == CLICK_ON_LOW) {
                mThumbLow.setState(STATE_PRESSED);// 设置前景选中状态
            } else if (mFlag == CLICK_ON_HIGH) {
                mThumbHigh.setState(STATE_PRESSED);
            } else if (mFlag == CLICK_IN_LOW_AREA) {
                mThumbLow.setState(STATE_PRESSED);

                // A tap in the low area jumps the low thumb's center to the touch x, clamped to
                // the travel range. With thumb 40 and width 500, x = 10 gives 20 and x = 490 gives
                // 480. Low-area taps lie at or left of the midpoint between the thumbs, so the
                // jump does not pass the high thumb.
                if(!(event.getX()<0)&&!(event.getX()<=mThumbWidth/2)){
                    if(event.getX()>mScollBarWidth-mThumbWidth/2){
                        mOffsetLow = mThumbWidth/2+mDistance;
                    }else{
                        mOffsetLow = formatDouble(event.getX());
                    }
                }else {
                    //第一步编辑，在低谷区域时候防止滑动超出坐标轴
                    mOffsetLow = mThumbWidth/2;
                }
            } else if (mFlag == CLICK_IN_HIGH_AREA) {
                mThumbHigh.setState(STATE_PRESSED);
                // A high-area tap lies right of the midpoint, so the high thumb jumps right but
                // stays at or above the low thumb; positions past the right end clamp to
                // mThumbWidth/2 + mDistance.
                if(event.getX()>=mScollBarWidth-mThumbWidth/2){
                    mOffsetHigh = mThumbWidth/2+mDistance;
                }else{
                    mOffsetHigh = formatDouble(event.getX());
                }
            }
            //第二步标志 变量mOffsetLow,mOffsetHigh 会改变滑块位置
            refresh();
        } else
            /**
             * 触屏事件滑动中
             */
            if (event.getAction() == MotionEvent.ACTION_MOVE) {

                // Dragging the low thumb past the right end puts both thumbs at the right end.
                if (mFlag == CLICK_ON_LOW || mFlag == CLICK_IN_LOW_AREA) {
                    //防止滑动超出坐标轴的值
                    //首先判断滑动的界限最值，最左到最右
                    if(!(event.getX()<0)&&!(event.getX()<=mThumbWidth/2)){
                        if(event.getX()>=mScollBarWidth-mThumbWidth/2){
                            mOffsetLow = mDistance+mThumbWidth/2;
                            mOffsetHigh = mDistance+mThumbWidth/2;
                        }else{
                            mOffsetLow = formatDouble(event.getX());
                            // When the low thumb is dragged onto or past the high thumb, the high
                            // thumb is pushed to the same position, which keeps low <= high.
                            if (mOffsetHigh - mOffsetLow <= 0) {
                                if(mOffsetLow<=mDistance + mThumbWidth/2){
                                    mOffsetHigh = mOffsetLow;
                                }else{
                                    mOffsetHigh = mDistance + mThumbWidth/2;
                                }
                            }
                        }
                    }else {
                        //低端滑块移到最左端
                        mOffsetLow = mThumbWidth/2;
                    }
                    //mOffsetHigh,mOffsetLow设置  刷新view

                } else if (mFlag == CLICK_ON_HIGH || mFlag == CLICK_IN_HIGH_AREA) {

                    // Dragging the high thumb left of the first valid center collapses both thumbs
                    // to the left end.
                    if(event.getX()<mThumbWidth/2){
                        mOffsetHigh = mThumbWidth/2;
                        mOffsetLow = mThumbWidth/2;
                    }else {
                        if(event.getX()>mScollBarWidth-mThumbWidth/2){
                            mOffsetHigh = mThumbWidth/2+mDistance;
                        }else{
                            mOffsetHigh = formatDouble(event.getX());
                            //两个滑块靠到一起时，低端滑块跟随高端滑块
                            if (mOffsetHigh - mOffsetLow <= 0) {
                                // The mirror of the low-thumb rule: the low thumb follows the high
                                // thumb down so the pair never crosses.
                                if((mOffsetHigh>=mThumbWidth/2)){
                                    mOffsetLow = mOffsetHigh;
                                }else{
                                    mOffsetLow = mThumbWidth/2;
                                }
                            }
                        }
                    }

                }


                //第二步标志 变量mOffsetLow,mOffsetHigh 会改变滑块位置
                refresh();

            } else

                /**
                 * 触屏事件松手
                 */
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {

                    // Both thumbs return to the normal state on release or cancel, whichever thumb
                    // was pressed.
                    mThumbLow.setState(STATE_NORMAL);
                    mThumbHigh.setState(STATE_NORMAL);
                    if (mBarChangeListener != null) {
                        mBarChangeListener.onProgressAfter();
                    }

                }

        // Keep the touched positions so a later measure pass restores them.
        defaultScreenLow = formatDouble((mOffsetLow - mThumbWidth / 2) * mMax / mDistance);
        // Runs after every action, including ones no branch handles. It maps offsets back to
        // values: an offset of 480 with half-width 20 and mDistance 460 gives 100.
        defaultScreenHigh = formatDouble((mOffsetHigh - mThumbWidth / 2) * mMax / mDistance);
        // Returning true consumes the gesture, so the view keeps receiving the MOVE and UP events
        // that follow the DOWN.
        return true;
    }



    /**
     * 用来确定点击的位置
     * @param event
     * @return
     */
    public int getAreaFlag(MotionEvent event) {

        //确定模拟点击 滑块的位置，以及滑轨高的位置 和 滑块的高度
        int top=mThumbMarginTop;
        int bottom =top+mThumbHeight;

        // The low thumb is tested first, so a touch on overlapping thumbs always selects the low
        // thumb.
        if (event.getX() >= (mOffsetLow - mThumbWidth/2) && event.getX() <= (mOffsetLow + mThumbWidth/2)){
            return CLICK_ON_LOW;//左边滑块
        }else if (event.getX() >= (mOffsetHigh - mThumbWidth/2) && event.getX() <= (mOffsetHigh + mThumbWidth/2)){
            return CLICK_ON_HIGH;//右边滑块
        }else if ((event.getX()>=0 && event.getX()<(mOffsetLow - mThumbWidth/2))||(event.getX()> (mOffsetLow + mThumbWidth/2) && event.getX() <=(mOffsetHigh+mOffsetLow)/2)){//中点左边一半
            // The low area covers x from 0 to the low thumb's left edge, plus the span from its
            // right edge to the midpoint between the thumbs; there is no y check. With low 135 and
            // high 480, the midpoint is 307.5.
            return CLICK_IN_LOW_AREA;
        }else if((event.getY()>=top && event.getY()<=bottom) && ((event.getX()>(mOffsetHigh+mOffsetLow)/2&&event.getX() <(mOffsetHigh - mThumbWidth/2))||(event.getX()> (mOffsetHigh + mThumbWidth/2) && event.getX() <=mScollBarWidth))){
            // Unlike the low area, the high area also requires y to lie within the thumb's rows.
            return CLICK_IN_HIGH_AREA;//右边滑轨
        }else if((event.getX()>=0 && event.getX()<=mScollBarWidth)&&(event.getY()>=top && event.getY()<=bottom)){
            // Touches on the bar row that match no other region, such as x exactly at a gap
            // boundary, select nothing.
            return CLICK_INVAILD;//点击线条内
        }else{
            return CLICK_OUT_AREA;//线条外
        }

    }


    /*****
     * 方法封装，方便类的使用
     */
    /**
     * 刷新页面
     */
    private void refresh(){

        // invalidate schedules onDraw, which recomputes the values and calls the listener.
        invalidate();
    }


    /**
     * 设置 是否显示滑动数字
     * @param showTopNum
     */
    public void setShowTopNum(boolean showTopNum) {
        // Does not redraw; the change shows on the next draw.
        isShowTopNum = showTopNum;
    }

    /**
     * 设置最值
     * @param max
     */
    public void setMax(int max) {
        // Offsets are left as they are, so labels rescale at once. With max 100 and low at 25,
        // setMax(200) shows 50 until the next measure repositions the thumb from the stored value
        // 25.
        this.mMax = max;

    }

    /**
     * 返回最大值
     * @return
     */
    public int getMax() {
        return mMax;
    }

/**
 * 设置低端和高端起始点的位置，可用于恢复上一次的位置
 *
 */


    /**
     * 设置低端起始点的位置
     * @param progress
     */
    public void setProgressLow(double progress) {
        // No clamping or ordering against the high thumb is applied. Before the first measure
        // mDistance is 0, so the thumb sits at the left end until onMeasure recomputes it from the
        // stored value.
        this.defaultScreenLow=progress;
        mOffsetLow=(formatDouble((progress / mMax * mDistance))+mThumbWidth / 2);
        isEdit=true;
        refresh();
    }
    /**
     * 设置高端起始点的位置
     * @param progress
     */
    public void setProgressHigh(double progress) {
        // Mirrors setProgressLow for the high thumb, and likewise sets isEdit, which silences the
        // listener.
        this.defaultScreenHigh=progress;
        mOffsetHigh=(formatDouble((progress / mMax * mDistance))+mThumbWidth / 2);
        isEdit=true;
        refresh();
    }

    /************************************监听回调***************************************************/
    /**
     * 自定义滑动监听器
     *
     */
    public interface OnSeekBarChangeListener {

        /**
         * 刷新数值  具体实现在实现类中  即实例化时使用的地方
         * @param seekBarPressure
         * @param progressLow   低端值
         * @param progressHigh  高端值
         */
        void onProgressChanged(DoubleSeekBarRect seekBarPressure, double progressLow, double progressHigh);

        /**
         * Called on each ACTION_DOWN, before the touch is hit tested.
         */
        void onProgressBefore();

        /**
         * Called on ACTION_UP or ACTION_CANCEL.
         */
        void onProgressAfter();
    }
    /**
     * 使用接口 获取值，方法回调
     * @param bar
     */
    public void setOnSeekBarChangeListener(
            OnSeekBarChangeListener bar) {
        // Replaces any previous listener; passing null stops all callbacks.
        mBarChangeListener = bar;
    }



    /**
     * 保留2位小数，四舍五入
     * @param d
     * @return
     */
    public static double formatDouble(double d) {
        // new BigDecimal(double) keeps the exact binary value before HALF_UP rounding, so 0.125
        // gives 0.13 but 2.675, stored just below, gives 2.67. A NaN or infinite input throws
        // NumberFormatException.
        return new BigDecimal(d).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

}
