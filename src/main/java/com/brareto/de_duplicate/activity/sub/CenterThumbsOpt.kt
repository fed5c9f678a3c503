/*
 * Builds and keeps up the timeline thumbnail area: a main-video track group plus one horizontal
 * bar for each effect-like element. Every bar is laid out from the engine's duration and the view
 * model's time-to-width measure. Engine-side code drives it through the IUiSupport methods, which
 * add, refresh or remove bars by each element's unique id string. A pinch changes
 * measureTime.offsetRatio and then re-lays out the widths and bars. A drag-swap of main sections
 * reorders the engine's elements before the same refresh. Bars report drags through one shared
 * listener that scrolls scrollThumb and seeks the engine, and a new selection in curSelId scrolls
 * the timeline to the selected main video while playback is stopped.
 */
package com.brareto.de_duplicate.activity.sub

import android.graphics.Color
import android.view.ScaleGestureDetector
import androidx.core.view.children

import com.brareto.de_duplicate.R
import com.brareto.de_duplicate.activity.dlg.TransiteDlg
import com.brareto.ms_tl.bar.BarGroupView
import com.brareto.de_duplicate.bar.BarItemView
import com.brareto.ms_tl.bar.ScrollRegisters
import com.brareto.de_duplicate.bar.data.MainVideoBarData
import com.brareto.de_duplicate.bar.data.NoramlItemData
import com.brareto.ms_tl.bar.draw.DrawBarImage
import com.brareto.de_duplicate.bar.draw.DrawBarVideo
import com.brareto.ms_tl.bar.draw.DrawBgColor
import com.brareto.de_duplicate.bar.draw.DrawLeftDescIcon
import com.brareto.de_duplicate.bar.draw.DrawLoopFrameLineBg
import com.brareto.de_duplicate.bar.draw.DrawLoopRectBg
import com.brareto.de_duplicate.bar.draw.DrawLoopScaleWavBg
import com.brareto.de_duplicate.bar.draw.DrawSpeedFlag
import com.brareto.ms_tl.bar.draw.DrawTimeLine
import com.brareto.ms_tl.bar.draw.DrawTitle
import com.brareto.ms_tl.bar.intef.IBarGroup
import com.brareto.ms_tl.bar.intef.Bar_Move_Stop
import com.brareto.ms_tl.bar.intef.IBarItem
import com.brareto.ms_tl.bar.intef.IMeasureTime
import com.brareto.ms_tl.bar.intef.ITouchProxy
import com.brareto.de_duplicate.base.BaseActivity
import com.brareto.de_duplicate.databinding.DupLayoutSubThumbsBinding
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.ms_tl.bar.intef.IBarAxis
import com.brareto.de_duplicate.engine.intef.ele.IAdjust
import com.brareto.de_duplicate.engine.intef.ele.IMskAndBlur
import com.brareto.de_duplicate.engine.intef.ele.IEffectNormal
import com.brareto.de_duplicate.engine.intef.ele.ILoopEffect
import com.brareto.de_duplicate.engine.intef.ele.ILoopFrameExtract
import com.brareto.de_duplicate.engine.intef.ele.ILoopMirror
import com.brareto.de_duplicate.engine.intef.ele.ILoopScale
import com.brareto.de_duplicate.engine.intef.ele.IVideoElement
import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.activity.DupTimeLineAct
import com.brareto.ms_tl.bar.data.TransitionData
import com.brareto.de_duplicate.engine.bean.ID_NULL
import com.brareto.de_duplicate.vm.DupTimeLineViewModel
import com.brareto.utils_standard.util.ThreadUtils
import com.brareto.de_duplicate.activity.history.intef.IHistoryContainer
import com.brareto.de_duplicate.engine.intef.ele.IBlackLine
import com.brareto.de_duplicate.engine.intef.ele.ICaption
import com.brareto.de_duplicate.engine.intef.ele.ILoopVariableSpeed
import com.brareto.de_duplicate.engine.intef.ele.IMaskLayer
import com.brareto.de_duplicate.engine.intef.ele.IPip
import com.brareto.de_duplicate.engine.intef.ele.ISweepLight
import com.brareto.de_duplicate.engine.intef.ele.IVideoMirrorCaption
import com.brareto.de_duplicate.touch.IPaintParent
import kotlin.jvm.internal.Ref

