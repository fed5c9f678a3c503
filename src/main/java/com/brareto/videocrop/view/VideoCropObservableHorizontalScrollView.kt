/*
 * A HorizontalScrollView that reports each scroll change to one ScrollViewListener, together with
 * a flag saying whether the scroll came from a finger drag. onTouchEvent sets that flag on
 * ACTION_MOVE. manualScrollTo, a scroll event with no horizontal change, or 200 ms with no
 * horizontal change after the finger lifts can each clear it. setScroll(false) swallows touches so
 * the user cannot scroll, while manualScrollTo still can.
 */
package com.brareto.videocrop.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.HorizontalScrollView

/**
 * 视频剪切类库的水平滑动自定义view
 */
class VideoCropObservableHorizontalScrollView : HorizontalScrollView {
    /**
     * When false, onTouchEvent returns true without calling super, so touches are consumed and
     * never start a scroll or fling.
     */
    private var scroll = true//是否可滚动
    private var mIsScrolling = false
    private var mIsTouching = false
    private var mIsDragScroll = false
    private var mOnScrollListener: ScrollViewListener? = null
    private var mScrollingRunnable :Runnable?= null

    constructor(context: Context) : this(context,null)

    constructor(context: Context, attrs: AttributeSet?) : this(context,attrs,0)

    constructor(context: Context, attrs: AttributeSet?, defStyle:Int ): super(context, attrs, defStyle)

    fun setScroll(scroll:Boolean) {
        this.scroll = scroll
    }

    fun manualScrollTo(x:Int, y:Int) {
        // Clears the drag flag first, so the scroll events from this smooth scroll reach the
        // listener with dragScroll false.
        mIsDragScroll = false
        smoothScrollTo(x, y)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        //不可滚动时直接消费触摸事件
        return if (!scroll) {
            true
        } else when (ev.action) {
            MotionEvent.ACTION_UP -> {
                mIsTouching = false

                super.onTouchEvent(ev)
            }
            MotionEvent.ACTION_MOVE -> {
                mIsTouching = true
                mIsScrolling = true
                mIsDragScroll = true

                super.onTouchEvent(ev)
            }
            MotionEvent.ACTION_CANCEL -> {
                mIsTouching = false

                super.onTouchEvent(ev)
            }
            else -> {
                super.onTouchEvent(ev)
            }
        }
    }


    override fun onScrollChanged(x: Int, y: Int, oldX: Int, oldY: Int) {
        super.onScrollChanged(x, y, oldX, oldY)
        // Each horizontal change cancels the pending runnable and posts a new one, so it runs only
        // once x has stayed the same for 200 ms.
        if (Math.abs(oldX - x) > 0) {
            if (mScrollingRunnable != null) {
                removeCallbacks(mScrollingRunnable)
            }
            mScrollingRunnable = Runnable {
                // Clearing the drag flag here needs the finger to be lifted and a listener to be
                // set; mIsScrolling is reset in every case.
                if (mIsScrolling && !mIsTouching) {
                    if (mOnScrollListener != null) {
                        mIsDragScroll = false
                    }
                }
                mIsScrolling = false
                mScrollingRunnable = null
            }

            postDelayed(mScrollingRunnable, 200)
        } else {
            // A change in y alone is never reported as a drag.
            mIsDragScroll = false
        }
        if (mOnScrollListener != null) {
            // dragScroll stays true from the first ACTION_MOVE until one of the clearing paths
            // runs, so fling frames after the finger lifts are still reported as drags.
            mOnScrollListener!!.onScrollChanged(this, x, y, oldX, oldY, mIsDragScroll)
        }
    }

    fun setScrollViewListener(onScrollListener: ScrollViewListener) {
        mOnScrollListener = onScrollListener
    }

    interface ScrollViewListener {
        /**
         * 滑动回调
         */
        fun onScrollChanged(
            scrollView: VideoCropObservableHorizontalScrollView,
            x: Int,
            y: Int,
            oldX: Int,
            oldY: Int,
            dragScroll: Boolean
        )
    }
}
