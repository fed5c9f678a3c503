/*
 * Draws one clip bar on a timeline, sizing and placing it from an IBarData's in and out points
 * through that data's IMeasureTime time-to-pixel conversion. Three touch paths edit the clip: the
 * left handle trims the in point, the right handle trims the out point, and a long press on the
 * center slides the whole clip. Each path reports Start, Ing and Stop phases to the
 * IBarChangeListener, and the time axis itself is written only in the Stop phase. Selection lives
 * in the activity-scoped DupTimeLineViewModel and drives the border, corners and handle
 * visibility. setBarData must run before any gesture is accepted, because each onDown declines
 * while no data is set.
 */
package com.brareto.crosscutting.timeline

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.meicam.sdk.NvsStreamingContext
import com.brareto.crosscutting.R
import com.brareto.crosscutting.databinding.CrosscuttingBarItemModelBinding
import com.brareto.crosscutting.timeline.intef.Bar_Move_Ing
import com.brareto.crosscutting.timeline.intef.Bar_Move_Start
import com.brareto.crosscutting.timeline.intef.Bar_Move_Stop
import com.brareto.crosscutting.timeline.intef.IBarData
import com.brareto.crosscutting.timeline.intef.IBarItem
import com.brareto.crosscutting.timeline.intef.IDrawContainer
import com.brareto.crosscutting.timeline.intef.IMeasureTime
import com.brareto.crosscutting.utils.CacheUtils
import com.brareto.utils_standard.util.SizeUtils
import com.brareto.utils_standard.util.TouchUtils

/**
 * The context must be a ComponentActivity for the viewModels delegate and an AppCompatActivity for
 * the LiveData observer, otherwise the casts throw.
 */