/**
 * Kotlin runs property initializers and init blocks in declaration order, so the init block below
 * can use mMainVideoGroup, mHorizontalScrollRegisters and mSelectBarAutoScrollListener because
 * they are declared above it.
 */
class CenterThumbsOpt(val binding: DupLayoutSubThumbsBinding,
                      val activity: BaseActivity<*>,
                      val mEngine: IEngine,
                      val viewModel: DupTimeLineViewModel,
                      val mPlayCtl: PlayTimeControlOpt) : IUiSupport {

    var mHistoryControl: IHistoryContainer? = null

    /**
     * Holds the main-video track group; it is internal, so other classes in this module can reach
     * it directly.
     */
    internal val mMainVideoGroup = binding.layoutMainVideo
    /**
     * Passed to every DrawLeftDescIcon created here; horizontalScrollTo forwards scroll positions
     * into it, so all track label icons share one offset.
     */
    private val mHorizontalScrollRegisters = ScrollRegisters()
    /**
     * Shared bar listener: when a left or right handle drag stops, it scrolls to the selected
     * element's in or out point and seeks there, and while a bar scrolls it shifts scrollThumb by
     * the same pixels; filter and adjust bars use it directly, and the other bars reach it through
     * setBarChangedListenerWithRefresh.
     */
    private val mSelectBarAutoScrollListener = object : IBarItem.IBarChangeListener {
        override fun onBarMove(status: Int) {
            super.onBarMove(status)
        }

        override fun onBarLeftChange(status: Int) {
            // Acts only on Bar_Move_Stop, so the scroll and seek happen once per drag rather than
            // on every intermediate move event.
            if (status == Bar_Move_Stop) {
                autoScrollToEleSide(true)
            }
        }

        override fun onBarRightChange(status: Int) {
            if (status == Bar_Move_Stop) {
                autoScrollToEleSide(false)
            }
        }

        override fun onBarScroll(dx: Int) {
            super.onBarScroll(dx)
            // dx is a pixel delta, and it is added straight to the timeline's scroll position.
            autoScrollToMills(dx)

        }
    }

    /**
     * Passes the flag through, so engine groups are resynced only when the caller asks for a full
     * refresh.
     */
    override fun onTotalTimeChanged(isRefreshAll: Boolean) {
        updateWidth(isRefreshAll)
    }

    /**
     * Order: optionally resync engine group timings, re-measure the timeline's pixel length,
     * re-lay out the bars, and finally update the play control's total time; with false (as on
     * pinch zoom) only the pixel layout is redone.
     */
    fun updateWidth(isTotalTimeChanged: Boolean = true) {
        if (isTotalTimeChanged){
            mEngine.colorFxGroup.syncTimelineTimeChanged()
            mEngine.mainVideoGroup.syncTimelineTimeChanged()
        }
        // The length comes from the current duration together with the engine's measureTime, so a
        // zoom ratio change alters the pixel length without any change in duration.
        binding.barTimeline.maasureTimeLineLenth(mEngine.getDurationMills(), mEngine.measureTime)
        refreshAllItemViews()
        mPlayCtl.refreshTotalTime()
    }

    init {
        // DrawTimeLine gets a lambda, so it reads the engine duration at draw time rather than a
        // value captured here.
        binding.barTimeline.addDrawItem(DrawTimeLine(viewModel.measureTime) { mEngine.getDurationMills() })
        binding.barTimeline.invalidate()

        binding.layoutCenter.scaleDetector = (ScaleGestureDetector(activity, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                // Twice the change in finger span since the previous event, in pixels; it is
                // positive when fingers spread (zoom in) and negative when they pinch.
                val factor = 2 * detector.run { currentSpan - previousSpan }
                if (factor != 0.0f) {
                    val maxW = IMeasureTime.MAX_RATIO * viewModel.measureTime.DEFAULT_WIDTH_PX
                    val minW = IMeasureTime.MIN_RATIO * viewModel.measureTime.DEFAULT_WIDTH_PX

                    // For example, with DEFAULT_WIDTH_PX 100, offsetRatio 1.5 and a span growth of
                    // 10 px, factor is 20 and finalW is 170, then clamped into
                    // MIN_RATIO*100..MAX_RATIO*100 before storing ratio 1.7.
                    var finalW = viewModel.measureTime.offsetRatio * viewModel.measureTime.DEFAULT_WIDTH_PX + factor
                    if (finalW < minW) {
                        finalW = minW
                    } else if (finalW > maxW) {
                        finalW = maxW
                    }
                    // Only the ratio is stored, so every later measureTime conversion picks up the
                    // new scale.
                    viewModel.measureTime.offsetRatio = finalW / viewModel.measureTime.DEFAULT_WIDTH_PX
                    // false skips the engine time resync, because zooming changes pixels per unit
                    // of time but not durations; the main sections and transition markers are then
                    // redrawn at the new scale.
                    updateWidth(false)
                    refreshMainSectionViews()
                    refreshAllItemViews()
                    mMainVideoGroup.refreshTransiteView()
                }
                // Returning true marks the event handled, so the detector resets previousSpan and
                // the next factor is a fresh per-event delta instead of an accumulated one.
                return true
            }

            // The detector keeps recognizing the gesture only if onScaleBegin returns true.
            override fun onScaleBegin(detector: ScaleGestureDetector?): Boolean {
                return true
            }
        }
        ))

        mMainVideoGroup.getDrawMaskContainer().addDrawItem(DrawLeftDescIcon(R.mipmap.dup_bar_video, "视频", mHorizontalScrollRegisters))
        mMainVideoGroup.setTransiteCallBack(object : IBarGroup.ITransiteCallBack {
            override fun onClick(item: IBarItem) {
                // Returns early when the clicked bar has no transition holder or no current
                // transition data.
                val transitionData = item.barData?.getTransition() ?: return
                //选择转场
                val transitOpt = this@CenterThumbsOpt
                val oldData = transitionData.getTransitionData()?.copy() ?: return
                // The snapshot is taken with copy() before the dialog opens and is handed over in
                // an ObjectRef; the duration is turned from microseconds into milliseconds, so
                // 500000 us becomes 500.
                TransiteDlg(TransitionAnimListener(transitionData, transitOpt, Ref.ObjectRef<TransitionData>().apply { element = oldData }, item), oldData.id, oldData.durationUs / 1000).show(transitOpt.activity.supportFragmentManager)

            }
        })
        // Main-section bars get swapView as their long-click proxy, so a long press starts the
        // drag reorder handled here.
        binding.swapView.bindBarGroup(mMainVideoGroup)
        binding.swapView.setSwapListener(object : ITouchProxy.OnSwapListener {
            override fun swapComplete(fromIndex: Int, toIndex: Int) {
                //根据索引重新排序
                mEngine?.mainVideoGroup?.swapIndexedEle(fromIndex, toIndex)
                // The default true makes the engine groups resync their timelines after the
                // reorder, before the views are redrawn and the engine is refreshed.
                updateWidth()
                refreshMainSectionViews()
                mMainVideoGroup.refreshTransiteView()
                mEngine?.refresh()
            }
        })

        //跟随选中的index移动底部
        viewModel.curSelId.observe(activity) { barData ->
            if (barData != ID_NULL && !mEngine.isPlaying() && (barData.mainVideo != null)) {
                // Runs only for a real selection that has a main video and only while the engine
                // is not playing.
                checkAutoScrollToEle()
            }
        }

    }

    /**
     * Feeds the shared registers that position every track's left label icon.
     */
    override fun horizontalScrollTo(x: Int, y: Int) {
        mHorizontalScrollRegisters.scrollTo(x, y)
    }

    override fun addFilterView(ele: IEffectNormal) {
        val filterBarItem = BarItemView(activity)
        // The time axis is passed as a lambda, so the bar reads the element's current axis every
        // time rather than a copy taken here.
        filterBarItem.setBarData(NoramlItemData(viewModel.measureTime, ele.getUniqId()) { ele.getTimeAxis() })
        filterBarItem.getDrawMaskContainer().addDrawItem(DrawLeftDescIcon(R.mipmap.dup_func_filter, "滤镜", mHorizontalScrollRegisters))
        filterBarItem.drawThumbContainer.addDrawItem(DrawBgColor(Color.parseColor("#78F89B")))
        filterBarItem.drawThumbContainer.addDrawItem(DrawTitle { ele.getName() })

        // Filter bars use the shared listener directly, so a drag stop scrolls and seeks but does
        // not call onTimeChanged or refresh the bar.
        filterBarItem.setBarChangeListener(mSelectBarAutoScrollListener)

        binding.layoutItems.addView(filterBarItem)
    }


    override fun addLoopEffectView(ele: ILoopEffect) {
        val effectLayout = BarItemView(activity)
        effectLayout.setBarData(NoramlItemData(viewModel.measureTime, ele.getUniqId()) { ele.getTimeAxis() })
        //标题
        effectLayout.getDrawMaskContainer().addDrawItem(DrawLeftDescIcon(R.mipmap.dup_func_effect, "特效", mHorizontalScrollRegisters))
        //下面icon----bg
        effectLayout.drawThumbContainer.addDrawItem(DrawLoopRectBg(Color.parseColor("#C536FF"), viewModel.measureTime, ele.getTimeAxis()!!) { ele.getShowDurationRange() ?: emptyList() })
        //下面的text---title
        effectLayout.drawThumbContainer.addDrawItem(DrawTitle { ele.getName() })
        setBarChangedListenerWithRefresh(effectLayout)
        binding.layoutItems.addView(effectLayout)
    }

    /**
     * Same layout as the loop effect bar, with its own color and a fixed title.
     */
    override fun addLoopMirrorView(ele: ILoopMirror) {
        val effectLayout = BarItemView(activity)
        effectLayout.setBarData(NoramlItemData(viewModel.measureTime, ele.getUniqId()) { ele.getTimeAxis() })
        //标题
        effectLayout.getDrawMaskContainer().addDrawItem(DrawLeftDescIcon(R.mipmap.dup_func_effect, "镜像", mHorizontalScrollRegisters))
        //下面icon----bg
        effectLayout.drawThumbContainer.addDrawItem(DrawLoopRectBg(Color.parseColor("#8E6BFF"), viewModel.measureTime, ele.getTimeAxis()!!) { ele.getShowDurationRange() ?: emptyList() })
        //下面的text---title
        effectLayout.drawThumbContainer.addDrawItem(DrawTitle { "镜像" })
        setBarChangedListenerWithRefresh(effectLayout)
        binding.layoutItems.addView(effectLayout)
    }

    /**
     * Like the filter bar, it uses the shared listener directly, with no refresh after a drag
     * stops.
     */
    override fun addAdjustView(adjust: IAdjust) {
        val effectLayout = BarItemView(activity)
        effectLayout.setBarData(NoramlItemData(viewModel.measureTime, adjust.getUniqId()) { adjust.getTimeAxis() })
        //标题
        effectLayout.getDrawMaskContainer().addDrawItem(DrawLeftDescIcon(R.mipmap.dup_func_adjust, "调节", mHorizontalScrollRegisters))
        //下面icon----bg
        effectLayout.drawThumbContainer.addDrawItem(DrawBgColor(Color.parseColor("#598CF2")))
        //下面的text---title
        effectLayout.drawThumbContainer.addDrawItem(DrawTitle { "调节" })
        effectLayout.setBarChangeListener(mSelectBarAutoScrollListener)
        binding.layoutItems.addView(effectLayout)
    }


    /**
     * No title item; the wave background gets the show-duration range as returned, with no
     * empty-list fallback.
     */
    override fun addLoopScaleView(element: ILoopScale) {
        val effectLayout = BarItemView(activity)
        effectLayout.setBarData(NoramlItemData(viewModel.measureTime, element.getUniqId()) { element.getTimeAxis() })
        //标题
        effectLayout.getDrawMaskContainer().addDrawItem(DrawLeftDescIcon(R.mipmap.dup_func_scale, "画面缩放", mHorizontalScrollRegisters))
        //下面icon----bg
        effectLayout.drawThumbContainer.addDrawItem(DrawBgColor(Color.parseColor("#F96DBA")))
        // getTimeAxis() must be non-null here, or the !! throws.
        effectLayout.drawThumbContainer.addDrawItem(DrawLoopScaleWavBg(viewModel.measureTime, element.getTimeAxis()!!) { element.getShowDurationRange() })

        setBarChangedListenerWithRefresh(effectLayout)
        binding.layoutItems.addView(effectLayout)
    }

    override fun addLoopFrameExtract(element: ILoopFrameExtract) {
        val frameExtractLayout = BarItemView(activity)
        frameExtractLayout.setBarData(NoramlItemData(viewModel.measureTime, element.getUniqId()) { element.getTimeAxis() })
        //标题
        frameExtractLayout.getDrawMaskContainer().addDrawItem(DrawLeftDescIcon(R.mipmap.dup_func_frame_n, "抽帧", mHorizontalScrollRegisters))
        //下面icon----bg
        frameExtractLayout.drawThumbContainer.addDrawItem(DrawBgColor(Color.parseColor("#75D3FF")))
        // The frame-line background receives the whole element rather than a range lambda.
        frameExtractLayout.drawThumbContainer.addDrawItem(DrawLoopFrameLineBg(viewModel.measureTime, element))

        setBarChangedListenerWithRefresh(frameExtractLayout)
        binding.layoutItems.addView(frameExtractLayout)
    }

    /**
     * Mosaic/blur bar, built like the adjust bar but wired through
     * setBarChangedListenerWithRefresh.
     */
    override fun addMaSaiKeBlurView(element: IMskAndBlur) {
        val effectLayout = BarItemView(activity)
        effectLayout.setBarData(NoramlItemData(viewModel.measureTime, element.getUniqId()) { element.getTimeAxis() })
        //标题
        effectLayout.getDrawMaskContainer().addDrawItem(DrawLeftDescIcon(R.mipmap.dup_func_masaike, "马赛克", mHorizontalScrollRegisters))
        //下面icon----bg
        effectLayout.drawThumbContainer.addDrawItem(DrawBgColor(Color.parseColor("#598CF2")))
        //下面的text---title
        effectLayout.drawThumbContainer.addDrawItem(DrawTitle { "马赛克" })

        setBarChangedListenerWithRefresh(effectLayout)
        binding.layoutItems.addView(effectLayout)
    }

    /**
     * Does nothing when no bar in layoutItems has that id.
     */
    override fun refreshBarItemView(uniqId: String) {
        val bar = getBarItemViewByUniqId(uniqId)
        bar?.refreshUi()
        bar?.invalidateDraw()
    }

    /**
     * Linear search over the direct children of layoutItems; children that are not IBarItem never
     * match, and with duplicate ids the first child wins.
     */
    fun getBarItemViewByUniqId(uniqId: String): IBarItem? {
        val btItem = binding.layoutItems.children.find {
            if (it is IBarItem) {
                it.barData?.getId()?.id == uniqId
            } else {
                false
            }
        }
        return btItem as? IBarItem
    }

    fun removeBarItemView(uniqId: String) {
        getBarItemViewByUniqId(uniqId)?.let {
            // The bar's itemMainView is detached from the layout before release() is called on the
            // bar.
            binding.layoutItems.removeView(it.itemMainView)
            it.release()
        }
    }

    /**
     * Only BarItemView children are refreshed; main sections are refreshed by
     * refreshMainSectionViews.
     */
    override fun refreshAllItemViews() {
        binding.layoutItems.children.forEach {
            if (it is BarItemView) {
                it.refreshUi()
            }
        }
    }

    /**
     * Main sections use the big style and draw video frames or a still image according to
     * isVideo(); the speed flag reads the current speed through a lambda, and transition markers
     * are rebuilt after each add.
     */
    override fun addMainSectionView(ele: IVideoElement) {
        val mainSection = BarItemView(activity)
        mainSection.setBarData(MainVideoBarData(viewModel.measureTime, ele))
        mainSection.useBigStyle()
        if (ele.isVideo()) {
            mainSection.drawThumbContainer.addDrawItem(DrawBarVideo(ele.getSourcePath(), mEngine.measureTime, ele))
        } else {
            mainSection.drawThumbContainer.addDrawItem(DrawBarImage(ele.getSourcePath()))
        }
        mainSection.drawThumbContainer.addDrawItem(DrawSpeedFlag { ele.getSpeed() })
        mainSection.setLongClickProxy(binding.swapView)
        mMainVideoGroup.addItem(mainSection)
        mMainVideoGroup.refreshTransiteView()
    }

    override fun refreshMainSectionView(ele: IVideoElement) {
        // Returns quietly when the group has no bar for that element id.
        val mainSection = mMainVideoGroup.getItem(ele.getUniqId())
        mainSection?.refreshUi()
    }

    override fun refreshMainSectionViews() {
        mMainVideoGroup.getAllBarItems().forEach { it.refreshUi() }
    }

    override fun removeMainSectionView(ele: IVideoElement) {
        val mainSection = mMainVideoGroup.getItem(ele.getUniqId())
        mainSection?.let {
            mMainVideoGroup.removeItem(it)
        }
    }

    /**
     * Releases only the BarItemView and BarGroupView children of layoutItems.
     */
    override fun release() {
        binding.layoutItems.children.forEach {
            if (it is BarItemView) {
                it.release()
            } else if (it is BarGroupView) {
                it.release()
            }
        }
    }

    override fun removeBarItemView(uniqId: IdInfo) {
        // The IdInfo overload matches on its id string.
        removeBarItemView(uniqId.id)
    }

    override fun setCurSelectEleId(id: IdInfo?) {
        viewModel.setCurSelId(id)
    }

    override fun getAllItemViews(): List<IBarItem> {
        // Main-section bars come first, followed by the IBarItem children of layoutItems.
        return mMainVideoGroup.getAllBarItems() + binding.layoutItems.children.filterIsInstance<IBarItem>()
    }

    override fun getTouchContainer(): IPaintParent {
        // The activity must be a DupTimeLineAct, or this cast throws ClassCastException.
        return (activity as DupTimeLineAct).binding.paintView
    }

    override fun manualScrollItemsView(y: Int) {
        binding.scrollVertical.scrollTo(0, y)
    }

    /**
     * The same cast applies: this only works when the activity is a DupTimeLineAct.
     */
    override fun refreshBottomFunc() {
        (activity as DupTimeLineAct).mBtmFunc.refresh()
    }

    override fun refreshTransiteView() {
        mMainVideoGroup.refreshTransiteView()
    }

    // 本界面没有文字、扫光、画中画、镜像字幕、黑边、遮罩、变速的轨道，也没有多选
    override fun addTextView(ele: ICaption) {}
    override fun addSweepLight(ele: ISweepLight) {}
    override fun addPipView(ele: IPip) {}
    override fun addMirrorCaptionView(ele: IVideoMirrorCaption) {}
    override fun addBlackLine(ele: IBlackLine) {}
    override fun addMaskView(ele: IMaskLayer) {}
    override fun addLoopVariableSpeed(element: ILoopVariableSpeed) {}
    override fun getMultiCheckEleList(): List<IdInfo> = emptyList()
    override fun setMultiCheckStatusEnable(isEnabled: Boolean) {}
    override fun setMultiCheckAllSelect() {}

    /**
     * Wraps the shared listener: each event is forwarded to it first, and on a stop the id's
     * loopEffect is told its time changed before the bar is refreshed; when loopEffect is null,
     * only the bar is refreshed.
     */
    private fun setBarChangedListenerWithRefresh(item: BarItemView) {
        item.setBarChangeListener(object : IBarItem.IBarChangeListener {
            override fun onBarLeftChange(status: Int) {
                super.onBarLeftChange(status)
                mSelectBarAutoScrollListener.onBarLeftChange(status)
                if (status == Bar_Move_Stop) {
                    (item.barData?.getId() as? IdInfo)?.loopEffect?.onTimeChanged()
                    item.refreshUi()
                }
            }

            override fun onBarRightChange(status: Int) {
                super.onBarRightChange(status)
                mSelectBarAutoScrollListener.onBarRightChange(status)
                if (status == Bar_Move_Stop) {
                    (item.barData?.getId() as? IdInfo)?.loopEffect?.onTimeChanged()
                    item.refreshUi()
                }
            }

            override fun onBarMove(status: Int) {
                super.onBarMove(status)
                mSelectBarAutoScrollListener.onBarMove(status)
                if (status == Bar_Move_Stop) {
                    (item.barData?.getId() as? IdInfo)?.loopEffect?.onTimeChanged()
                    item.refreshUi()
                }
            }

            override fun onBarScroll(dx: Int) {
                super.onBarScroll(dx)
                mSelectBarAutoScrollListener.onBarScroll(dx)
            }
        })
    }

    private fun autoScrollToMills(dx: Int) {
        // Moves the timeline by dx pixels from its current scrollX and keeps y at 0.
        binding.scrollThumb.scrollTo(binding.scrollThumb.scrollX + dx, 0)
    }

    // 自动选中调整后的ele，跳转到滑块一段，滑块依次向两端滑动
    private fun autoScrollToEleSide(isStartSide: Boolean) {
        val curIdValue = viewModel.curSelIdValue
        // Each later non-null axis overwrites the earlier one, so maSaiKeOrBlur wins over
        // loopMirror, and so on back to fliter; with both adjust and loopEffect set, the
        // loopEffect axis is used.
        var scrollTime: IBarAxis? = curIdValue.fliter?.getTimeAxis()
        curIdValue.adjust?.getTimeAxis()?.let { scrollTime = it }
        curIdValue.loopScale?.getTimeAxis()?.let { scrollTime = it }
        curIdValue.loopFrameExtract?.getTimeAxis()?.let { scrollTime = it }
        curIdValue.loopEffect?.getTimeAxis()?.let { scrollTime = it }
        curIdValue.loopMirror?.getTimeAxis()?.let { scrollTime = it }
        curIdValue.maSaiKeOrBlur?.getTimeAxis()?.let { scrollTime = it }

        // Nothing happens when the current selection has none of these element types.
        if (scrollTime == null) {
            return
        }
        if (isStartSide) {
            // The in point in milliseconds is turned into pixels for the scroll, and the engine
            // seeks to the same millisecond, so the preview matches the timeline.
            binding.scrollThumb.scrollTo(viewModel.measureTime.timeMillsToWidth(scrollTime!!.getInPointMills()), 0)
            mEngine.seekToMills(scrollTime!!.getInPointMills())
        } else {
            binding.scrollThumb.scrollTo(viewModel.measureTime.timeMillsToWidth(scrollTime!!.getOutPointMills()), 0)
            mEngine.seekToMills(scrollTime!!.getOutPointMills())
        }
    }

    // 选中ele素材。如果时间进度不在ele范围内,滑动底部时间轴时间段->ele
    private fun checkAutoScrollToEle() {
        // Scrolls only when the play time is outside the selected main video's range; for example,
        // with in 2000 and out 5000, a time of 6000 scrolls to timeMillsToWidth(5000), and unlike
        // autoScrollToEleSide the engine is not seeked.
        val curTimeMills = mEngine.getCurTimeMills()
        val curEle = viewModel.curSelIdValue?.mainVideo ?: return
        if (curTimeMills < curEle.getTimeAxis().getInPointMills()) {
            // 跳转到入点
            binding.scrollThumb.scrollTo(viewModel.measureTime.timeMillsToWidth(curEle.getTimeAxis().getInPointMills()), 0)
        } else if (curTimeMills > curEle.getTimeAxis().getOutPointMills()) {
            // 跳转到出点
            binding.scrollThumb.scrollTo(viewModel.measureTime.timeMillsToWidth(curEle.getTimeAxis().getOutPointMills()), 0)
        }
    }
}
