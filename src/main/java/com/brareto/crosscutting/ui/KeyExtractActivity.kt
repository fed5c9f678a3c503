/*
 * Builds the screen where the user picks which caption spans of an imported video to keep, then
 * hands the kept time ranges to the next editing step. initView loads the task archive, adds every
 * archived video to one Meishe timeline, then fills one row of caption bars per role in batches,
 * plus a row for long silent gaps. Each time the selection changes, extractValidSegment turns the
 * checked captions into sorted, filtered spans, and onVideoBlockChanged maps them onto a fixed,
 * alternating chain of block bars. compose reads the valid blocks back, closes gaps up to
 * mGapMills, and writes them as JSON before opening AfterEditV2Activity. Timeline positions from
 * the engine are in microseconds, and most bar math is in milliseconds.
 */
package com.brareto.crosscutting.ui

import android.content.Intent
import android.graphics.Color
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.core.view.allViews
import androidx.core.view.children
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsVideoClip
import com.brareto.architecture.extens.onClick
import com.brareto.architecture.extens.onClickNoAnim
import com.brareto.crosscutting.R
import com.brareto.crosscutting.bean.IdInfo
import com.brareto.crosscutting.bean.NULL_ID
import com.brareto.crosscutting.bean.TaskResourceArchive
import com.brareto.crosscutting.databinding.CrosscuttingActKeyExtractBinding
import com.brareto.crosscutting.engine.impl.base.FixedAxis
import com.brareto.crosscutting.engine.impl.base.HorizontalBindAxis
import com.brareto.crosscutting.engine.impl.ele.VideoEle
import com.brareto.crosscutting.engine.intef.IMainGroupLine
import com.brareto.crosscutting.engine.intef.base.IElementV2
import com.brareto.crosscutting.timeline.BarGroupView
import com.brareto.crosscutting.timeline.BarItemView
import com.brareto.crosscutting.timeline.DupTimeLineViewModel
import com.brareto.crosscutting.timeline.MeasureTime
import com.brareto.crosscutting.timeline.ScrollRegisters
import com.brareto.crosscutting.timeline.data.CaptionBarData
import com.brareto.crosscutting.timeline.data.MainVideoBarData
import com.brareto.crosscutting.timeline.data.VideoBlockBarData
import com.brareto.crosscutting.timeline.draw.CheckStatus
import com.brareto.crosscutting.timeline.draw.DrawBarBlock
import com.brareto.crosscutting.timeline.draw.DrawBarVideo
import com.brareto.crosscutting.timeline.draw.DrawBgColor
import com.brareto.crosscutting.timeline.draw.DrawLeftCheckBox
import com.brareto.crosscutting.timeline.draw.DrawTimeLine
import com.brareto.crosscutting.timeline.draw.DrawTitle
import com.brareto.crosscutting.timeline.intef.Bar_Move_Stop
import com.brareto.crosscutting.timeline.intef.IBarItem
import com.brareto.crosscutting.timeline.intef.IDraw
import com.brareto.crosscutting.timeline.intef.IMeasureTime
import com.brareto.crosscutting.ui.dialog.VideoGapDlg
import com.brareto.crosscutting.ui.v2.AfterEditV2Activity
import com.brareto.crosscutting.utils.Colors
import com.brareto.crosscutting.utils.FileManager
import com.brareto.crosscutting.utils.SrtEntity
import com.brareto.crosscutting.utils.SrtExt
import com.brareto.crosscutting.utils.TimeUtils
import com.brareto.meishe.MeisheHelper
import com.brareto.meishe.TimelineHelper
import com.brareto.ms_tl.tasklist.core.SerialTaskManager
import com.brareto.ui.dialog.CommonDialog
import com.brareto.ui.dialog.ReportVideoExceptionDialog
import com.brareto.utils_standard.util.LogUtils
import com.brareto.utils_standard.util.ScreenUtils
import com.brareto.utils_standard.util.SizeUtils
import com.brareto.utils_standard.util.ToastUtils
import java.io.File
import java.util.Locale
import kotlin.math.abs
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class KeyExtractActivity : BaseActivity<CrosscuttingActKeyExtractBinding>() {
    companion object {
        private const val MIN_OFFSET_TRIM = -3f
        private const val MAX_OFFSET_TRIM = 3f
        const val ARG_STR_TASK_ID = "taskId"

        /**
         * 相邻字幕间隔小于该时长（毫秒）时才保留
         */
        private const val VALID_DURATION_DIVIDER = 1000 * 3

        /**
         * Computed once when the class is loaded: a quarter of the screen height is the smallest
         * height the preview can be dragged to.
         */
        private val MIN_PREVIEW_HEIGHT = ScreenUtils.getScreenHeight() / 4
        /**
         * Largest preview height: three quarters of the screen height minus 100dp. For example,
         * with a 2000px screen and 100dp = 300px, this gives (2000 - 300) * 3 / 4 = 1275px.
         */
        private val MAX_PREVIEW_HEIGHT = (ScreenUtils.getScreenHeight() - SizeUtils.dp2px(100f)) * 3 / 4
    }

    /**
     * Seconds, read only by extractValidSegment, which multiplies it by 1000 to shift the end of
     * each kept cluster.
     */
    private var endTrim: Float = 0f

    /**
     * Seconds, read only by extractValidSegment, which multiplies it by 1000 to shift the start of
     * each kept cluster.
     */
    private var startTrim: Float = 0f

    /**
     * Set by play and cleared by pause or the playback-stopped callback. While true, thumb scrolls
     * that do not come from a group are not turned into seeks, so the playback callback alone
     * drives the scroll position.
     */
    private var isPlaying = false


    /**
     * Milliseconds. compose closes a gap between two kept blocks when the gap is no longer than
     * this. It is set through VideoGapDlg, which works in seconds.
     */
    internal var mGapMills = 0L

    private val timeline = TimelineHelper.createTimeline(720, 720, 30)

    private var taskManager = SerialTaskManager()

    /**
     * Read lazily, so the intent is only consulted at first use in initView. A missing extra
     * becomes an empty string, which initView rejects.
     */
    private val taskId by lazy { intent.getStringExtra(ARG_STR_TASK_ID) ?: "" }

    private val viewModel by viewModels<DupTimeLineViewModel>()

    /**
     * Taken from the ViewModel on every access, so the zoom state in offsetRatio is shared with
     * every bar data object built from it.
     */
    private val measureTime: MeasureTime get() = viewModel.measureTime

    /**
     * Handed to each VideoEle: delete does nothing and splite always returns null.
     */
    private val groupAction = object : IMainGroupLine.IMainGroupAction {
        override fun delete(element: IElementV2, videoClip: NvsVideoClip) {
        }

        override fun splite(element: IElementV2, videoClip: NvsVideoClip, newTrimInMs: Long?): IElementV2? {
            return null
        }
    }
    /**
     * Shared by every role checkbox draw and by the scroll handlers, so all rows scroll to the
     * same x offset together.
     */
    private val horizontalScrollRegisters = ScrollRegisters()
    /**
     * Keyed by role index. Roles whose name is not an integer share key 99, and the no-dialogue
     * row uses key -1.
     */
    internal val roleIndex2CaptionGroup = HashMap<Int, BarGroupView>()
    /**
     * Lets the curSelId observer find the caption view for a selected id. Filled by both
     * batchInitCaption and importNoChat.
     */
    private val id2CaptionBarItem = HashMap<IdInfo, BarItemView>()
    /**
     * Filled once by initVideoValidBlock with 2n+1 block bars, where n is the number of caption
     * items. Even indexes hold non-valid blocks and odd indexes hold valid ones.
     */
    private val videoBlockBarItemList = arrayListOf<IBarItem>()


    override fun initView() {
        // Each early exit finishes the activity before any engine objects are connected, so a
        // missing task id or archive leaves nothing to undo.
        if (taskId.isEmpty()) {
            ToastUtils.showLong("任务id丢失，无法继续编辑")
            finish()
            return
        }
        val archive = TaskResourceArchive.load(taskId)
        if (archive == null) {
            ToastUtils.showLong("任务资源存档丢失，无法继续编辑")
            finish()
            return
        }
        viewModel.timeline = timeline
        binding.titleProgressBar.setTitles(arrayListOf("导入剧集", "高燃提取", "混剪配置", "深度去重"))
        binding.titleProgressBar.setProgressIndex(2)
        binding.back.onClick {
            onPageBackPressed()
        }
        binding.next.onClick {
            compose()
        }
        binding.changeVideoEncoderType.onClickNoAnim {
            changeVideoEncoderType()
        }
        binding.playOrPause.setOnClickListener {
            playOrPause()
        }
        binding.closeHint.onClickNoAnim {
            binding.hintLayout.visibility = View.GONE
        }
        binding.gapDuration.onClickNoAnim {
            // The dialog shows the current gap in seconds and returns seconds. For example,
            // confirming 1.5 stores 1500 in mGapMills.
            VideoGapDlg(mGapMills / 1000f, object : VideoGapDlg.ICallBack {
                override fun onConfirm(timeS: Float) {
                    mGapMills = (timeS * 1000).toLong()
                }

            }).show(supportFragmentManager)
        }
        // Drag-to-resize for the preview. DOWN records the finger's raw Y and the current height.
        // Each MOVE sets the height to that starting height plus the distance dragged, clamped
        // between the min and max preview heights. Returning true keeps the whole gesture on this
        // view.
        binding.changePreviewSize.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    System.out.println("minHeight:$MIN_PREVIEW_HEIGHT maxHeight:$MAX_PREVIEW_HEIGHT")
                    downPreviewPointY = event.rawY
                    downPreviewHeight = binding.previewLayout.height
                }

                MotionEvent.ACTION_MOVE -> {
                    val deltaY = event.rawY - downPreviewPointY
                    // For example, a start height of 600 and a drag of -200 gives 400. On a screen
                    // where the minimum is 500, this is raised to 500.
                    var step = (downPreviewHeight + deltaY).toInt()
                    System.out.println(step)
                    if (step < MIN_PREVIEW_HEIGHT) {
                        step = MIN_PREVIEW_HEIGHT
                    } else if (step > MAX_PREVIEW_HEIGHT) {
                        step = MAX_PREVIEW_HEIGHT
                    }
                    binding.previewLayout.apply {
                        val lp = layoutParams as LinearLayout.LayoutParams
                        lp.height = step
                        layoutParams = lp
                    }
                }
            }
            true
        }
        // Pinch zoom of the timeline rows. Twice the span change is added to the current pixel
        // width (offsetRatio times DEFAULT_WIDTH_PX), the result is clamped between MIN_RATIO and
        // MAX_RATIO times the default width, and it is stored back as a ratio.
        binding.layoutCenter.layoutCenter
            .scaleDetector = (
                ScaleGestureDetector(
                    this,
                    object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
                        override fun onScale(detector: ScaleGestureDetector): Boolean {
                            val delta = (detector.currentSpan - detector.previousSpan) * 2
                            if (delta != 0f) {
                                val maxWidth = measureTime.DEFAULT_WIDTH_PX * IMeasureTime.MAX_RATIO
                                val minWidth = measureTime.DEFAULT_WIDTH_PX * IMeasureTime.MIN_RATIO
                                // For example, with DEFAULT_WIDTH_PX 100 and offsetRatio 1, a span
                                // growth of 10 gives delta 20 and width 120, so offsetRatio
                                // becomes 1.2 if that lies within the ratio limits.
                                val curWidth = measureTime.offsetRatio * measureTime.DEFAULT_WIDTH_PX + delta
                                val reCalculateWidth =
                                    if (curWidth < minWidth) minWidth else if (curWidth > maxWidth)
                                        maxWidth else curWidth
                                measureTime.offsetRatio = reCalculateWidth / measureTime.DEFAULT_WIDTH_PX
                                // After a ratio change, the ruler length and every row (main
                                // video, captions, blocks) must be redrawn, or their bars would
                                // keep the old scale.
                                updateWidth()
                                refreshMainSectionViews()
                                refreshAllItemViews()
                                refreshVideoBlock()
                            }

                            //返回true之后detector的获取的span值才不会叠加
                            return true
                        }
                    })
            )

        // The scroll x is turned into milliseconds and then microseconds for the seek. The
        // position the engine actually lands on is read back and converted to milliseconds, and
        // the shared rows are scrolled to that exact point.
        binding.layoutCenter.scrollThumb.setScrollViewListener { _, scrollX, _, _, _, iSfromGroup ->
            var curTime = measureTime.widthToTimeMills(scrollX) * 1000L
            if (iSfromGroup || !isPlaying) {
                NvsStreamingContext.getInstance().seekTimeline(timeline, curTime, 1, 0)
                curTime = NvsStreamingContext.getInstance().getTimelineCurrentPosition(timeline) / 1000L
                horizontalScrollRegisters.scrollTo(measureTime.timeMillsToWidth(curTime), 0)
            }
        }
        binding.layoutCenter.layoutThumbs.onClickNoAnim {
            viewModel.setCurSelId(null)
        }
        // Connecting the live window to the timeline lets seeks and playback render into the
        // preview view.
        binding.liveWindow.setFillMode(1)
        NvsStreamingContext.getInstance()
            .connectTimelineWithLiveWindow(timeline, binding.liveWindow)
        val track = timeline.appendVideoTrack()
        // The return inside forEach leaves initView itself, so one missing file stops setup after
        // any earlier clips have been appended.
        archive.videos.forEach {
            val file = File(it)
            if (!file.exists()) {
                ToastUtils.showLong("视频资源丢失")
                finish()
                return
            }
            val info = NvsStreamingContext.getInstance().getAVFileInfo(it)
            // The archive trims are in seconds and are turned into microseconds. For a 60s file
            // with startTrim 2 and endTrim 3, the clip spans 2,000,000 to 57,000,000.
            val trimInUs = archive.startTrim * 1000 * 1000
            val trimOutUs = info.duration - archive.endTrim * 1000 * 1000
            track.appendClip(file.absolutePath, trimInUs, trimOutUs)
        }
        // Passes null as the built-in transition for every clip index of the track.
        for (i in 0 until track.clipCount) {
            track.setBuiltinTransition(i, null)
        }
        val targetDir = FileManager.getTaskFileDir(taskId)
        val jsonFile = File(targetDir, "srtExt.json")
        if (!jsonFile.exists()) {
            ToastUtils.showLong("字幕丢失")
            finish()
            return
        }
        // The ruler's duration lambda converts the timeline length from microseconds to
        // milliseconds each time it is called.
        binding.layoutCenter.barTimeline.addDrawItem(DrawTimeLine(measureTime) {
            timeline.duration / 1000
        })
        binding.layoutCenter.barTimeline.invalidate()
        LogUtils.e("高燃混剪", "视频片段：${track.clipCount}")
        // Builds one large main-row bar per clip. Each bar draws thumbnails through the shared
        // taskManager, which onDestroy clears.
        for (i in 0 until track.clipCount) {
            track.getClipByIndex(i).let {
                val item = BarItemView(this)
                val videoEle = VideoEle(it, track, groupAction)
                item.setBarData(MainVideoBarData(measureTime, videoEle, ""))
                item.useBigStyle()
                item.getDrawThumbContainer().addDrawItem(DrawBarVideo(taskManager, videoEle.sourcePath, measureTime, videoEle.timeAxis))
                binding.layoutCenter.layoutMainVideo.addItem(item)
            }
        }
        setLoadingDialog(true)
        // viewModelScope runs on the main dispatcher, so JSON parsing and all caption views are
        // built on the UI thread after the short delay. The loading dialog stays up for the whole
        // batch chain.
        viewModel.viewModelScope.launch {
            //短暂延迟后再初始化字幕
            delay(60)
            val type = object : TypeToken<List<SrtExt>>() {}.type
            val srtExtList = Gson().fromJson<List<SrtExt>>(jsonFile.readText(), type)
            roleIndex2CaptionGroup.clear()
            // Drops captions with a negative begin or a non-positive end before any row is built.
            val nextList = srtExtList.filter {
                it.srt.begin >= 0L && it.srt.end > 0L
            }
            LogUtils.e("高燃混剪", "原台词数量：${srtExtList.size}${" 过滤后size=${nextList.size}"}")
            batchInitCaption(0, nextList)
            setLoadingDialog(false)
        }
        // Fires when a caption bar is tapped. The item's check state is toggled, checked siblings
        // are counted, and the role checkbox is updated. Blocks are recomputed, and the id is
        // reset to NULL_ID so tapping the same caption again emits a new value.
        viewModel.curSelId.observe(this) {
            if (it == NULL_ID) {
                return@observe
            }
            val item = id2CaptionBarItem[it] ?: return@observe
            //更新分组前需要先change item的checked
            changeItemChecked(item)
            // A sibling counts as checked only when its background colour is fully opaque, which
            // is the same rule isSelected uses.
            var chooseCount = 0
            (item.parent as ViewGroup).allViews.forEach { v ->
                if (v is BarItemView) {
                    val selectStatus = getDrawBgColor(v.getDrawThumbContainer().getDraws())
                    if (selectStatus != null && Color.alpha(selectStatus.color).toInt() == 255) {
                        chooseCount++
                    }
                }
            }
            // For example, 3 checked out of 3 children gives ALL_CHECKED, 0 gives NO_CHECKED, and
            // 1 gives CHECKED_PART. The status is applied to the DrawLeftCheckBox, which is the
            // first mask draw of the BarGroupView three parents up from the item.
            val checkStatus = if (chooseCount == (item.parent as ViewGroup).childCount) {
                CheckStatus.ALL_CHECKED
            } else if (chooseCount == 0) {
                CheckStatus.NO_CHECKED
            } else {
                CheckStatus.CHECKED_PART
            }
            (item.parent.parent.parent as BarGroupView).getDrawMaskContainer()
                .getDraws()
                .getOrNull(0)
                .let { draw -> draw as? DrawLeftCheckBox }
                ?.setCheck(checkStatus)
            onVideoBlockChanged()
            item.refreshUi()
            viewModel.setCurSelId(NULL_ID)
        }
        // Seeking to 0 makes the preview show the first frame before any playback.
        NvsStreamingContext.getInstance().seekTimeline(timeline, 0L, 1, 0)
        // The encoder button is shown only for the callback positions 0 and 1.
        NvsStreamingContext.getInstance().setHardwareErrorCallback { position, engineType ->
            if (position == 0 || position == 1) {
                binding.changeVideoEncoderType.visibility = View.VISIBLE
            }
        }
    }

    private fun changeVideoEncoderType() {
        // When the dialog's callback runs, the hardware error callback is dropped, the button is
        // hidden, and every clip of the first video track is switched to software decoding.
        ReportVideoExceptionDialog.getInstance() {
            NvsStreamingContext.getInstance().setHardwareErrorCallback(null)
            binding.changeVideoEncoderType.visibility = View.GONE
            timeline.getVideoTrackByIndex(0)?.apply {
                for (i in 0 until clipCount) {
                    getClipByIndex(i).setSoftWareDecoding(true)
                }
            }
        }.show(supportFragmentManager, "report")
    }

    /**
     * Builds a doubly linked chain of block bars: non-valid, valid, non-valid, and so on, ending
     * with a non-valid block. The chain has 2n+1 links, where n is the number of caption items
     * across all groups, including the no-dialogue row. This is why it must run after
     * importNoChat. Every block starts at 0..0 and is positioned later by onVideoBlockChanged.
     */
    private fun initVideoValidBlock() {
        var totalSize = 0
        roleIndex2CaptionGroup.entries.forEach {
            totalSize += it.value.getAllBarItems().size
        }
        var lastAxis: HorizontalBindAxis? = null
        for (i in 0 until totalSize) {
            val invalidAxis = addVideoBlock(false, 0, 0, lastAxis)
            lastAxis = addVideoBlock(true, 0, 0, invalidAxis)
        }
        addVideoBlock(false, 0, 0, lastAxis)
        videoBlockBarItemList.addAll(binding.layoutCenter.layoutVideoBlock.getAllBarItems())
    }

    /**
     * Recomputes block positions from the current caption selection. Touching spans are merged,
     * every block is reset to 0..0, and then the merged spans are laid out in order. Blocks at
     * even indexes cover the gaps before each span, and the odd blocks after them cover the spans
     * themselves. The block after the last span runs to the timeline end.
     */
    internal fun onVideoBlockChanged() {
        viewModel.setCurSelId(null)
        var lastSrtEntity: SrtEntity? = null
        var errorSb = StringBuilder()
        val validBlocks = extractValidSegment(errorSb)
        val tempValidBlocks = arrayListOf<SrtEntity>()
        // For example, [1000,2000], [2000,2500] and [5000,6000] merge into [1000,2500] and
        // [5000,6000]. The merge writes the new end into the first entity of each run.
        validBlocks.forEach { block ->
            if (lastSrtEntity == null || block.begin - lastSrtEntity!!.end != 0L) {
                //时间不连续的就是一个新的有效块
                tempValidBlocks.add(block)
                lastSrtEntity = block
            } else {
                //时间连续的块就合并为一个
                lastSrtEntity!!.end = block.end
            }
        }
        // Zeroing every block first means blocks not reached below stay 0..0, which compose skips.
        videoBlockBarItemList.forEach { item ->
            item.getBarData()?.getTimeAxis()?.let {
                it.setInPointMills(0L)
                it.setOutPointMills(0L)
            }
        }
        var inOffsetMills = 0L
        // Continuing the example: blocks 0 to 4 become [0,1000], [1000,2500], [2500,5000],
        // [5000,6000] and [6000,end]. Any further blocks remain at 0..0.
        tempValidBlocks.forEachIndexed { index, block ->
            val singleMillis = index * 2
            val validItem = videoBlockBarItemList[singleMillis].getBarData()
            val invalidItem = videoBlockBarItemList[singleMillis + 1].getBarData()
            validItem?.getTimeAxis()?.apply {
                setInPointMills(inOffsetMills)
                setOutPointMills(block.begin)
            }
            invalidItem?.getTimeAxis()?.apply {
                setInPointMills(block.begin)
                setOutPointMills(block.end)
            }
            inOffsetMills = block.end
        }
        videoBlockBarItemList[tempValidBlocks.size * 2].getBarData()?.getTimeAxis()?.apply {
            setInPointMills(inOffsetMills)
            setOutPointMills(timeline.duration / 1000)
        }
        refreshVideoBlock()
    }

    /**
     * Each new axis points back to lastAxis and is set as lastAxis.nextAxis, so neighbouring
     * blocks are bound in both directions. Its upper limit is the timeline length in milliseconds.
     */
    private fun addVideoBlock(valid: Boolean, inMills: Long, outMills: Long, lastAxis: HorizontalBindAxis?): HorizontalBindAxis {
        val view = BarItemView(this)
        view.useBigStyle()
        val timeAxis = HorizontalBindAxis(valid, lastAxis, inMills, outMills, timeline.duration / 1000)
        lastAxis?.nextAxis = timeAxis
        view.setBarData(VideoBlockBarData(valid, measureTime, timeAxis))
        view.getDrawThumbContainer().addDrawItem(DrawBarBlock(valid))
        binding.layoutCenter.layoutVideoBlock.addItem(view)
        // When a drag on either edge stops, every block is redrawn, since moving one bound edge
        // can affect its neighbours.
        view.setBarChangeListener(object : IBarItem.IBarChangeListener {
            override fun onBarLeftChange(status: Int) {
                super.onBarLeftChange(status)
                if (status == Bar_Move_Stop) {
                    refreshVideoBlock()
                }
            }

            override fun onBarRightChange(status: Int) {
                super.onBarRightChange(status)
                if (status == Bar_Move_Stop) {
                    refreshVideoBlock()
                }
            }
        })
        return timeAxis
    }

    /**
     * Setting each bar's own data again makes it re-read its axis and redraw. The !! throws if a
     * block has no data.
     */
    private fun refreshVideoBlock() {
        binding.layoutCenter.layoutVideoBlock.getAllBarItems().forEach {
            it.setBarData(it.getBarData()!!)
        }
    }

    /**
     * Gathers every selected caption, from all role groups and the no-dialogue row, as SrtEntity
     * spans, and sorts them by begin. It then keeps only spans whose start lies less than
     * VALID_DURATION_DIVIDER after the previous span's end. Entries are renumbered from 1. When
     * nothing is selected, a message is appended to errorSb and an empty list is returned.
     */
    private fun extractValidSegment(errorSb: StringBuilder = StringBuilder()): List<SrtEntity> {
        val validBlocks = arrayListOf<SrtEntity>()
        // Only items passing isSelected and carrying CaptionBarData are taken. Their axes give the
        // begin and end in milliseconds.
        roleIndex2CaptionGroup.forEach main@{ key, value ->
            value.getAllBarItems().forEach line@{ item ->
                if (!isSelected(item)) {
                    return@line
                }
                val data = item.getBarData() as? CaptionBarData
                if (data == null) {
                    return@line
                }
                val timeAxis = data.getTimeAxis()
                validBlocks.add(
                    SrtEntity(validBlocks.size + 1, timeAxis.getInPointMills(), timeAxis.getOutPointMills(), data.title)
                )
            }
        }
        if (validBlocks.isEmpty()) {
            errorSb.append("请选择多个角色或选择多个片段后再点击下一步")
            return emptyList()
        }
        //按时间排序
        if (validBlocks.size > 1) {
            validBlocks.sortBy { it.begin }
        }
        val srtList = arrayListOf<SrtEntity>()
        var lastAddedIndex = -1
        //只保留与前一句间隔小于VALID_DURATION_DIVIDER的字幕
        validBlocks.forEachIndexed { index, block ->
            if (index == 0) {
                return@forEachIndexed
            }
            val prev = validBlocks[index - 1]
            if (block.begin - prev.end < VALID_DURATION_DIVIDER) {
                //前一句尚未加入时一并加入
                if (lastAddedIndex != index - 1) {
                    // lastAddedIndex stops a span from being added twice when it joins both its
                    // earlier and later neighbour.
                    srtList.add(prev)
                }
                srtList.add(block)
                lastAddedIndex = index
            }
        }

        // Applies only when a trim is set. Kept spans are grouped into clusters, and a new cluster
        // starts whenever a span begins at least 3000ms after the previous span's end.
        if (startTrim != 0f || endTrim != 0f) {
            var lastEndPointMills = 0L
            val filterBlockList = arrayListOf<ArrayList<SrtEntity>>()
            srtList.forEach { srtEntity ->
                if (srtEntity.begin - lastEndPointMills >= 3000) {
                    filterBlockList.add(arrayListOf(srtEntity))
                } else {
                    (filterBlockList.lastOrNull() ?: ArrayList<SrtEntity>().also { filterBlockList.add(it) }).add(srtEntity)
                }
                lastEndPointMills = srtEntity.end
            }
            val realTrim = startTrim + endTrim
            fun isShortSegment(block: ArrayList<SrtEntity>): Boolean {
                var duration = 0L
                block.forEach {
                    duration += it.duration()
                }
                return realTrim * 1000 >= duration
            }
            //所有过短的片段均过滤掉
            if (realTrim * 1000 < 0) {
                filterBlockList.toList().let { filterList ->
                    filterBlockList.removeAll(filterList.filter { isShortSegment(it) }.toSet())
                }
            }
            filterBlockList.forEachIndexed { index, it ->
                val nextValidBlock = filterBlockList.getOrNull(index - 1)?.last()
                val preValidBlock = filterBlockList.getOrNull(index + 1)?.first()
                if (it.isEmpty()) {
                    return@forEachIndexed
                }
                // A positive startTrim moves the cluster's first begin earlier by startTrim
                // seconds, but not before the previous cluster's last end, or 0.
                if (startTrim > 0f) {
                    it.first().let {
                        it.begin = (it.begin - (startTrim * 1000)).toLong().coerceAtLeast(nextValidBlock?.end ?: 0)
                    }
                } else if (startTrim < 0f) {
                    // A negative startTrim eats |startTrim| seconds from the cluster front. Whole
                    // entries are removed while their duration() fits, and the next entry's begin
                    // is pushed later by the remainder. For example, with -1.5 and durations 1000
                    // then 2000, the first entry is removed and the second begins 500 later.
                    val willRemove = arrayListOf<SrtEntity>()
                    var userTrimmedMills = 0L
                    for (block in it) {
                        val needTrimMills = (abs(startTrim) * 1000L - userTrimmedMills).toLong()
                        if (block.duration() > needTrimMills) {
                            block.begin += needTrimMills
                            break
                        } else {
                            willRemove.add(block)
                            userTrimmedMills += block.duration()
                        }
                    }
                    it.removeAll(willRemove)
                }
                if (it.isNotEmpty()) {
                    if (endTrim > 0f) {
                        it.last().let {
                            it.end = (it.end + endTrim * 1000).toLong().coerceAtLeast(preValidBlock?.begin ?: it.end)
                        }
                    } else if (endTrim < 0f) {
                        val willRemove = arrayListOf<SrtEntity>()
                        var userTrimmedMills = 0L
                        for (block in it) {
                            val needTrimMills = (abs(endTrim) * 1000L - userTrimmedMills).toLong()
                            if (block.duration() > needTrimMills) {
                                block.end -= needTrimMills
                                break
                            } else {
                                willRemove.add(block)
                                userTrimmedMills += block.duration()
                            }
                        }
                    }
                }
            }
            // The list is rebuilt from the clusters in order, and each entity is renumbered from
            // 1.
            srtList.clear()
            filterBlockList.forEach { block ->
                block.forEach { item ->
                    item.number = srtList.size + 1
                    srtList.add(item)
                }
            }
        }
        return srtList
    }

    /**
     * 分批（每批500条）初始化字幕条
     */
    internal fun batchInitCaption(index: Int, srtExtList: List<SrtExt>) {
        // Handles entries from index*500 up to the end of this batch. When the batch reaches the
        // end of the list, the no-dialogue row, block chain, block positions and ruler width are
        // built. Otherwise it calls itself for the next batch. For example, 1200 entries run three
        // batches (0-499, 500-999, 1000-1199). An empty list goes straight to the final step.
        val i = index * 500
        repeat(kotlin.math.min(i + 500, srtExtList.size) - i) {
            val pos = i + it
            val srtExt = srtExtList[pos]
            // A role name that does not parse as an integer falls back to 99, so all such captions
            // share one row.
            val roleIndex = srtExt.roleName?.toIntOrNull() ?: 99
            var group =
                roleIndex2CaptionGroup[roleIndex]
            if (group == null) {
                val newGroup = BarGroupView(this)
                // The first caption of a role creates its row with a checkbox. Select-all sets
                // every item in that row to the given state and then recomputes the blocks.
                val leftCheckBox =
                    DrawLeftCheckBox("角色$roleIndex", Colors.getRoleColor(roleIndex), horizontalScrollRegisters) { isChecked, isSelectAll ->
                        if (isSelectAll) {
                            newGroup.getAllBarItems().forEach { item ->
                                changeItemChecked(item as BarItemView, isChecked)
                                item.invalidateDraw()
                            }
                            onVideoBlockChanged()
                        }
                    }
                newGroup.getDrawMaskContainer().addDrawItem(leftCheckBox)
                binding.layoutCenter.layoutItems.addView(newGroup)
                roleIndex2CaptionGroup[roleIndex] = newGroup
                group = newGroup
            }
            val srt = srtExt.srt
            val item = BarItemView(this)
            val captionData = CaptionBarData(measureTime, FixedAxis(srt.begin, srt.end), srt.content)
            id2CaptionBarItem[captionData.idInfo] = item
            item.setBarData(captionData)
            item.getDrawThumbContainer().addDrawItem(DrawBgColor(Colors.getRoleColor(roleIndex)))
            item.getDrawThumbContainer().addDrawItem(DrawTitle { srt.content })
            group.addItem(item)
            // Every caption starts unselected. Its role colour's alpha is halved, so isSelected is
            // false until it is toggled back to 255.
            changeItemChecked(item, false)
        }
        if (i + 500 >= srtExtList.size) {
            importNoChat(srtExtList)
            initVideoValidBlock()
            onVideoBlockChanged()
            updateWidth()
        } else {
            batchInitCaption(index + 1, srtExtList)
        }
    }

    /**
     *  将没有对话的区域计算出来作为无对话item
     *  把前后大于3s的无对话的区域计算出来生成无对话item
     */
    private fun importNoChat(srtExtList: List<SrtExt>) {
        // Builds the no-dialogue row under key -1. An item is added for each gap of at least
        // 3000ms between one caption's end and the next caption's begin, in list order. The first
        // gap is measured from 0. For example, a first caption starting at 4000 yields an item
        // [0,4000]. No item is added after the last caption.
        val group = BarGroupView(this)
        binding.layoutCenter.layoutItems.addView(group)
        roleIndex2CaptionGroup[-1] = group
        group.getDrawMaskContainer().addDrawItem(DrawLeftCheckBox("无对话", Colors.NONE_ROLE_COLOR, horizontalScrollRegisters) { isChecked, isSelectAll ->
            if (isSelectAll) {
                group.getAllBarItems().forEach { item ->
                    changeItemChecked(item as BarItemView, isChecked)
                    item.invalidateDraw()
                }
                onVideoBlockChanged()
            }
        })
        var preTime = 0L
        srtExtList.forEach { srtExt ->
            val srt = srtExt.srt
            if (srt.begin - preTime >= 3000) {
                val item = BarItemView(this)
                val captionData = CaptionBarData(measureTime, FixedAxis(preTime, srt.begin), "")
                id2CaptionBarItem[captionData.idInfo] = item
                item.setBarData(captionData)
                item.getDrawThumbContainer().addDrawItem(DrawBgColor(Colors.NONE_ROLE_COLOR))
                changeItemChecked(item, false)
                group.addItem(item)
            }
            preTime = srt.end
        }
    }

    private var downPreviewHeight: Int = 0

    private var downPreviewPointY = 0f

    /**
     * Redraws the main video bars, for example after a zoom change.
     */
    fun refreshMainSectionViews() {
        binding.layoutCenter.layoutMainVideo.getAllBarItems().forEach {
            it.refreshUi()
        }
    }

    fun refreshAllItemViews() {
        // Handles both a bar placed directly in the rows container and bars nested in a group.
        binding.layoutCenter.layoutItems.let { groupAll ->
            groupAll.children.forEach {
                if (it is BarItemView) {
                    it.refreshUi()
                } else if (it is BarGroupView) {
                    it.getAllBarItems().forEach {
                        it.refreshUi()
                    }
                }
            }
        }
    }

    /**
     * Called on every resume, so these callbacks replace any set by other screens. Seeks only
     * update the time text, while playback progress also scrolls the rows. A stop clears isPlaying
     * and restores the play icon.
     */
    private fun bindPlayerEvent() {
        NvsStreamingContext.getInstance().setSeekingCallback { _, timeStamp ->
            onProgressChanged(timeStamp, true)
        }
        NvsStreamingContext.getInstance().setPlaybackCallback(object : NvsStreamingContext.PlaybackCallback {
            override fun onPlaybackStopped(nvsTimeline: NvsTimeline?) {
                isPlaying = false
                playerPaused()
            }

            override fun onPlaybackEOF(nvsTimeline: NvsTimeline?) {}
            override fun onPlaybackPreloadingCompletion(nvsTimeline: NvsTimeline?) {}
        })
        NvsStreamingContext.getInstance().setPlaybackCallback2 { _, timeStamp ->
            onProgressChanged(timeStamp, false)
        }
    }

    /**
     * A bar counts as selected only when it has a DrawBgColor whose alpha is exactly 255. Bars
     * without one, such as main video bars, never count.
     */
    private fun isSelected(item: IBarItem): Boolean {
        val drawItem = getDrawBgColor(item.getDrawThumbContainer().getDraws()) ?: return false
        return Color.alpha(drawItem.color).toInt() == 255
    }

    /**
     * Returns the first DrawBgColor among the draws, or null if there is none.
     */
    private fun getDrawBgColor(list: List<IDraw>): DrawBgColor? {
        list.forEach { draw ->
            if (draw is DrawBgColor) {
                return draw
            }
        }
        return null
    }

    /**
     * With null, the state toggles: an alpha below 255 becomes 255, and otherwise it is halved
     * (255 becomes 127). true forces 255 and false halves the current alpha. Only the alpha
     * changes. Bars with no DrawBgColor are left as they are.
     */
    internal fun changeItemChecked(item: BarItemView, isChecked: Boolean? = null) {
        val drawItem = getDrawBgColor(item.getDrawThumbContainer().getDraws()) ?: return
        val oldAlpha = Color.alpha(drawItem.color)
        val color = drawItem.color
        val alpha =
            if (isChecked == null) {
                if (oldAlpha < 255) {
                    255
                } else {
                    oldAlpha / 2
                }
            } else {
                if (isChecked) {
                    255
                } else {
                    oldAlpha / 2
                }
            }
        drawItem.color = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color))
    }

    /**
     * Resizes the ruler to the timeline length in milliseconds at the current zoom.
     */
    private fun updateWidth() {
        binding.layoutCenter.barTimeline.maasureTimeLineLenth(timeline.duration / 1000, measureTime)
    }

    private fun playOrPause() {
        if (isPlaying) {
            pause()
        } else {
            play()
        }
    }

    private fun playerPaused() {
        binding.playOrPause.setImageResource(R.drawable.crosscutting_play)
    }

    /**
     * isPlaying is cleared first. If playback was running, it is paused and the current position
     * is sought again so the preview shows that frame.
     */
    private fun pause() {
        isPlaying = false
        if (!NvsStreamingContext.getInstance().isPlaybackPaused) {
            NvsStreamingContext.getInstance().pausePlayback()
            val curTime = NvsStreamingContext.getInstance().getTimelineCurrentPosition(timeline)
            NvsStreamingContext.getInstance().seekTimeline(timeline, curTime, 1, 0)
        }
    }

    /**
     * Playback runs from the current position to the end of the timeline, and the button icon
     * switches to pause right away.
     */
    private fun play() {
        isPlaying = true
        binding.playOrPause.setImageResource(R.drawable.crosscutting_pause)
        val curTime = NvsStreamingContext.getInstance().getTimelineCurrentPosition(timeline)
        NvsStreamingContext.getInstance().playbackTimeline(timeline, curTime, timeline.duration, 1, true, 0)
    }

    /**
     * curTime is in microseconds. For example, 2,500,000 becomes 2500ms for formatting and for the
     * scroll offset.
     */
    private fun onProgressChanged(curTime: Long, fromSeek: Boolean) {
        val totalDuration = timeline.duration
        val currentText = TimeUtils.formatDouble(curTime / 1000L)
        val totalText = TimeUtils.formatDouble(totalDuration / 1000L)
        binding.playTime.text = String.format(Locale.getDefault(), "%s/%s", currentText, totalText)
        if (!fromSeek) {
            binding.layoutCenter.scrollThumb.scrollTo(measureTime.timeMillsToWidth(curTime / 1000L), 0)
            horizontalScrollRegisters.scrollTo(measureTime.timeMillsToWidth(curTime / 1000L), 0)
        }
    }

    /**
     * Collects valid blocks that were given a position, sorts them by begin, optionally closes
     * short gaps, and writes them as validSrt.json in the task directory. It then starts
     * AfterEditV2Activity with the same task id. Nothing is written when no valid block has a
     * position.
     */
    private fun compose() {
        setLoadingDialog(true, "合成中...")
        val validList = arrayListOf<SrtEntity>()
        binding.layoutCenter.layoutVideoBlock.getAllBarItems().forEach {
            val videoBlock = it.getBarData() as? VideoBlockBarData ?: return@forEach
            val timeAxis = videoBlock.getTimeAxis()
            // A block that is 0..0 was not reached by onVideoBlockChanged, so it holds no span.
            if (!videoBlock.valid || timeAxis.getInPointMills() == 0L && timeAxis.getOutPointMills() == 0L) {
                return@forEach
            }
            validList.add(SrtEntity(validList.size + 1, timeAxis.getInPointMills(), timeAxis.getOutPointMills(), ""))
        }
        if (validList.size > 1) {
            validList.sortBy { it.begin }
        }
        if (validList.isEmpty()) {
            setLoadingDialog(false)
            ToastUtils.showLong("没有有效的段，请重新编辑后再进入到下一步")
            return
        }
        //间隔不超过间隔时长的视频合并
        if (mGapMills > 0L && validList.size > 1) {
            // Each entry keeps its own record, and only the earlier end is stretched to meet the
            // next begin. For example, with mGapMills 2000, [1000,2500] and [4000,6000] become
            // [1000,4000] and [4000,6000].
            for (index in 1 until validList.size) {
                val pre = validList[index - 1]
                val current = validList[index]
                if (current.begin > pre.end && current.begin - pre.end <= mGapMills) {
                    pre.end = current.begin
                }
            }
        }
        val targetDir = FileManager.getTaskFileDir(taskId)
        //生成有效字幕文件
        File(targetDir, "validSrt.json").writeText(Gson().toJson(validList))
        startActivity(Intent(this, AfterEditV2Activity::class.java).apply {
            putExtra(ARG_STR_TASK_ID, taskId)
        })
        setLoadingDialog(false)
    }

    /**
     * The screen closes only when the dialog is confirmed. Returning true marks the back press as
     * handled either way.
     */
    override fun onPageBackPressed(): Boolean {
        CommonDialog.showMessageDialog("是否返回上一步，不保留当前任何操作")
            .setTitle("温馨提示")
            .show(supportFragmentManager) {
                finish()
            }
        return true
    }

    override fun onResume() {
        super.onResume()
        bindPlayerEvent()
    }

    /**
     * Pausing playback here means the engine is not left playing while the screen is hidden.
     */
    override fun onPause() {
        super.onPause()
        pause()
    }

    /**
     * Thumbnail tasks are cleared, the timeline is removed, the shared engine context is cleared,
     * and the hardware error callback is dropped.
     */
    override fun onDestroy() {
        super.onDestroy()
        taskManager.clear()
        NvsStreamingContext.getInstance().removeTimeline(timeline)
        MeisheHelper.clearGlobalContext()
        NvsStreamingContext.getInstance().setHardwareErrorCallback(null)
    }

}
