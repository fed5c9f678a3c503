/*
 * Shows a draggable row of square thumbnails over the bar group, so one item can be reordered by
 * long press and horizontal drag. initLongClick needs an ACTION_DOWN already seen by onTouchLong,
 * because it places the row from that touch x. It sorts the group's items by in-point time and
 * lays each thumbnail at a left margin of its slot times itemWH. Later ACTION_MOVE events move the
 * held thumbnail, swap it with a neighbour through a 200 ms animation, and scroll the row when the
 * thumbnail nears a screen edge. On release, the old and new slot go to the listener and the
 * overlay is emptied and hidden.
 */
package com.brareto.ms_tl.bar

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.brareto.ms_tl.bar.intef.IBarGroup
import com.brareto.ms_tl.bar.intef.IBarItem
import com.brareto.ms_tl.bar.intef.IDrawThumb
import com.brareto.ms_tl.bar.intef.ITouchProxy
import com.brareto.utils_standard.util.ScreenUtils
import com.brareto.utils_standard.util.SizeUtils

/**
 * 只负责左右移动，并判断当前View所在位置
 */
class SwapItemView constructor(
    context: Context,
    attributeSet: AttributeSet?
) : FrameLayout(
    context, attributeSet
), ITouchProxy {

    /**
     * Source of the bar items; initLongClick asserts it is non-null, and onTouchLong returns false
     * until it is bound.
     */
    private var mGroup: IBarGroup? = null
    override fun bindBarGroup(group: IBarGroup) {
        this.mGroup = group
    }

    override fun isInterceptLongClick(): Boolean = true

    private var mTouchItem: IBarItem? = null //touch的是哪个Itemview
    /**
     * Every thumbnail except the held one; each entry's index is its current slot and changes as
     * swaps and scrolls move it, so lookups go by that index, not by list position.
     */
    private val mOtherItemList = mutableListOf<InnerTmepData>() //不是touch的ItemView
    private var mSelTouchView: View? = null //选中的是哪个View
    private var lastX: Float = -1f  //上次mSelView的位置
    private var lastY: Float = -1f //上次mSelView的位置
    /**
     * mOrginIndex keeps the slot at pickup while mCurIndex follows the held thumbnail; they differ
     * on release only if a swap or scroll happened, which is the only case the listener is told.
     */
    private var mOrginIndex = -1 //初始状态移动的哪个View
    private var mCurIndex = -1  //当前移动的View
    /**
     * Left margin of slot 0, so slot n sits at baseLeftMargin + n * itemWH; negative when the row
     * starts left of the screen.
     */
    private var baseLeftMargin = 0
    private var maxLeftMargin = 0 //最后一个元素的leftMargin
    private val tempLocation = IntArray(2) //记录当前手指拖动时，缩略图的xy轴
    /**
     * Set before each animation and cleared when it ends; swaps and scroll steps are skipped while
     * it is true, so two moves never overlap.
     */
    private var isHasAnimation = false //是否处于动画中
    /**
     * Side of each square thumbnail in pixels, and so also the width of one slot.
     */
    val itemWH = SizeUtils.dp2px(46f)

    /**
     * Repeats one scroll step every 10 ms while the held thumbnail is within half a thumbnail of
     * either screen edge, and polls every 10 ms while an animation runs; once the thumbnail is out
     * of both edge zones it stops posting itself.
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
     * 向左边自动滚动
     */
    private fun autoScrollBegin() {
        // At slot 0 there is nothing further left to reveal.
        if (mCurIndex <= 0) return
        val targetData = mOtherItemList.firstOrNull { it.index == mCurIndex - 1 }
        val tempList = mOtherItemList.toMutableList()
        // Margins are snapshotted before animating, so each frame adds fraction times distance to
        // a fixed start instead of compounding.
        tempList.forEach {
            val layoutParams = it.view.layoutParams
            it.preMarginLeft =
                if (layoutParams is MarginLayoutParams) layoutParams.leftMargin else 0
        }
        targetData?.let {
            mCurIndex--
            it.index += 1
            isHasAnimation = true
            // Every other thumbnail shifts right one slot to scroll the row, and the neighbour
            // two, one for the scroll and one for trading places with the held item, which stays
            // under the finger; with itemWH 138 at fraction 0.5 the neighbour has moved 138 px and
            // the rest 69 px.
            starValueAnimation {
                tempList.forEach { data ->
                    if (data == targetData) {
                        updateViewMrgLeft(
                            data.view,
                            (data.preMarginLeft + itemWH * 2 * it).toInt()
                        )
                    } else {
                        updateViewMrgLeft(data.view, (data.preMarginLeft + itemWH * it).toInt())
                    }
                }
            }
        }
    }

    /**
     * 向右滚动
     */
    private fun autoScrollEnd() {
        // mOtherItemList holds one fewer than all items, so its size equals the last slot index,
        // and a held item already there cannot scroll further.
        if (mCurIndex >= mOtherItemList.size) return
        val targetData = mOtherItemList.firstOrNull { it.index == mCurIndex + 1 }
        val tempList = mOtherItemList.toMutableList()
        tempList.forEach {
            val layoutParams = it.view.layoutParams
            it.preMarginLeft =
                if (layoutParams is MarginLayoutParams) layoutParams.leftMargin else 0
        }
        targetData?.let {
            mCurIndex++
            it.index -= 1
            isHasAnimation = true
            // Mirror of the left scroll: the others move left one slot, the neighbour two.
            starValueAnimation {
                tempList.forEach { data ->
                    if (data == targetData) {
                        updateViewMrgLeft(
                            data.view, (data.preMarginLeft - itemWH * 2 * it).toInt()
                        )
                    } else {
                        updateViewMrgLeft(data.view, (data.preMarginLeft - itemWH * it).toInt())
                    }
                }
            }
        }
    }

    /**
     * 延迟x毫秒进行滚动
     */
    private fun delayAutoScroll(mills: Long) {
        postDelayed(autoScrollRunnable, mills)
    }

    override fun onTouchLong(item: IBarItem, event: MotionEvent): Boolean {

        // initLongClick needs this x and does nothing while lastX and lastY are still -1.
        if (event.action == MotionEvent.ACTION_DOWN) {
            lastX = event.rawX
            lastY = event.rawY
        }
        if (mGroup == null) return false
        // Acts only once initLongClick has set the held item and view; otherwise false is
        // returned.
        mTouchItem?.let { itemView ->
            mSelTouchView?.let { view ->
                if (event.action == MotionEvent.ACTION_MOVE) {
                    // Only horizontal movement is applied; lastY is tracked but never used for
                    // positioning.
                    val offsetX = event.rawX - lastX

                    updateViewMrgLeft(
                        view,
                        offsetX.toInt() + ((view.layoutParams as? MarginLayoutParams)?.leftMargin ?: 0)
                    )
                    checkCanSwap(view)
                    //开始检测是否到了边界
                    view.getLocationOnScreen(tempLocation)
                    // Edge scrolling is armed only when the row is wider than the screen: slot 0
                    // starts left of it or the last slot ends past its right.
                    if (baseLeftMargin < 0 || maxLeftMargin + itemWH > ScreenUtils.getScreenWidth()) {
                        if (tempLocation[0] >= itemWH / 2 && tempLocation[0] + itemWH <= (ScreenUtils.getScreenWidth() - itemWH / 2)) {
                            removeCallbacks(autoScrollRunnable)
                        } else {
                            // One step runs at once; the 10 ms repeat that step just posted is
                            // replaced by a 100 ms one, so each move event restarts the wait
                            // before repeating.
                            autoScrollRunnable.run()
                            removeCallbacks(autoScrollRunnable)
                            postDelayed(autoScrollRunnable, 100)
                        }
                    }
                    lastX = event.rawX
                    lastY = event.rawY
                } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                    //移动完成，开始通知外部交互
                    if (mOrginIndex != mCurIndex) {
                        // Indexes are the original and final positions in the time-sorted list.
                        mListener?.swapComplete(mOrginIndex, mCurIndex)
                    }
                    lastX = -1f
                    lastY = -1f
                    mOrginIndex = -1
                    mCurIndex = -1
                    mSelTouchView = null
                    mTouchItem = null
                    // The overlay is hidden and emptied; the next long press rebuilds all
                    // thumbnails.
                    visibility = View.GONE
                    removeCallbacks(autoScrollRunnable)
                    removeAllViews()
                }
                return true
            }
        }
        return false
    }

    /**
     * 检测是否可以滑到目标位置
     */
    private fun checkCanSwap(curView: View) {
        // One swap at a time; the next move event checks again after the animation ends.
        if (isHasAnimation) return

        // A left swap happens when the held thumbnail's left edge passes the centre of the
        // neighbour one slot lower; e.g. neighbour at x 276 with width 138 has centre 345, so a
        // held x of 340 swaps and mCurIndex drops by one.
        if (mCurIndex > 0) {
            val targetData = mOtherItemList.firstOrNull { it.index == mCurIndex - 1 }
            targetData?.let { data ->
                if (curView.x < (data.view.x + data.view.width / 2)) {
                    //进行左移动
                    mCurIndex--
                    data.index += 1
                    data.preMarginLeft = data.view.layoutParams.run {
                        if (this is MarginLayoutParams)
                            leftMargin
                        else
                            0
                    }
                    isHasAnimation = true
                    starValueAnimation {
                        updateViewMrgLeft(data.view, (data.preMarginLeft + itemWH * it).toInt())
                    }
                }
            }
        }
        // Checked only if no left swap started; a right swap happens when the held thumbnail's
        // centre passes the neighbour's left edge, and that neighbour slides left one slot.
        if (!isHasAnimation && mCurIndex < mOtherItemList.size) {
            val targetData = mOtherItemList.firstOrNull { it.index == mCurIndex + 1 }
            targetData?.let { data ->
                if (curView.x + curView.width / 2 > data.view.x) {
                    //进行右移动
                    mCurIndex++
                    data.index -= 1
                    data.preMarginLeft = data.view.layoutParams.run {
                        if (this is MarginLayoutParams)
                            leftMargin
                        else
                            0
                    }
                    isHasAnimation = true
                    starValueAnimation {
                        updateViewMrgLeft(data.view, (data.preMarginLeft - itemWH * it).toInt())
                    }
                }
            }
        }
    }

    /**
     * 更新View marginLeft值
     */
    internal fun updateViewMrgLeft(view: View, x: Int) {
        // Cast expects this FrameLayout's LayoutParams, as set by addItemView; reassigning them
        // requests a new layout.
        val layoutParams = view.layoutParams as LayoutParams
        layoutParams.leftMargin = x
        view.layoutParams = layoutParams
    }

    override fun initLongClick(item: IBarItem) {
        // No recorded ACTION_DOWN means no x to place the row at.
        if (lastX == -1f && lastY == -1f) return
        val allBarItem = mGroup!!.getAllBarItems().toMutableList()
        if (allBarItem.size > 1) {
            // Slots follow each item's in-point time, so indexes given to the listener are
            // positions in that order.
            allBarItem.sortBy { barItem ->
                barItem.barData!!.getTimeAxis().getInPointMills()
            }
        }
        val indexOf = allBarItem.indexOf(item)
        if (indexOf < 0) return
        mOtherItemList.clear()
        mOrginIndex = indexOf
        mCurIndex = indexOf
        mTouchItem = item

        // Puts the held slot's left edge half a thumbnail left of the touch x, centring it under
        // the finger; e.g. index 2, itemWH 138, x 500 gives -276 + 500 - 69 = 155.
        baseLeftMargin = (-indexOf * itemWH + lastX - itemWH / 2).toInt()
        visibility = View.VISIBLE
        allBarItem.forEachIndexed { index, barItem ->
            if (barItem != item) {
                val view = addItemView(index, barItem)
                mOtherItemList.add(InnerTmepData(barItem, index, view))
            }
        }
        // Left margin of the last slot, used to tell whether the row runs past the right screen
        // edge.
        maxLeftMargin = baseLeftMargin + (allBarItem.size - 1) * itemWH

        // Added last, so FrameLayout draws it above the other thumbnails.
        mSelTouchView = addItemView(indexOf, item)
    }


    private var mListener: ITouchProxy.OnSwapListener? = null
    override fun setSwapListener(listener: ITouchProxy.OnSwapListener) {
        mListener = listener
    }

    /**
     * The mutable index and preMarginLeft track a thumbnail's current slot and its margin at the
     * start of the running animation.
     */
    data class InnerTmepData(
        val item: IBarItem,
        var index: Int,
        val view: View,
        var preMarginLeft: Int = 0
    )

    /**
     * 创建View
     */
    private fun addItemView(index: Int, iBarItem: IBarItem): View {
        /**
         * The picture comes from the first IDrawThumb in the item's draw list.
         */
        val thumbItem =
            iBarItem.drawThumbContainer.getDrawItemList()
                .firstOrNull { dItem -> dItem is IDrawThumb } as IDrawThumb

        /**
         * A 4x4 RGB_565 bitmap is shown when that item has no first thumb.
         */
        val bitmap = thumbItem.getFirstThumb()
            ?: Bitmap.createBitmap(4, 4, Bitmap.Config.RGB_565)

        val imageView = ImageView(context)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        imageView.setImageBitmap(bitmap)
        val lp = LayoutParams(itemWH, itemWH)
        /**
         * Slot index times itemWH from the row origin.
         */
        lp.leftMargin = baseLeftMargin + index * itemWH
        imageView.layoutParams = lp

        addView(imageView)

        return imageView
    }

    /**
     * 开始做动画
     */
    private fun starValueAnimation(progress: (Float) -> Unit) {
        //开始动画
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = 200
        // Each frame passes the fraction, 0 to 1, to the caller, which scales its distance by it.
        animator.addUpdateListener {
            progress.invoke(it.animatedValue as Float)
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // Callers set the flag before starting; clearing it here lets checkCanSwap and the
                // auto scroll take their next step.
                isHasAnimation = false
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }

        })
        animator.start()
    }
}
