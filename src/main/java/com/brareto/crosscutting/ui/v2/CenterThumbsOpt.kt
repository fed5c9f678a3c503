/*
 * Drives the central timeline of an editing screen: it creates bar views for main video clips and
 * audio elements, keeps them sized to the engine's duration and the zoom held in
 * viewModel.measureTime, and turns drags, swaps and background-music additions into undo steps. A
 * pinch changes measureTime.offsetRatio and then re-lays out the ruler, bars and transitions. A
 * drag that ends, or a new selection while paused, scrolls scrollThumb and seeks mEngine so the
 * playhead lands on the selected element. Undo steps go to mHistoryControl, so none are recorded
 * until a caller assigns it.
 */
package com.brareto.crosscutting.ui.v2

import android.graphics.Color
import android.view.ScaleGestureDetector
import android.view.View
import androidx.core.view.children
import androidx.lifecycle.viewModelScope
import com.brareto.crosscutting.bean.NULL_ID
import com.brareto.crosscutting.bean.getTimeAxis
import com.brareto.crosscutting.bean.IdInfo
import com.brareto.crosscutting.databinding.CrosscuttingLayoutSubThumbsBinding
import com.brareto.crosscutting.drama.DramaPushHelper
import com.brareto.crosscutting.engine.impl.base.FixedAxis
import com.brareto.crosscutting.engine.intef.IEngine
import com.brareto.crosscutting.engine.intef.base.toIAxis
import com.brareto.crosscutting.engine.intef.element.IAudioElement
import com.brareto.crosscutting.engine.intef.element.IVideoElement
import com.brareto.crosscutting.timeline.BarGroupView
import com.brareto.crosscutting.timeline.BarItemView
import com.brareto.crosscutting.timeline.DupTimeLineViewModel
import com.brareto.crosscutting.timeline.ITouchProxy
import com.brareto.crosscutting.timeline.ScrollRegisters
import com.brareto.crosscutting.timeline.data.AudioBarData
import com.brareto.crosscutting.timeline.data.BarVideoElemenData
import com.brareto.crosscutting.timeline.draw.DrawBarVideo
import com.brareto.crosscutting.timeline.draw.DrawBgColor
import com.brareto.crosscutting.timeline.draw.DrawTimeLine
import com.brareto.crosscutting.timeline.draw.DrawTitle
import com.brareto.crosscutting.timeline.intef.Bar_Move_Ing
import com.brareto.crosscutting.timeline.intef.Bar_Move_Start
import com.brareto.crosscutting.timeline.intef.Bar_Move_Stop
import com.brareto.crosscutting.timeline.intef.IBarItem
import com.brareto.crosscutting.timeline.intef.IMeasureTime
import com.brareto.crosscutting.timeline.touch.CustTouchView
import com.brareto.crosscutting.timeline.touch.IPaintParent
import com.brareto.crosscutting.ui.BaseActivity
import com.brareto.crosscutting.ui.v2.history.AddEleStep
import com.brareto.crosscutting.ui.v2.history.ChangeEleTimeStep
import com.brareto.crosscutting.ui.v2.history.SwapMainEleStep
import com.brareto.crosscutting.ui.v2.history.base.IHistoryContainer
import com.brareto.ms_tl.bar.data.AxisData
import com.brareto.ms_tl.bar.intef.getAxisData
import com.brareto.ms_tl.tasklist.core.SerialTaskManager
import kotlinx.coroutines.launch

