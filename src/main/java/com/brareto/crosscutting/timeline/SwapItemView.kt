/*
 * An overlay that, once a long press starts a drag, shows a square thumbnail for every bar item in
 * a row ordered by in-point time. The pressed item's thumbnail follows the finger horizontally,
 * and neighbours slide aside as it crosses them. onTouchLong must first receive ACTION_DOWN so
 * that initLongClick has a finger position for placing the row. Later MOVE events drag the
 * thumbnail, trigger swaps and run edge auto-scroll, and UP or CANCEL tears the overlay down. The
 * flag isHasAnimation is shared by swaps, auto-scroll and the animator, so only one slide runs at
 * a time.
 */
package com.brareto.crosscutting.timeline

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.brareto.crosscutting.timeline.intef.IBarGroup
import com.brareto.crosscutting.timeline.intef.IBarItem
import com.brareto.crosscutting.timeline.intef.IDrawThumb
import com.brareto.utils_standard.util.ScreenUtils
import com.brareto.utils_standard.util.SizeUtils

/**
 * 长按item后，其它item避让 + 移动begin、end边缘自动滚动
 */
class SwapItemView : FrameLayout, ITouchProxy {
    // 当前的group
    private var mGroup: IBarGroup? = null
    override fun bindBarGroup(group: IBarGroup?) {
        mGroup = group
    }

    // 已选中Item
    private var mTouchItem: IBarItem? = null

    // 已选中View
    private var mSelTouchView: View? = null

    // 其它IItem临时变量
    data class InnerTmepData(
        val item: IBarItem,
        var index: Int,
        val view: View,
        var preMarginLeft: Int = 0
    )

    /**
     * Holds every item except the dragged one. Each entry's index is its current slot and changes
     * as swaps happen, so mCurIndex is the one slot not held by any entry.
     */
    private val mOtherItemList = mutableListOf<InnerTmepData>()

    // 触屏落点
    private var lastX: Float = -1F
    /**
     * -1 in both coordinates means no ACTION_DOWN has been recorded, and initLongClick then
     * refuses to build the row.
     */
    private var lastY: Float = -1F

    // 选中的IBarItem的索引(所有index从0开始)
    private var mOrginIndex = -1

    /**
     * The slot the dragged thumbnail occupies now; it starts equal to mOrginIndex and moves one
     * step per swap.
     */
    private var mCurIndex = -1

    // 设置第一个ItemIndex - SwapItem的原点坐标
    private var baseLeftMargin: Int = 0

    // 最右边的leftMargin
    private var maxLeftMargin: Int = 0

    // 其它View是否在进行位移动画中
    private var isHasAnimation = false

    /**
     * Written on each MOVE and read by autoScrollRunnable, so auto-scroll always uses the last
     * measured screen position of the dragged view.
     */
    private val tempLocation = IntArray(2)

    /**
     * Width and height of each thumbnail, and also the horizontal distance between neighbouring
     * slots.
     */
    internal val itemWH = SizeUtils.dp2px(46f)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    override fun isInterceptLongClick(): Boolean = true