class BarItemView constructor(context: Context, attributeSet: AttributeSet? = null) :
    FrameLayout(context, attributeSet), IBarItem {
    /**
     * Inflated without a parent and attached in init through addView.
     */
    private val binding = CrosscuttingBarItemModelBinding.inflate(LayoutInflater.from(context))
    /**
     * Width of the left handle, used in resetLocate so the handle's right edge sits on the bar's
     * left edge.
     */
    private var mDragIconWidth = SizeUtils.dp2px(16f)
    private var mChangeListener: IBarItem.IBarChangeListener? = null
    private var mItemData: IBarData? = null
    /**
     * Set only by longRunable once the long-press timeout passes, and cleared when the center
     * gesture stops, so a center drag moves the clip only after a long press.
     */
    private var isLongClick = false
    /**
     * Optional delegate that can take over long-press gestures; when isInterceptLongClick returns
     * true it receives the events instead of the built-in move.
     */
    private var mLongClickProxy: ITouchProxy? = null

    private var mOnItemClickListener: OnClickListener? = null
    /**
     * Activity-scoped, so every bar in the same activity shares one selection id.
     */
    private val mViewModel: DupTimeLineViewModel by (context as ComponentActivity).viewModels()

    init {
        addView(binding.root)
        // Re-evaluates the selected look whenever the shared selection id changes; the bar shows
        // as selected only when its own id equals the new value.
        mViewModel.curSelId.observe(context as AppCompatActivity) { idInfo ->
            showSelectStatus(mItemData?.getId() == (idInfo ?: false))
        }
        binding.apply {
            ivDragPre.setOnTouchListener(object : TouchUtils.OnTouchUtilsListener() {
                // Captured at touch down so every move computes from the drag's start values and
                // the offsets do not accumulate.
                var orginInMills = 0L
                var orginOutMills = 0L
                override fun onDown(view: View?, x: Int, y: Int, event: MotionEvent?): Boolean {
                    // Declining the down event means this gesture gets no move or stop callbacks
                    // for non-draggable data.
                    if (mItemData?.isSupportDrag() != true) return false
                    // Keeps ancestor views from intercepting the horizontal drag while the handle
                    // is held.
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
                    event: MotionEvent?
                ): Boolean {
                    val data = mItemData!!
                    // totalX is the whole displacement since touch down, converted to
                    // milliseconds.
                    val mills = data.getMeasureTime().widthToTimeMills(totalX)
                    // Clamping runs afterwards, so the bounds win over the snap.
                    var newMills = snapToPlayhead(orginInMills + mills)

                    // Only one bound applies per pass because of the else-if chain. Example: in
                    // 1000, out 5000, min duration 500, dragged to 4700 gives 300 < 500, so the
                    // new in point is 4500.
                    if (newMills < data.getTimeAxis().getMinInPointMills()) {
                        newMills = data.getTimeAxis().getMinInPointMills()
                    } else if (orginOutMills - newMills < data.getTimeAxis().getMinDurationMills()) {
                        newMills = orginOutMills - data.getTimeAxis().getMinDurationMills()
                    } else if (orginOutMills - newMills > data.getTimeAxis().getMaxDurationMills()) {
                        newMills = orginOutMills - data.getTimeAxis().getMaxDurationMills()
                    }
                    // During the move only the layout changes; the time axis keeps its old in
                    // point until onStop.
                    resetLocate(newMills, orginOutMills, data.getMeasureTime())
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
                    // Gives interception back to ancestors whether or not the handle moved.
                    requestDisallowInterceptTouchEvent(false)
                    //移动了，设置新的值
                    if (totalX != 0) {
                        val data = mItemData!!
                        val mills = data.getMeasureTime().widthToTimeMills(totalX)
                        var newMills = snapToPlayhead(orginInMills + mills)
                        if (newMills < data.getTimeAxis().getMinInPointMills()) {
                            newMills = data.getTimeAxis().getMinInPointMills()
                        } else if (orginOutMills - newMills < data.getTimeAxis().getMinDurationMills()) {
                            newMills = orginOutMills - data.getTimeAxis().getMinDurationMills()
                        } else if (orginOutMills - newMills > data.getTimeAxis().getMaxDurationMills()) {
                            newMills = orginOutMills - data.getTimeAxis().getMaxDurationMills()
                        }
                        resetLocate(newMills, orginOutMills, data.getMeasureTime())
                        // Commits only the in point; the out point stays at the value captured on
                        // touch down.
                        data.getTimeAxis().setInPointMills(newMills)
                        mChangeListener?.onBarLeftChange(Bar_Move_Stop)
                    }
                    return true
                }
            })

            // Mirror of the left handle: trims the out point against the max out point and the
            // duration limits.
            ivDragLast.setOnTouchListener(object : TouchUtils.OnTouchUtilsListener() {
                var orginInMills = 0L
                var orginOutMills = 0L
                override fun onDown(view: View?, x: Int, y: Int, event: MotionEvent?): Boolean {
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
                    event: MotionEvent?
                ): Boolean {
                    val data = mItemData!!
                    val mills = data.getMeasureTime().widthToTimeMills(totalX)
                    var newMills = snapToPlayhead(orginOutMills + mills)
                    // Example: in 1000, max out 8000, max duration 4000, dragged to 6000 gives
                    // 5000 > 4000, so the out point becomes 5000.
                    if (newMills > data.getTimeAxis().getMaxOutPointMills()) {
                        newMills = data.getTimeAxis().getMaxOutPointMills()
                    } else if (newMills - orginInMills < data.getTimeAxis().getMinDurationMills()) {
                        newMills = orginInMills + data.getTimeAxis().getMinDurationMills()
                    } else if (newMills - orginInMills > data.getTimeAxis().getMaxDurationMills()) {
                        newMills = orginInMills + data.getTimeAxis().getMaxDurationMills()
                    }
                    resetLocate(orginInMills, newMills, data.getMeasureTime())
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
                    //移动了，设置新的值
                    if (totalX != 0) {
                        val data = mItemData!!
                        val mills = data.getMeasureTime().widthToTimeMills(totalX)
                        var newMills = snapToPlayhead(orginOutMills + mills)
                        if (newMills > data.getTimeAxis().getMaxOutPointMills()) {
                            newMills = data.getTimeAxis().getMaxOutPointMills()
                        } else if (newMills - orginInMills < data.getTimeAxis().getMinDurationMills()) {
                            newMills = orginInMills + data.getTimeAxis().getMinDurationMills()
                        } else if (newMills - orginInMills > data.getTimeAxis().getMaxDurationMills()) {
                            newMills = orginInMills + data.getTimeAxis().getMaxDurationMills()
                        }
                        resetLocate(orginInMills, newMills, data.getMeasureTime())
                        // Commits only the out point; the in point is untouched.
                        data.getTimeAxis().setOutPointMills(newMills)
                        mChangeListener?.onBarRightChange(Bar_Move_Stop)
                    }
                    return true
                }
            })

            // A click cancels any pending long press before running the selection logic.
            layoutEleCenter.setOnClickListener {
                removeCallbacks(longRunable)
                clickThumb()
            }

            layoutEleCenter.setOnTouchListener(object : TouchUtils.OnTouchUtilsListener() {
                var orginInMills = 0L
                var orginOutMills = 0L
                override fun onDown(view: View, x: Int, y: Int, event: MotionEvent): Boolean {
                    if (mItemData?.isSupportMove() != true) return false
                    // Starts the long-press timer; a move before it fires cancels it in onMove.
                    view.postDelayed(
                        longRunable,
                        ViewConfiguration.getLongPressTimeout().toLong()
                    )
                    orginInMills = mItemData!!.getTimeAxis().getInPointMills()
                    orginOutMills = mItemData!!.getTimeAxis().getOutPointMills()
                    mChangeListener?.onBarMove(Bar_Move_Start)
                    // The proxy sees the down event even before a long press is recognized.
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
                    //判断是否长按还是移动
                    if (isLongClick) {
                        //交给代理
                        if (mLongClickProxy?.isInterceptLongClick() == true) {
                            // The proxy consumes the event and the built-in move logic is skipped.
                            return mLongClickProxy!!.onTouchLong(this@BarItemView, event)
                        }
                        val data = mItemData!!
                        val mills = data.getMeasureTime().widthToTimeMills(totalX)
                        // Both edges shift by the same delta, so the clip's duration is kept.
                        var newInMills = orginInMills + mills
                        var newOuMills = orginOutMills + mills
                        // Clamping one edge shifts the other by the same amount. Example: in 500,
                        // out 2500, min in 0, drag of -800 gives in 0 and out 2000, duration still
                        // 2000.
                        if (newInMills < data.getTimeAxis().getMinInPointMills()) {
                            newInMills = data.getTimeAxis().getMinInPointMills()
                            newOuMills = orginOutMills + (newInMills - orginInMills)
                        } else if (newOuMills > data.getTimeAxis().getMaxOutPointMills()) {
                            newOuMills = data.getTimeAxis().getMaxOutPointMills()
                            newInMills = orginInMills + (newOuMills - orginOutMills)
                        }
                        resetLocate(newInMills, newOuMills, data.getMeasureTime())
                        mChangeListener?.onBarMove(Bar_Move_Ing)
                    } else {
                        // Movement before the long press fires cancels it and returns false,
                        // leaving the gesture unconsumed.
                        removeCallbacks(longRunable)
                        return false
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
                    // Cancels a pending long press in every case, so a short tap never triggers it
                    // afterwards.
                    view.removeCallbacks(longRunable)
                    requestDisallowInterceptTouchEvent(false)
                    //判断是否长按还是移动
                    if (isLongClick) {
                        //交给代理
                        if (mLongClickProxy?.isInterceptLongClick() == true) {
                            // Clears the flag before handing the final event to the proxy, so the
                            // next gesture starts fresh.
                            isLongClick = false
                            return mLongClickProxy!!.onTouchLong(this@BarItemView, event)
                        }
                        //移动了，设置新的值
                        val data = mItemData!!
                        val mills = data.getMeasureTime().widthToTimeMills(totalX)
                        var newInMills = orginInMills + mills
                        var newOuMills = orginOutMills + mills
                        if (newInMills < data.getTimeAxis().getMinInPointMills()) {
                            newInMills = data.getTimeAxis().getMinInPointMills()
                            newOuMills = orginOutMills + (newInMills - orginInMills)
                        } else if (newOuMills > data.getTimeAxis().getMaxOutPointMills()) {
                            newOuMills = data.getTimeAxis().getMaxOutPointMills()
                            newInMills = orginInMills + (newOuMills - orginOutMills)
                        }
                        // Commits the shift as a single delta; the layout already shows it from
                        // the last onMove.
                        data.getTimeAxis().moveMills(newInMills - orginInMills)
                        isLongClick = false
                        mChangeListener?.onBarMove(Bar_Move_Stop)
                    }
                    return true
                }
            })
        }
    }

    /**
     * Does nothing until data is set. A selected draggable bar gets square corners and visible
     * handles, an unselected one gets a 4 dp radius and hidden handles; a non-draggable bar never
     * shows handles.
     */
    private fun showSelectStatus(status: Boolean) {
        mItemData?.let {
            binding.apply {
                layoutEleCenter.isSelected = status
                layoutEleCenter.setBorderEnable(status)

                if (it.isSupportDrag()) {
                    if (status) {
                        layoutEleCenter.setCornerRadius(0f)
                    } else {
                        layoutEleCenter.setCornerRadius(SizeUtils.dp2px(4f).toFloat())
                    }

                    ivDragPre.visibility = if (status) View.VISIBLE else View.GONE
                    ivDragLast.visibility = if (status) View.VISIBLE else View.GONE
                } else {
                    ivDragPre.visibility = View.GONE
                    ivDragLast.visibility = View.GONE
                }
            }
        }
    }

    /**
     * An external click listener replaces the selection logic entirely. Otherwise a tap selects a
     * selectable bar that is not already selected, and any other tap clears the selection, so
     * tapping the selected bar deselects it.
     */
    private fun clickThumb() {
        mItemData?.let {
            //自己处理点击逻辑
            mOnItemClickListener?.let { nextListener ->
                nextListener.onClick(this)
                return
            }
            if (it.isSupportSelected() && it.getId() != mViewModel.getCurSelIdValue()) {
                mViewModel.setCurSelId(it.getId())
            } else {
                mViewModel.setCurSelId(null)
            }
        }
    }

    /**
     * Casts the layout views; they must implement IDrawContainer or this throws.
     */
    override fun getDrawThumbContainer() = binding.barThumbView as IDrawContainer

    override fun getDrawMaskContainer() = binding.barMaskView as IDrawContainer

    override fun setLongClickProxy(proxy: ITouchProxy?) {
        mLongClickProxy = proxy
    }

    override fun setOnItemClickProxy(proxy: OnClickListener) {
        mOnItemClickListener = proxy
    }

    /**
     * Applies the selected look right away when this bar already holds the selection; later
     * changes reach it through the observer in init.
     */
    override fun setBarData(data: IBarData) {
        mItemData = data
        val curSelId = mViewModel.getCurSelIdValue()

        if (mItemData?.getId() == curSelId) {
            showSelectStatus(true)
        }
        resetLocate(data.getTimeAxis().getInPointMills(), data.getTimeAxis().getOutPointMills(), data.getMeasureTime())
    }

    /**
     * Runs after the long-press timeout unless a click, an early move or the stop of the gesture
     * removed it first. It claims the touch, marks the long press, vibrates and lets an
     * intercepting proxy prepare.
     */
    private val longRunable = Runnable {
        requestDisallowInterceptTouchEvent(true)
        isLongClick = true
        CacheUtils.vibrator()
        mLongClickProxy?.let {
            if (it.isInterceptLongClick()) {
                it.initLongClick(this)
            }
        }
    }

    override fun setBarChangeListener(listener: IBarItem.IBarChangeListener) {
        mChangeListener = listener
    }

    /**
     * Sets the center, mask and both handles to one dimension height; the thumb container keeps
     * its own height.
     */
    fun useBigStyle(){
        val h = resources.getDimension(R.dimen.crosscutting_bar_main_h).toInt()
        binding.apply {
            layoutEleCenter.layoutParams =  layoutEleCenter.layoutParams.apply {
                height = h
            }
            barMaskView.layoutParams =  barMaskView.layoutParams.apply {
                height = h
            }
            ivDragPre.layoutParams =  ivDragPre.layoutParams.apply {
                height = h
            }
            ivDragLast.layoutParams =  ivDragLast.layoutParams.apply {
                height = h
            }
        }
    }

    override fun getBarData() = mItemData

    /**
     * Re-lays out the bar from the committed time axis, without touching the data.
     */
    override fun refreshUi() {
        mItemData?.let {
            resetLocate(it.getTimeAxis().getInPointMills(), it.getTimeAxis().getOutPointMills(), it.getMeasureTime())
        }
    }

    override fun getItemMainView(): View = this

    /**
     * Redraws this view and both draw containers.
     */
    override fun invalidateDraw() {
        invalidate()
        getDrawThumbContainer().invalidateDraw()
        getDrawMaskContainer().invalidateDraw()
    }

    /**
     * Until the view has been laid out, the call repeats every 100 ms. The bar's left margin is
     * the start margin plus the width of the in point, and its width is the width of the duration.
     * Example: start margin 20 px, in point 100 px, duration 300 px, handle 48 px gives margin
     * 120, left handle at 72 and right handle at 420.
     */
    private fun resetLocate(starInMills: Long, endMills: Long, measureTime: IMeasureTime) {
        if (width == 0 || height == 0) {
            postDelayed({
                resetLocate(starInMills, endMills, measureTime)
            }, 100)
            return
        }
        val centerLayoutWidth = measureTime.timeMillsToWidth(endMills - starInMills)
        val leftWidth = measureTime.timeMillsToWidth(starInMills)
        binding.layoutEleCenter.apply {
            layoutParams = layoutParams.apply {
                this.width = centerLayoutWidth
                (this as ViewGroup.MarginLayoutParams).leftMargin = measureTime.getStartMarginLeft() + leftWidth
            }
        }
        //这里需要计算下如何贴靠到边上
        binding.ivDragPre.translationX = (measureTime.getStartMarginLeft() + leftWidth - mDragIconWidth).toFloat()
        // The right handle starts exactly at the bar's right edge.
        binding.ivDragLast.translationX = (measureTime.getStartMarginLeft() + leftWidth + centerLayoutWidth).toFloat()
    }

    /**
     * 添加吸附: snapping to the playhead applies strictly within 200 ms on either side. With the
     * playhead at 5000, an edge at 4850 becomes 5000, but 4800 stays.
     */
    private fun snapToPlayhead(mills: Long): Long {
        // Without a timeline in the view model, values pass through unchanged.
        val timeline = mViewModel.timeline ?: return mills
        // The position is divided by 1000 so it can be compared with the millisecond values used
        // here.
        val current = NvsStreamingContext.getInstance().getTimelineCurrentPosition(timeline) / 1000
        // The bounds are strict, so an edge exactly 200 ms from the playhead does not snap.
        return if (mills > (current - TIME_AUTO_MATCH_LENGTH) && mills < (current + TIME_AUTO_MATCH_LENGTH)) current else mills
    }

    companion object {
        /**
         * Half-width of the snap window, in milliseconds.
         */
        private const val TIME_AUTO_MATCH_LENGTH = 200
    }

    /**
     * Releases both draw containers; the bar should not draw after this call.
     */
    override fun release() {
        binding.barThumbView.release()
        binding.barMaskView.release()
    }
}
