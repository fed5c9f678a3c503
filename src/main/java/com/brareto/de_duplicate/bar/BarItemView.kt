/*
 * Renders one timeline bar as a body between two drag handles, places it horizontally from its in
 * and out points through IMeasureTime, and turns touches into edits of those points. Dragging a
 * handle trims the start or end through moveLeft or moveRight, clamped to the axis limits. Moving
 * a handle into the 30 dp zone at either screen edge starts a runnable that repeats every 10 ms,
 * keeps extending the trim and reports each step through onBarScroll. A long press on the body
 * lets the whole bar slide: it is redrawn on each move and committed once on release. A plain tap
 * selects the item through the activity-scoped DupTimeLineViewModel, whose curSelId LiveData
 * drives the selected look of each BarItemView in that activity, while resetLocate alone maps
 * times to margins, widths and handle translations and waits for layout first.
 */
package com.brareto.de_duplicate.bar

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.MutableLiveData
import com.brareto.de_duplicate.R
import com.brareto.ms_tl.bar.intef.Bar_Move_Ing
import com.brareto.ms_tl.bar.intef.Bar_Move_Start
import com.brareto.ms_tl.bar.intef.Bar_Move_Stop
import com.brareto.ms_tl.bar.intef.IBarData
import com.brareto.ms_tl.bar.intef.IBarItem
import com.brareto.ms_tl.bar.intef.IDrawContainer
import com.brareto.ms_tl.bar.intef.IMeasureTime
import com.brareto.ms_tl.bar.intef.ITouchProxy
import com.brareto.de_duplicate.databinding.DupBarItemModelBinding
import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.ms_tl.bar.data.IdBase
import com.brareto.de_duplicate.util.CacheUtils
import com.brareto.de_duplicate.vm.DupTimeLineViewModel
import com.brareto.utils_standard.util.ScreenUtils
import com.brareto.utils_standard.util.SizeUtils
import com.brareto.utils_standard.util.TouchUtils

/**
 * Must be created with an AppCompatActivity context, because both the view-model delegate and the
 * selection observer in init cast context to it.
 */