    /**
     * On DOWN nothing is selected yet, so it only records coordinates and returns false. Once a
     * drag exists, every event is consumed.
     */
    override fun onTouchLong(item: IBarItem, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            lastX = event.rawX
            lastY = event.rawY
        }
        mGroup ?: return false
        val touchItem = mTouchItem
        val touchView = mSelTouchView
        // 未选中拖动项时不拦截
        if (touchItem == null || touchView == null) return false
        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                // Finger delta since the previous event, added to the current margin: lastX 300,
                // rawX 312, margin 100 gives a new margin of 112.
                val curX = (event.rawX - lastX).toInt()
                updateViewMrgLeft(touchView, curX + ((touchView.layoutParams as? MarginLayoutParams)?.leftMargin ?: 0))
                checkCanSwap(touchView)
                // 边缘判断-开始滚动
                touchView.getLocationOnScreen(tempLocation)
                // Edge scrolling applies only when the row overflows the screen, either starting
                // left of zero or ending past the screen width.
                if (baseLeftMargin < 0 || maxLeftMargin + itemWH > ScreenUtils.getScreenWidth()) {
                    // With itemWH 138 and a screen 1080 wide, this fires when x < 69 or x + 138 >
                    // 1011.
                    if (tempLocation[0] < itemWH / 2 || tempLocation[0] + itemWH > ScreenUtils.getScreenWidth() - itemWH / 2) {
                        // Runs one step now, then keeps exactly one delayed run pending, because
                        // removeCallbacks clears any earlier post.
                        autoScrollRunnable.run()
                        removeCallbacks(autoScrollRunnable)
                        postDelayed(autoScrollRunnable, 100)
                    } else {
                        // Leaving the edge zone stops the scrolling loop.
                        removeCallbacks(autoScrollRunnable)
                    }
                }
                lastX = event.rawX
                lastY = event.rawY
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Only UP with a changed slot is reported; CANCEL discards the drag. Reordering
                // the real group is left to the listener.
                if (event.action == MotionEvent.ACTION_UP && mOrginIndex != mCurIndex) {
                    mListener?.swapComplete(mOrginIndex, mCurIndex)
                }
                lastX = -1F
                lastY = -1F
                mOrginIndex = -1
                mCurIndex = -1
                mTouchItem = null
                mSelTouchView = null
                visibility = GONE
                removeCallbacks(autoScrollRunnable)
                removeAllViews()
            }
        }
        return true
    }

    /**
     * The left neighbour swaps when the dragged view's left edge passes that neighbour's midpoint,
     * and the right neighbour swaps when the dragged view's midpoint passes its left edge. Either
     * neighbour then slides one itemWH into the vacated slot over the animation.
     */
    private fun checkCanSwap(curView: View) {
        // 动画中不响应
        if (isHasAnimation) return
        if (mCurIndex > 0) {
            val nextItem = mOtherItemList.find { it.index == mCurIndex - 1 }
            if (nextItem != null && curView.x < nextItem.view.x + nextItem.view.width / 2) {
                --mCurIndex
                ++nextItem.index
                // The margin is captured before animating so each frame interpolates from a fixed
                // start instead of compounding.
                nextItem.preMarginLeft = (nextItem.view.layoutParams as? MarginLayoutParams)?.leftMargin ?: 0
                // swap开启
                isHasAnimation = true
                starValueAnimation { updateViewMrgLeft(nextItem.view, (nextItem.preMarginLeft + itemWH * it).toInt()) }
            }
        }
        // The right check is skipped if a left swap just started. The largest slot equals the list
        // size because the list excludes the dragged item.
        if (!isHasAnimation && mCurIndex < mOtherItemList.size) {
            val nextItem = mOtherItemList.find { it.index == mCurIndex + 1 }
            if (nextItem != null && curView.x + curView.width / 2 > nextItem.view.x) {
                ++mCurIndex
                --nextItem.index
                nextItem.preMarginLeft = (nextItem.view.layoutParams as? MarginLayoutParams)?.leftMargin ?: 0
                // swap开启
                isHasAnimation = true
                starValueAnimation { updateViewMrgLeft(nextItem.view, (nextItem.preMarginLeft - itemWH * it).toInt()) }
            }
        }
    }

    /**
     * Shifts every other thumbnail right by itemWH and the left neighbour by twice that. The
     * dragged view stays put on screen, so relative to the row it moves one slot left while the
     * row scrolls.
     */
    private fun autoScrollBegin() {
        if (mCurIndex > 0) {
            val nextItem = mOtherItemList.find { it.index == mCurIndex - 1 }
            // A copy plus margin snapshots, so every view animates from its position at the start
            // of this step.
            val allItems = mOtherItemList.toList()
            allItems.forEach { it ->
                it.preMarginLeft = (it.view.layoutParams as? MarginLayoutParams)?.leftMargin ?: 0
            }
            if (nextItem != null) {
                --mCurIndex
                ++nextItem.index
                // swap开启
                isHasAnimation = true
                starValueAnimation { factor ->
                    allItems.forEach {
                        if (it == nextItem) {
                            updateViewMrgLeft(it.view, (it.preMarginLeft + itemWH * 2 * factor).toInt())
                        } else {
                            updateViewMrgLeft(it.view, (it.preMarginLeft + itemWH * factor).toInt())
                        }
                    }
                }
            }
        }
    }

    /**
     * Mirror of autoScrollBegin: everything shifts left, and the right neighbour shifts by two
     * slots.
     */
    private fun autoScrollEnd() {
        if (mCurIndex < mOtherItemList.size) {
            val nextItem = mOtherItemList.find { it.index == mCurIndex + 1 }
            val allItems = mOtherItemList.toList()
            allItems.forEach { it ->
                it.preMarginLeft = (it.view.layoutParams as? MarginLayoutParams)?.leftMargin ?: 0
            }
            if (nextItem != null) {
                ++mCurIndex
                --nextItem.index
                // swap开启
                isHasAnimation = true
                starValueAnimation { factor ->
                    allItems.forEach {
                        if (it == nextItem) {
                            updateViewMrgLeft(it.view, (it.preMarginLeft - itemWH * 2 * factor).toInt())
                        } else {
                            updateViewMrgLeft(it.view, (it.preMarginLeft - itemWH * factor).toInt())
                        }
                    }
                }
            }
        }
    }

    private fun delayAutoScroll(mills: Long) {
        postDelayed(autoScrollRunnable, mills)
    }

    /**
     * While a slide runs, it retries every 10 ms. Otherwise it steps toward the edge recorded in
     * tempLocation and reschedules, so scrolling continues with the finger held still until a MOVE
     * leaves the zone or UP removes it.
     */
    private val autoScrollRunnable = object : Runnable {
        override fun run() {
            if (isHasAnimation) {
                delayAutoScroll(10)
                return
            }
            if (tempLocation[0] < itemWH / 2) {
                autoScrollBegin()
                delayAutoScroll(10)
            } else if (tempLocation[0] + itemWH > ScreenUtils.getScreenWidth() - itemWH / 2) {
                autoScrollEnd()
                delayAutoScroll(10)
            }
        }
    }

    /**
     * Assigning layoutParams again makes the view lay out at the new margin.
     */
    internal fun updateViewMrgLeft(view: View, x: Int) {
        val params = view.layoutParams as LayoutParams
        params.leftMargin = x
        view.layoutParams = params
    }

    /**
     * Sorting by in-point makes slot order match timeline order. The row is offset so the pressed
     * item is centred under the finger: index 2, itemWH 138 and lastX 500 give a base of 155, so
     * that thumbnail spans 431 to 569.
     */
    override fun initLongClick(item: IBarItem) {
        if (lastX == -1F && lastY == -1F) return
        val allItems = mGroup!!.getAllBarItems().toMutableList()
        // 优先按入点升序
        if (allItems.size > 1) {
            allItems.sortBy { it.getBarData()!!.getTimeAxis().getInPointMills() }
        }
        val index = allItems.indexOf(item)
        // If the item isn't in the group, nothing is set up and onTouchLong keeps returning false.
        if (index < 0) return
        mOtherItemList.clear()
        mOrginIndex = index
        mCurIndex = index
        mTouchItem = item
        baseLeftMargin = (0 - index * itemWH + lastX - itemWH / 2).toInt()
        visibility = VISIBLE
        allItems.forEachIndexed { currentIndex, barItem ->
            // 扣除当前项
            if (barItem != item) {
                val view = addItemView(currentIndex, barItem)
                // The starting index is the position in the sorted list, so after the dragged item
                // is skipped the slots have one gap.
                mOtherItemList.add(InnerTmepData(barItem, currentIndex, view))
            }
        }
        // The left margin of the last slot, used to tell whether the row overflows the right edge.
        maxLeftMargin = baseLeftMargin + (allItems.size - 1) * itemWH
        // 当前选中项置顶显示
        mSelTouchView = addItemView(index, item)
    }

    private var mListener: ITouchProxy.OnSwapListener? = null
    override fun setSwapListener(listener: ITouchProxy.OnSwapListener?) {
        mListener = listener
    }

    private fun addItemView(index: Int, iBarItem: IBarItem): View {
        val draw =
            iBarItem.getDrawThumbContainer().getDraws().find { it is IDrawThumb } as IDrawThumb
        // When the draw has no first thumbnail, a blank 4x4 bitmap stands in so the slot still
        // shows.
        val thumb: Bitmap? = draw.getFirstThumb() ?: Bitmap.createBitmap(4, 4, Bitmap.Config.RGB_565)
        val selView = ImageView(
            context
        ).also {
            it.scaleType = ImageView.ScaleType.CENTER_CROP
            it.setImageBitmap(thumb)
        }
        selView.layoutParams = LayoutParams(itemWH, itemWH).apply {
            leftMargin = baseLeftMargin + index * itemWH
        }
        addView(selView)
        return selView
    }

    // 动画
    private fun starValueAnimation(
        progress: (progressFactor: Float) -> Unit
    ) {
        // Emits a fraction from 0 to 1 over 200 ms, and the caller scales that fraction into
        // margin offsets.
        val anim = ValueAnimator.ofFloat(0F, 1F)
        anim.duration = 200
        anim.addUpdateListener {
            progress.invoke(it.animatedValue as Float)
        }
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // Clearing the flag here lets the next swap or auto-scroll step proceed.
                isHasAnimation = false
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        anim.start()
    }
}