class CenterThumbsOpt(
    val binding: CrosscuttingLayoutSubThumbsBinding,
    val activity: BaseActivity<*>,
    val mEngine: IEngine,
    val viewModel: DupTimeLineViewModel,
    val mPlayCtl: PlayTimeControlOpt,
    val mCustTouchView: CustTouchView
) : IUiSupport {
    /**
     * Copy of the selected element's axis taken at drag start; it is the "before" value of the
     * undo step and is cleared at drag stop.
     */
    private var tempPreAxisData: AxisData? = null
    /**
     * Set by any in-progress move event; a start followed directly by stop, such as a plain tap,
     * leaves it false so no undo step is added.
     */
    private var tempTimeChanged: Boolean = false
    /**
     * Single serial queue shared by every main video bar's thumbnail drawer.
     */
    private val mTaskManager = SerialTaskManager()
    private val mMainVideoGroup = binding.layoutMainVideo
    private val mHorizontalScrollRegisters = ScrollRegisters()
    /**
     * Placeholder bar from addBarOfAddAudio; stays null until that method runs, so
     * setBarOfAddAudioVisiable does nothing before then.
     */
    private var mAddAudioBar : BarItemView? = null
    private var mMultiCheckStatusEnable = false

    /**
     * Assigned from outside after construction; while null, swaps, time changes and added audio
     * still happen but leave no undo step.
     */
    var mHistoryControl: IHistoryContainer? = null

    init {
        binding.barTimeline.addDrawItem(DrawTimeLine(viewModel.measureTime) { mEngine.durationMills })
        binding.barTimeline.invalidate()
        binding.layoutCenter.scaleDetector = (ScaleGestureDetector(
            activity,
            object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
                // Zoom is stored as a ratio of DEFAULT_WIDTH_PX; the finger-span change is
                // doubled, added to the current width and clamped. Example: DEFAULT_WIDTH_PX 100,
                // offsetRatio 1, span grows from 200 to 210, so scaleSpan 20, calVal 120 and, if
                // within the MIN/MAX bounds, the new ratio is 1.2.
                override fun onScale(detector: ScaleGestureDetector): Boolean {
                    val difSpan = detector.previousSpan
                    val curSpan = detector.currentSpan
                    var scaleSpan = (curSpan - difSpan) * 2
                    if (scaleSpan != 0f) {
                        val maVal = IMeasureTime.MAX_RATIO * viewModel.measureTime.DEFAULT_WIDTH_PX
                        val miVal = IMeasureTime.MIN_RATIO * viewModel.measureTime.DEFAULT_WIDTH_PX
                        val calVal =
                            viewModel.measureTime.offsetRatio * viewModel.measureTime.DEFAULT_WIDTH_PX + scaleSpan
                        val finalVal = when {
                            calVal < miVal -> {
                                miVal
                            }
                            calVal > maVal -> {
                                maVal
                            }
                            else -> {
                                calVal
                            }
                        }
                        val newRatio = finalVal / viewModel.measureTime.DEFAULT_WIDTH_PX
                        viewModel.measureTime.offsetRatio = newRatio;
                        // Ruler length and every bar width depend on the ratio, so all are
                        // recomputed before the main group redraws its transitions.
                        onTotalTimeChanged(false)
                        refreshMainViews()
                        refreshAllItemViews()
                        mMainVideoGroup.refreshTransiteView()
                    }

                    return true
                }
            })
        )

        binding.swapView.bindBarGroup(mMainVideoGroup)
        binding.swapView.setSwapListener(object : ITouchProxy.OnSwapListener {
            override fun swapComplete(oldIndex: Int, newIndex: Int) {
                // The swap view reports the reorder only after it is done, so the step records
                // indices rather than performing the swap.
                mHistoryControl?.addStep(SwapMainEleStep(oldIndex, newIndex))
            }
        })

        // Selecting something while paused moves the playhead into it; during playback the
        // playhead is left alone.
        viewModel.curSelId.observe(activity) {
            if (it != NULL_ID && !mEngine.isPlaying) {
                checkAutoScrollToEle()
            }
        }
    }

    // Keeps the axis from before a drag and adds an undo step once a changed drag ends
    private fun onEleTimeChangeToHistory(status: Int) {
        // Start, move and stop arrive in that order from one drag; the stop branch always resets
        // both temporaries, even when no step is added.
        when (status) {
            Bar_Move_Start -> {
                tempPreAxisData = viewModel.getCurSelIdValue().getTimeAxis()?.getAxisData()?.copy()
            }
            Bar_Move_Ing -> {
                tempTimeChanged = true
            }
            Bar_Move_Stop -> {
                if (tempTimeChanged && tempPreAxisData != null) {
                    val timeAxis = viewModel.getCurSelIdValue().getTimeAxis()
                    val changedData = timeAxis?.getAxisData()?.copy()
                    if (changedData != null) {
                        // The selected id is read again at stop, so the step assumes the selection
                        // did not change during the drag.
                        mHistoryControl?.let {
                            it.addStep(
                                ChangeEleTimeStep(
                                    tempPreAxisData!!,
                                    changedData,
                                    viewModel.getCurSelIdValue()
                                )
                            )
                        }
                    }
                }
                tempPreAxisData = null
                tempTimeChanged = false
            }
        }
    }

    /**
     * Shared by every audio bar: after a left-edge drag the view jumps to the new in-point, after
     * a right-edge drag to the new out-point; a whole-bar move only records history.
     */
    private val mSelectBarAutoScrollListener = object : IBarItem.IBarChangeListener {
        override fun onBarLeftChange(status: Int) {
            if (status == Bar_Move_Stop) {
                autoScrollToEleSide(true)
            }
            onEleTimeChangeToHistory(status)
        }

        override fun onBarRightChange(status: Int) {
            if (status == Bar_Move_Stop) {
                autoScrollToEleSide(false)
            }
            onEleTimeChangeToHistory(status)
        }

        override fun onBarMove(status: Int) {
            super.onBarMove(status)
            onEleTimeChangeToHistory(status)
        }
    }

    override fun onTotalTimeChanged(isRefreshAll: Boolean) {
        // The isRefreshAll flag is not consulted; the ruler, all item bars and the total-time
        // display are refreshed every time.
        binding.barTimeline.maasureTimeLineLenth(mEngine.durationMills, mEngine.measureTime)
        refreshAllItemViews()
        mPlayCtl.refreshTotalTime()
    }

    override fun horizontalScrollTo(x: Int, y: Int) {
        mHorizontalScrollRegisters.scrollTo(x, y)
    }

    /**
     * Main video bars can be moved and dragged; their axis lambda reads element.timeAxis on each
     * call, so later edits show after refreshUi. Long-press hands the bar to swapView for
     * reordering.
     */
    override fun addMainItemView(element: IVideoElement) {
        val item = BarItemView(activity)
        item.setBarData(
            BarVideoElemenData(
                mEngine.measureTime,
                element.uniqId,
                supportMove = true,
                supportDrag = true,
                { element.timeAxis.toIAxis() }
            )
        )
        item.useBigStyle()
        item.getDrawThumbContainer().addDrawItem(DrawBarVideo(mTaskManager, element.sourcePath, mEngine.measureTime, element.timeAxis.toIAxis(), { element.sourcePath }))
        item.setOnItemClickProxy {
            viewModel.setCurSelId(element.uniqId)
        }
        item.setLongClickProxy(binding.swapView)
        mMainVideoGroup.addItem(item)
    }

    /**
     * Finds the bar by IdInfo equality within the main video group only; an unknown id is ignored.
     */
    override fun refreshMainItemView(id: IdInfo) {
        val view = mMainVideoGroup.getAllBarItems().firstOrNull {
            it.getBarData()?.getId() == id
        }
        view?.apply {
            refreshUi()
        }
    }

    override fun removeMainItemView(id: IdInfo) {
        val view = mMainVideoGroup.getAllBarItems().firstOrNull {
            it.getBarData()?.getId() == id
        }
        view?.let {
            mMainVideoGroup.removeItem(it)
        }
    }


    /**
     * Audio bars go into layoutItems after any existing children, which can push the add-audio
     * placeholder off the end. The title is read once here, so a later rename does not show on
     * this bar.
     */
    override fun addAudioItemView(element: IAudioElement) {
        val item = BarItemView(activity)
        item.setBarData(
            AudioBarData(
                viewModel.measureTime,
                element.timeAxis.toIAxis(),
                isEmpty = false,
                element.uniqId
            )
        )
        item.getDrawThumbContainer().addDrawItem(DrawBgColor(Color.parseColor("#2F3440")))
        val title = element.elementData.name
        item.getDrawThumbContainer().addDrawItem(DrawTitle { title })
        item.setOnItemClickProxy {
            viewModel.setCurSelId(element.uniqId)
        }
        item.setBarChangeListener(mSelectBarAutoScrollListener)
        binding.layoutItems.addView(item)
    }

    /**
     * The placeholder spans 0 to the current duration, and its FixedAxis lambda reads
     * durationMills again on each call.
     */
    override fun addBarOfAddAudio() {
        val item = BarItemView(activity)
        item.setBarData(
            AudioBarData(
                viewModel.measureTime,
                FixedAxis(0, mEngine.durationMills, { mEngine.durationMills}),
                isEmpty = true
            )
        )
        item.getDrawThumbContainer().addDrawItem(DrawBgColor(Color.parseColor("#2F3440")))
        item.getDrawThumbContainer().addDrawItem(DrawTitle { "+ 添加BGM" })
        item.setOnItemClickProxy {
            // The dialog callback runs inside viewModelScope; a null path means nothing was chosen
            // and nothing is added.
            viewModel.viewModelScope.launch {
                DramaPushHelper.showSelectBgMusicDlg { name: String?, path: String? ->
                    if (path == null) {
                        return@showSelectBgMusicDlg
                    }
                    val addAudioElement =
                        mEngine.mainAudioLine.addAudio(name ?: "", path, mEngine.curTimeMills)
                    addAudioElement?.setIsLoop(true)
                    addAudioElement?.let {
                        it.timeAxis.setOutPointMills(mEngine.durationMills)
                        addAudioItemView(it)
                        setBarOfAddAudioVisiable(false)
                        mHistoryControl?.addStep(AddEleStep(it.uniqId))
                    }
                }
            }
        }
        binding.layoutItems.addView(item)
        mAddAudioBar = item
    }

    /**
     * When shown, the placeholder is re-appended if it is not the last child, so it stays below
     * bars added after it; hiding uses GONE, so it takes no space.
     */
    override fun setBarOfAddAudioVisiable(visiable: Boolean) {
        mAddAudioBar?.let {
            it.visibility = if (visiable) View.VISIBLE else View.GONE
            if (visiable && binding.layoutItems.children.indexOf(it) != binding.layoutItems.childCount - 1) {
                binding.layoutItems.removeView(it)
                binding.layoutItems.addView(it)
            }
        }
    }

    override fun setCurSelectEleId(id: IdInfo?) {
        viewModel.setCurSelId(id)
    }

    override fun refreshBarItemView(uniqId: String) {
        val item = getBarItemViewByUniqId(uniqId)
        // Besides refreshUi, invalidateDraw is called, so the bar's drawn content is redrawn as
        // well.
        if (item != null && item is BarItemView) {
            item.refreshUi()
            item.invalidateDraw()
        }
    }

    /**
     * Compares the string inside each bar's IdInfo and examines only direct children of
     * layoutItems.
     */
    private fun getBarItemViewByUniqId(uniqId: String): View? {
        return binding.layoutItems.children.firstOrNull {
            return@firstOrNull (it is IBarItem && it.getBarData()?.getId()?.id == uniqId)
        }
    }

    override fun removeBarItemView(uniqId: IdInfo) {
        val item = getBarItemViewByUniqId(uniqId.id)
        if (item != null && item is IBarItem) {
            // The main view is removed before release, so the item is detached from layoutItems
            // when it frees its resources.
            binding.layoutItems.removeView(item.getItemMainView())
            item.release()
        }
    }

    /**
     * Covers single bars and bar groups that are direct children of layoutItems; other child types
     * are skipped.
     */
    override fun refreshAllItemViews() {
        binding.layoutItems.children.forEach {
            if (it is BarItemView) {
                it.refreshUi()
            } else if (it is BarGroupView) {
                it.getAllBarItems().forEach {
                    it.refreshUi()
                }
            }
        }
    }

    /**
     * Builds a new list on each call from the direct children that implement IBarItem, so changing
     * it does not change the layout.
     */
    override fun getAllItemViews(): MutableList<IBarItem> {
        return binding.layoutItems.children.filter {
            it is IBarItem
        }.map {
            it as IBarItem
        }.toMutableList()
    }

    override fun getTouchContainer(): IPaintParent {
        return mCustTouchView
    }

    override fun manualScrollItemsView(y: Int) {
        // Only the vertical scroller moves; x is held at 0.
        binding.scrollVertical.scrollTo(0, y)
    }

    override fun refreshMainViews() {
        mMainVideoGroup.getAllBarItems().forEach {
            it.refreshUi()
        }
    }

    override fun refreshTransiteView() {
        mMainVideoGroup.refreshTransiteView()
    }

    override fun release() {
        binding.layoutItems.children.forEach {
            if (it is BarItemView) {
                it.release()
            } else if (it is BarGroupView) {
                it.release()
            }
        }
    }

    /**
     * Wraps the shared auto-scroll listener so scrolling, seeking and history still happen for
     * every status, then refreshes this bar once a gesture stops.
     */
    private fun setBarChangedListenerWithRefresh(item: BarItemView) {
        item.setBarChangeListener(object : IBarItem.IBarChangeListener {
            override fun onBarLeftChange(status: Int) {
                super.onBarLeftChange(status)
                mSelectBarAutoScrollListener.onBarLeftChange(status)
                if (status == Bar_Move_Stop) {
                    item.refreshUi()
                }
            }

            override fun onBarRightChange(status: Int) {
                super.onBarRightChange(status)
                mSelectBarAutoScrollListener.onBarRightChange(status)
                if (status == Bar_Move_Stop) {
                    item.refreshUi()
                }
            }

            override fun onBarMove(status: Int) {
                super.onBarMove(status)
                mSelectBarAutoScrollListener.onBarMove(status)
                if (status == Bar_Move_Stop) {
                    item.refreshUi()
                }
            }
        })
    }


    /**
     * dx is a pixel offset relative to the current horizontal scroll, not an absolute time.
     */
    private fun autoScrollToMills(dx: Int) {
        binding.scrollThumb.scrollTo(binding.scrollThumb.scrollX + dx, 0)

    }

    /**
     * The in- or out-point is converted to a pixel offset at the current zoom and used as scrollX;
     * the engine seek keeps the playhead in step with the view. Nothing happens if the selection
     * has no time axis.
     */
    private fun autoScrollToEleSide(goLeft: Boolean) {
        viewModel.getCurSelIdValue().getTimeAxis()?.run {
            if (goLeft) {
                binding.scrollThumb.scrollTo(
                    viewModel.measureTime.timeMillsToWidth(getInPointMills()),
                    0
                )
                mEngine.seekToMills(this.getInPointMills())
            } else {
                binding.scrollThumb.scrollTo(
                    viewModel.measureTime.timeMillsToWidth(getOutPointMills()),
                    0
                )
                mEngine.seekToMills(this.getOutPointMills())
            }
        }
    }

    /**
     * Acts only when the playhead is outside the selected element and moves it 33 ms inside the
     * nearest edge. Example: in 1000, out 5000, playhead 200 gives a scroll and seek to 1033; a
     * playhead of 3000 leaves everything as it is.
     */
    private fun checkAutoScrollToEle() {
        val curTime = mEngine.curTimeMills
        viewModel.getCurSelIdValue()?.let { uniqId ->
            uniqId.getTimeAxis()?.run {
                when {
                    curTime < getInPointMills() -> {
                        binding.scrollThumb.scrollTo(
                            viewModel.measureTime.timeMillsToWidth(getInPointMills() + 33),
                            0
                        )
                        mEngine.seekToMills(this.getInPointMills() + 33)
                    }

                    curTime > getOutPointMills() -> {
                        binding.scrollThumb.scrollTo(
                            viewModel.measureTime.timeMillsToWidth(getOutPointMills() - 33),
                            0
                        )
                        mEngine.seekToMills(this.getOutPointMills() - 33)
                    }
                }
            }
        }
    }

}