class BarItemView(
    context: Context, attributeSet: AttributeSet? = null
) : FrameLayout(context, attributeSet), IBarItem {

    /**
     * Shared constants are read once, when the companion is first initialized, so
     * AutoScrollRightSide keeps the screen width of that moment.
     */
    companion object {
        //滑动方向
        val Scroll_None = 0
        val Scroll_Left_SIDE = 1
        val Scroll_Right_SIDE = 2

        /**
         * One tick every 10 ms moves 3 dp, roughly 300 dp per second while the finger stays in an
         * edge zone.
         */
        val AutoScrollLWidthUnit = SizeUtils.dp2px(3f)
        val AutoScrollLeftSide = SizeUtils.dp2px(30f)
        val AutoScrollRightSide = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30f)
    }

    /**
     * Inflated without a parent and added as the only child in init.
     */
    private val binding: DupBarItemModelBinding =
        DupBarItemModelBinding.inflate(LayoutInflater.from(context))
    /**
     * Null until setBarData; the move and stop handlers dereference it with !! because onDown has
     * already declined the gesture when it is null.
     */
    private var mItemData: IBarData? = null
    private var mChangeListener: IBarItem.IBarChangeListener? = null
    /**
     * Used by resetLocate to place the start handle just left of the body.
     */
    private var mDragIconWidth: Int = SizeUtils.dp2px(16f)//拖动块的宽度
    private var mLongClickProxy: ITouchProxy? = null
    private var mItemClickProxy: OnClickListener? = null

    /**
     * Scoped to the activity, so every bar in it shares one curSelId.
     */
    private val mViewModel: DupTimeLineViewModel by (context as AppCompatActivity).viewModels<DupTimeLineViewModel>()

    //是否响应长按
    private var isLongClick = false

    //长按执行的任务
    private val longRunable = Runnable {
        // Runs only if the finger stays down for the long-press timeout without an onMove or click
        // cancelling it; from then on the parent may not intercept, and body moves drag the bar
        // instead of ending in a click.
        requestDisallowInterceptTouchEvent(true)
        isLongClick = true
        CacheUtils.vibrator()
        // When the proxy claims the long press, later moves and the release are forwarded to it
        // instead of sliding the bar.
        if (mLongClickProxy?.isInterceptLongClick() == true) {
            mLongClickProxy?.initLongClick(this@BarItemView)
        }
    }

    //自动滑动的状态
    private var scrollDir = Scroll_None

    //自动滑动累计单方向已经滑动的距离
    private var mAutoScrollTotalWith = 0

    //每次自动滑动的宽度
    private var mAutoScrollLWidthOnce = 0


    //自动滑动需要的Runnable
    private var mScrollRunnable: Runnable? = null

    /**
     * Called from both handles' onStop. Resetting scrollDir is what ends a pending tick: the
     * runnable that is already posted still runs once, matches no branch and does not repost.
     */
    private fun clearAutoScrollSetting() {
        scrollDir = Scroll_None
        mAutoScrollTotalWith = 0
        mAutoScrollLWidthOnce = 0
        mScrollRunnable = null
    }

    /**
     * originInMills and originOutMills are the in and out points captured on touch down. totalX is
     * the finger offset when auto-scroll starts and stays fixed while each tick adds one step.
     */
    private fun createScrollRunnbale(
        item: IBarData, originInMills: Long, originOutMills: Long, totalX: Int
    ) {
        // Each tick adds one signed step to the accumulated offset and reapplies the trim from the
        // drag-start origins. Example: with totalX 40 and a step of 9 px, the third tick trims for
        // 40 + 27 = 67 px.
        mScrollRunnable = Runnable {
            when (scrollDir) {
                Scroll_Left_SIDE -> {
                    mAutoScrollTotalWith += mAutoScrollLWidthOnce
                    val trimEnd =
                        !moveLeft(item, originInMills, originOutMills, totalX + mAutoScrollTotalWith)
                    // trimEnd is true while the trim was not clamped. A clamp stops reposting, but
                    // scrollDir stays set until the finger reverses or lifts.
                    if (trimEnd) {
                        mChangeListener?.onBarScroll(mAutoScrollLWidthOnce)
                        mScrollRunnable?.apply {
                            postDelayed(this, 10)
                        }
                    }
                }
                // Same loop for the end handle, through moveRight.
                Scroll_Right_SIDE -> {
                    mAutoScrollTotalWith += mAutoScrollLWidthOnce
                    val trimEnd =
                        !moveRight(item, originInMills, originOutMills, totalX + mAutoScrollTotalWith)
                    if (trimEnd) {
                        mChangeListener?.onBarScroll(mAutoScrollLWidthOnce)
                        mScrollRunnable?.apply {
                            postDelayed(this, 10)
                        }
                    }
                }
            }
        }
        // The first tick runs 10 ms after auto-scroll starts.
        mScrollRunnable?.apply {
            postDelayed(this, 10)
        }
    }

    /**
     * Trims the start. in = originInMills + time for totalX, clamped to minInPointMills and to a
     * duration within minDurationMills..maxDurationMills, with out fixed at originOutMills. Example:
     * originInMills=1000, originOutMills=5000, minDuration 500; a drag to 4800 leaves 200 ms, so in
     * becomes 4500. Writes inPointMills on every call and returns true when clamped.
     */
    private fun moveLeft(item: IBarData, originInMills: Long, originOutMills: Long, totalX: Int): Boolean {
        val distance = item.getMeasureTime().widthToTimeMills(totalX)
        var this_msec_in = originInMills + distance
        var flag = false
        // The minimum in point is checked first; when it clamps, the duration limits are not
        // checked on this call.
        if (this_msec_in < item.getTimeAxis().getAxisLimitData().minInPointMs) {
            this_msec_in = item.getTimeAxis().getAxisLimitData().minInPointMs
            flag = true
        } else {
            val this_msec_duration = originOutMills - this_msec_in
            if (this_msec_duration < item.getTimeAxis().getAxisLimitData().minDurationMs) {
                this_msec_in = originOutMills - item.getTimeAxis().getAxisLimitData().minDurationMs
                flag = true
            } else if (this_msec_duration > item.getTimeAxis().getAxisLimitData().maxDurationMs) {
                this_msec_in = originOutMills - item.getTimeAxis().getAxisLimitData().maxDurationMs
                flag = true
            }
        }
        // The view is placed before the axis is written, and both use the same clamped value.
        resetLocate(this_msec_in, originOutMills, item.getMeasureTime())
        item.getTimeAxis().setInPointMills(this_msec_in)
        return flag
    }

    /**
     * Mirror of moveLeft for the end: out = originOutMills + time for totalX, clamped to
     * maxOutPointMills and to the duration limits, with in fixed at originInMills.
     */
    private fun moveRight(item: IBarData, originInMills: Long, originOutMills: Long, totalX: Int): Boolean {
        val distance = item.getMeasureTime().widthToTimeMills(totalX)
        var this_msec_out = originOutMills + distance
        var flag = false
        if (this_msec_out > item.getTimeAxis().getAxisLimitData().maxOutPointMs) {
            this_msec_out = item.getTimeAxis().getAxisLimitData().maxOutPointMs
            flag = true
        } else {
            // Example: originIn 1000, originOut 5000, maxDuration 6000 and maxOut 20000. A drag
            // worth 3000 ms gives out 8000 and a duration of 7000, so out is clamped to 7000 and
            // true is returned.
            val this_msec_duration = this_msec_out - originInMills
            if (this_msec_duration < item.getTimeAxis().getAxisLimitData().minDurationMs) {
                this_msec_out = originInMills + item.getTimeAxis().getAxisLimitData().minDurationMs
                flag = true
            } else if (this_msec_duration > item.getTimeAxis().getAxisLimitData().maxDurationMs) {
                this_msec_out = originInMills + item.getTimeAxis().getAxisLimitData().maxDurationMs
                flag = true
            }
        }
        resetLocate(originInMills, this_msec_out, item.getMeasureTime())
        item.getTimeAxis().setOutPointMills(this_msec_out)
        return flag

    }


    init {
        addView(binding.root)
        // Each selection change reapplies the selected look. The bar whose id matches shows as
        // selected and the others as unselected.
        mViewModel.curSelId.observe(context as AppCompatActivity) {
            showSelectStatus(mItemData?.getId() == it)
        }
        // Start-handle drag. The origins are captured on down, and every later position comes from
        // them plus the total finger offset rather than from per-event increments.
        binding.ivDragPre.setOnTouchListener(object : TouchUtils.OnTouchUtilsListener() {

            var orginInMills: Long = 0
            var orginOutMills: Long = 0
            override fun onDown(
                view: View?,
                x: Int,
                y: Int,
                event: MotionEvent?
            ): Boolean {
                // With no data, or with drag unsupported, returning false declines the gesture.
                // Otherwise the parent is asked not to intercept, so it cannot take over the
                // horizontal drag.
                if (mItemData?.isSupportDrag() != true) return false
                requestDisallowInterceptTouchEvent(true)
                orginInMills = mItemData!!.getTimeAxis().getInPointMills()
                orginOutMills = mItemData!!.getTimeAxis().getOutPointMills()
                mChangeListener?.onBarLeftChange(Bar_Move_Start)
                return true
            }

            override fun onMove(
                view: View?,
                direction: Int,
                x: Int,
                y: Int,
                dx: Int,
                dy: Int,
                totalX: Int,
                totalY: Int,
                event: MotionEvent
            ): Boolean {
                val item = mItemData!!
                // Moving right into the right edge zone, or left into the left one, starts
                // auto-scroll. The sign of the step records the direction, while scrollDir only
                // records that the start handle owns the loop.
                when {
                    (scrollDir == Scroll_None && dx > 0 && event.rawX > AutoScrollRightSide) -> {
                        scrollDir = Scroll_Left_SIDE
                        mAutoScrollLWidthOnce = AutoScrollLWidthUnit
                        createScrollRunnbale(item, orginInMills, orginOutMills, totalX)
                    }
                    (scrollDir == Scroll_None && dx < 0 && event.rawX < AutoScrollLeftSide) -> {
                        scrollDir = Scroll_Left_SIDE
                        mAutoScrollLWidthOnce = -AutoScrollLWidthUnit
                        createScrollRunnbale(item, orginInMills, orginOutMills, totalX)
                    }
                    // During auto-scroll, moves in the same direction or with dx 0 are ignored so
                    // that the runnable alone drives the trim. A reverse move stops the loop and
                    // applies the finger offset plus everything auto-scroll added.
                    scrollDir == Scroll_Left_SIDE -> {
                        if ((dx >= 0 && mAutoScrollLWidthOnce > 0) || (dx <= 0 && mAutoScrollLWidthOnce < 0)) {
                            //不管
                        } else {
                            scrollDir = Scroll_None
                            moveLeft(
                                item,
                                orginInMills,
                                orginOutMills,
                                totalX + mAutoScrollTotalWith
                            )
                        }
                    }
                    else -> {
                        // Ordinary drag. mAutoScrollTotalWith keeps any earlier auto-scroll offset
                        // until onStop clears it.
                        scrollDir = Scroll_None
                        moveLeft(item, orginInMills, orginOutMills, totalX + mAutoScrollTotalWith)
                    }
                }
                // Ing is reported on every move, including moves ignored during auto-scroll.
                mChangeListener?.onBarLeftChange(Bar_Move_Ing)
                return true
            }

            override fun onStop(
                view: View?,
                direction: Int,
                x: Int,
                y: Int,
                totalX: Int,
                totalY: Int,
                vx: Int,
                vy: Int,
                event: MotionEvent?
            ): Boolean {
                // The parent may intercept again. A lift with totalX 0 neither retrims nor reports
                // Stop, so a handle tapped in place reports Start without Stop.
                requestDisallowInterceptTouchEvent(false)
                //最后一次移动之后抬手了，则再次计算一下位移
                if (totalX != 0) {
                    val item = mItemData!!
                    moveLeft(item, orginInMills, orginOutMills, totalX + mAutoScrollTotalWith)
                    mChangeListener?.onBarLeftChange(Bar_Move_Stop)
                }
                clearAutoScrollSetting()
                return true
            }

        })
        // End-handle drag, mirroring the start handle with moveRight, Scroll_Right_SIDE and
        // onBarRightChange.
        binding.ivDragLast.setOnTouchListener(object : TouchUtils.OnTouchUtilsListener() {

            var orginInMills: Long = 0
            var orginOutMills: Long = 0
            override fun onDown(
                view: View?,
                x: Int,
                y: Int,
                event: MotionEvent?
            ): Boolean {
                if (mItemData?.isSupportDrag() != true) return false
                requestDisallowInterceptTouchEvent(true)
                orginInMills = mItemData!!.getTimeAxis().getInPointMills()
                orginOutMills = mItemData!!.getTimeAxis().getOutPointMills()
                mChangeListener?.onBarRightChange(Bar_Move_Start)
                return true
            }

            override fun onMove(
                view: View?,
                direction: Int,
                x: Int,
                y: Int,
                dx: Int,
                dy: Int,
                totalX: Int,
                totalY: Int,
                event: MotionEvent
            ): Boolean {
                val item = mItemData!!
                when {
                    (scrollDir == Scroll_None && dx > 0 && event.rawX > AutoScrollRightSide) -> {
                        scrollDir = Scroll_Right_SIDE
                        mAutoScrollLWidthOnce = AutoScrollLWidthUnit
                        createScrollRunnbale(item, orginInMills, orginOutMills, totalX)
                    }
                    (scrollDir == Scroll_None && dx < 0 && event.rawX < AutoScrollLeftSide) -> {
                        scrollDir = Scroll_Right_SIDE
                        mAutoScrollLWidthOnce = -AutoScrollLWidthUnit
                        createScrollRunnbale(item, orginInMills, orginOutMills, totalX)
                    }
                    scrollDir == Scroll_Right_SIDE -> {
                        if ((dx >= 0 && mAutoScrollLWidthOnce > 0) || (dx <= 0 && mAutoScrollLWidthOnce < 0)) {
                            //不管
                        } else {
                            scrollDir = Scroll_None
                            moveRight(
                                item,
                                orginInMills,
                                orginOutMills,
                                totalX + mAutoScrollTotalWith
                            )
                        }
                    }
                    else -> {
                        scrollDir = Scroll_None
                        moveRight(item, orginInMills, orginOutMills, totalX + mAutoScrollTotalWith)
                    }
                }
                mChangeListener?.onBarRightChange(Bar_Move_Ing)
                return true
            }

            override fun onStop(
                view: View?,
                direction: Int,
                x: Int,
                y: Int,
                totalX: Int,
                totalY: Int,
                vx: Int,
                vy: Int,
                event: MotionEvent?
            ): Boolean {
                requestDisallowInterceptTouchEvent(false)
                //最后一次移动之后抬手了，则再次计算一下位移
                if (totalX != 0) {
                    val item = mItemData!!
                    moveRight(item, orginInMills, orginOutMills, totalX + mAutoScrollTotalWith)
                    mChangeListener?.onBarRightChange(Bar_Move_Stop)
                }
                clearAutoScrollSetting()
                return true
            }

        })
        // A tap cancels the pending long press before the click is handled.
        binding.layoutEleCenter.setOnClickListener {
            removeCallbacks(longRunable)
            clickThumb()
        }
        // Body drag. The bar moves only after the long press has fired; any earlier onMove cancels
        // it and leaves the gesture to click handling.
        binding.layoutEleCenter.setOnTouchListener(object : TouchUtils.OnTouchUtilsListener() {

            var orginInMills: Long = 0
            var orginOutMills: Long = 0

            override fun onDown(
                view: View,
                x: Int,
                y: Int,
                event: MotionEvent
            ): Boolean {
                // Start is reported on every accepted down, even one that ends as a tap, and the
                // proxy sees the down event before any long press exists.
                if (mItemData?.isSupportMove() != true) return false
                postDelayed(longRunable, ViewConfiguration.getLongPressTimeout().toLong())
                orginInMills = mItemData!!.getTimeAxis().getInPointMills()
                orginOutMills = mItemData!!.getTimeAxis().getOutPointMills()
                mChangeListener?.onBarMove(Bar_Move_Start)
                mLongClickProxy?.onTouchLong(this@BarItemView, event)
                return true
            }

            override fun onMove(
                view: View?,
                direction: Int,
                x: Int,
                y: Int,
                dx: Int,
                dy: Int,
                totalX: Int,
                totalY: Int,
                event: MotionEvent
            ): Boolean {
                if (isLongClick) {
                    if (mLongClickProxy?.isInterceptLongClick() == true) {
                        return mLongClickProxy!!.onTouchLong(this@BarItemView, event)
                    }
                    val item = mItemData!!
                    var this_msec_in: Long
                    var this_msec_out: Long
                    val distance = item.getMeasureTime().widthToTimeMills(totalX)
                    this_msec_in = orginInMills + distance
                    this_msec_out = orginOutMills + distance
                    // Both points shift by one distance, so the duration stays fixed, and a clamp
                    // at either limit shifts both only by what fits. Example: in 1000, out 3000,
                    // minIn 0 and distance -1500 give in -500, so in becomes 0 and out becomes
                    // 3000 + (0 - 1000) = 2000.
                    if (this_msec_in < item.getTimeAxis().getAxisLimitData().minInPointMs) {
                        this_msec_in = item.getTimeAxis().getAxisLimitData().minInPointMs
                        this_msec_out =
                            orginOutMills + (item.getTimeAxis().getAxisLimitData().minInPointMs - orginInMills)
                    } else if (this_msec_out > item.getTimeAxis().getAxisLimitData().maxOutPointMs) {
                        this_msec_out = item.getTimeAxis().getAxisLimitData().maxOutPointMs
                        this_msec_in =
                            orginInMills + (item.getTimeAxis().getAxisLimitData().maxOutPointMs - orginOutMills)
                    }
                    // Only the layout moves here; the time axis is written once, in onStop.
                    resetLocate(this_msec_in, this_msec_out, item.getMeasureTime())
                    mChangeListener?.onBarMove(Bar_Move_Ing)
                } else {
                    removeCallbacks(longRunable)
                    return false//处理点击事件
                }
                return true
            }

            override fun onStop(
                view: View,
                direction: Int,
                x: Int,
                y: Int,
                totalX: Int,
                totalY: Int,
                vx: Int,
                vy: Int,
                event: MotionEvent
            ): Boolean {
                // Needed because the lift can arrive before any onMove has cancelled the long
                // press.
                view.removeCallbacks(longRunable)//二次确认移除
                requestDisallowInterceptTouchEvent(false)//不管是不是拦截都要释放
                if (isLongClick) {
                    // isLongClick is cleared before the release goes to the proxy, so the next
                    // gesture starts without a long press.
                    if (mLongClickProxy?.isInterceptLongClick() == true) {
                        isLongClick = false
                        return mLongClickProxy!!.onTouchLong(this@BarItemView, event)
                    }
                    val item = mItemData!!
                    val this_msec_in: Long
                    val this_msec_out: Long
                    val distance = item.getMeasureTime().widthToTimeMills(totalX)
                    this_msec_in = orginInMills + distance
                    this_msec_out = orginOutMills + distance
                    var newDistance = distance
                    // Applies the same clamp as onMove, expressed as a single offset, then commits
                    // it to the axis with moveMills.
                    if (this_msec_in < item.getTimeAxis().getAxisLimitData().minInPointMs) {
                        newDistance = (item.getTimeAxis().getAxisLimitData().minInPointMs - orginInMills)
                    } else if (this_msec_out > item.getTimeAxis().getAxisLimitData().maxOutPointMs) {
                        newDistance = (item.getTimeAxis().getAxisLimitData().maxOutPointMs - orginOutMills)
                    }
                    item.getTimeAxis().moveMills(newDistance)

                    isLongClick = false
                    mChangeListener?.onBarMove(Bar_Move_Stop)
                }
                return true
            }

        })
    }

    /**
     * Does nothing until data is bound. Items without drag support only get the selected flag and
     * border. Draggable items also get square corners and visible handles when selected, and 4 dp
     * corners with hidden handles otherwise.
     */
    private fun showSelectStatus(isSelect: Boolean) {
        mItemData?.apply {
            binding.layoutEleCenter.isSelected = isSelect
            binding.layoutEleCenter.setBorderEnable(isSelect)
            if (isSupportDrag()) {
                if (isSelect) {
                    binding.layoutEleCenter.setCornerRadius(0f)
                } else {
                    binding.layoutEleCenter.setCornerRadius(SizeUtils.dp2px(4f).toFloat())
                }
                binding.ivDragPre.visibility = if (isSelect) VISIBLE else GONE
                binding.ivDragLast.visibility = if (isSelect) VISIBLE else GONE
            }
        }
    }

    /**
     * An installed item click proxy takes the click alone and leaves selection unchanged.
     * Otherwise the item becomes the current selection unless it already is; an id that is not an
     * IdInfo reaches setCurSelId as null.
     */
    private fun clickThumb() {
        mItemClickProxy?.let {
            it.onClick(this)
            return
        }
        mItemData?.apply {
            if (getId() != mViewModel.curSelIdValue) {
                mViewModel.setCurSelId(getId() as? IdInfo)
            }
        }
    }

    /**
     * 获取绘制节点的Canvas所属的view
     */
    override val drawThumbContainer: IDrawContainer get() {
        return binding.barThumbView
    }

    override fun getDrawMaskContainer(): IDrawContainer {
        return binding.barMaskView
    }

    /**
     * 设置绑定的数据
     * @param data 绑定的数据
     */
    override fun setBarData(curIdObserver: MutableLiveData<out IdBase>, data: IBarData) {
        // Delegates to the one-argument form, which reads selection from the view model.
        setBarData(data)
    }

    /**
     * Marks the bar as selected when it matches the current selection, then places it; resetLocate
     * may defer the placement until layout.
     */
    fun setBarData(data: IBarData) {
        mItemData = data
        val curSelId = mViewModel.curSelIdValue
        if ((mItemData?.getId()) == curSelId) {
            showSelectStatus(true)
        }
        resetLocate(data.getTimeAxis().getInPointMills(), data.getTimeAxis().getOutPointMills(), data.getMeasureTime())
    }


    /**
     * 设置条目变化监听
     */
    override fun setBarChangeListener(listener: IBarItem.IBarChangeListener) {
        mChangeListener = listener
    }


    override fun setLongClickProxy(proxy: ITouchProxy) {
        this.mLongClickProxy = proxy
    }

    override fun setOnItemClickProxy(proxy: OnClickListener?) {
        mItemClickProxy = proxy
    }

    override fun setSelectStatus(isSelect: Boolean) {
        showSelectStatus(isSelect)
    }

    fun useBigStyle() {
        // Applies the dup_bar_main_h dimension through setBarHeight.
        setBarHeight(resources.getDimension(R.dimen.dup_bar_main_h).toInt())
    }

    override fun setBarHeight(px: Int) {
        val barHeight = px
        // Sets the same height on the body, the mask and both handles; the thumb view's height is
        // not changed here.
        binding.layoutEleCenter.updateLayoutParams<ViewGroup.LayoutParams> {
            height = barHeight
        }
        binding.barMaskView.updateLayoutParams<ViewGroup.LayoutParams> {
            height = barHeight
        }
        binding.ivDragPre.updateLayoutParams<ViewGroup.LayoutParams> {
            height = barHeight
        }
        binding.ivDragLast.updateLayoutParams<ViewGroup.LayoutParams> {
            height = barHeight
        }
    }

    /**
     * 返回绑定的数据
     */
    override val barData: IBarData? get() {
        return mItemData
    }

    override fun refreshUi() {
        // Places the bar again from the item's current in and out points; does nothing before data
        // is bound.
        mItemData?.let {
            resetLocate(it.getTimeAxis().getInPointMills(), it.getTimeAxis().getOutPointMills(), it.getMeasureTime())
        }
    }

    override val itemMainView: View get() {
        return this
    }

    /**
     * 刷新绘制
     */
    override fun invalidateDraw() {
        // Also repaints both draw containers, so the thumbs and the mask follow the view.
        invalidate()
        drawThumbContainer.invalidateDraw()
        getDrawMaskContainer().invalidateDraw()
    }

    private fun resetLocate(starInMills: Long, endMills: Long, measureTime: IMeasureTime) {
        // Until the view has a nonzero width and height, this retries every 30 ms with the same
        // arguments and logs each attempt.
        if (width == 0 || height == 0) {
            //放在布局完成后再操作
            Log.e("BarItemView", "宽 =${width} 高= ${height}")
            postDelayed({ resetLocate(starInMills, endMills, measureTime) }, 30)
            return
        }
        // Body width is the duration in pixels, and its left margin is the start in pixels plus
        // the start margin; the handles sit just outside both ends. Example: start 100 px,
        // duration 200 px, start margin 20 and mDragIconWidth 48 give left margin 120, width 200
        // and handle translations 72 and 320.
        val timemsec = endMills - starInMills
        val msecWidthPx = measureTime.timeMillsToWidth(timemsec)
        val timeWidthPx = measureTime.timeMillsToWidth(starInMills)
        binding.layoutEleCenter.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            width = msecWidthPx
            leftMargin = timeWidthPx + measureTime.getStartMarginLeft()
        }
        binding.ivDragPre.apply {
            translationX = (timeWidthPx + measureTime.getStartMarginLeft() - mDragIconWidth).toFloat()
        }
        binding.ivDragLast.apply {
            translationX =
                (timeWidthPx + measureTime.getStartMarginLeft() + msecWidthPx).toFloat()
        }
    }

    /**
     * Releases the thumb and mask containers. The selection observer is bound to the activity
     * lifecycle, not to this call.
     */
    override fun release() {
        binding.barThumbView.release()
        binding.barMaskView.release()
    }

}
