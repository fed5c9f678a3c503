/*
 * Runs a subtitle-driven cross-cut editor: it loads a task's archived source videos and a saved
 * subtitle list, cuts one clip per subtitle onto an upper video track, and mirrors each cut as a
 * muted, blurred clip on a background track. The clips show as bars on a zoomable, scrollable
 * timeline. Edits (delete, split, swap, replace) are applied to both video tracks at the same
 * index, and then the bars, caption bars, audio bar and ruler width are rebuilt. The selected bar
 * id held in the view model decides which bottom menu shows. The shared streaming context's seek
 * and playback callbacks keep the time label, preview overlay and timeline scroll in step with the
 * player. Music, on-screen captions, blur boxes and a size preset are layered on top, and compose
 * renders the timeline, copies the result into the task cache and hands it to the export step.
 */
package com.brareto.crosscutting.ui

import android.content.Intent
import android.graphics.Color
import android.graphics.PointF
import android.text.TextUtils
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.LinearLayout

import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsTimelineVideoFx
import com.meicam.sdk.NvsVideoClip
import com.brareto.architecture.extens.onClick
import com.brareto.architecture.extens.onClickNoAnim
import com.brareto.caption_property.ChangeCaptionDialog
import com.brareto.crosscutting.R
import com.brareto.crosscutting.bean.IdInfo
import com.brareto.crosscutting.bean.NULL_ID
import com.brareto.crosscutting.bean.TaskResourceArchive
import com.brareto.crosscutting.databinding.CrosscuttingActAfterEditBinding
import com.brareto.crosscutting.drama.DramaPushHelper
import com.brareto.crosscutting.engine.CaptionPreview
import com.brareto.crosscutting.engine.VideoPreview
import com.brareto.crosscutting.engine.impl.base.AudioAxis
import com.brareto.crosscutting.engine.impl.base.FixedAxis
import com.brareto.crosscutting.engine.impl.ele.GaussBlurAction
import com.brareto.crosscutting.engine.impl.ele.GaussBlurEle
import com.brareto.crosscutting.engine.impl.ele.VideoEle
import com.brareto.crosscutting.engine.intef.IMainGroupLine
import com.brareto.crosscutting.engine.intef.base.IElementV2
import com.brareto.crosscutting.timeline.BarGroupView
import com.brareto.crosscutting.timeline.BarItemView
import com.brareto.crosscutting.timeline.DupTimeLineViewModel
import com.brareto.crosscutting.timeline.ITouchProxy
import com.brareto.crosscutting.timeline.ScrollRegisters
import com.brareto.crosscutting.timeline.data.AudioBarData
import com.brareto.crosscutting.timeline.data.CaptionBarData
import com.brareto.crosscutting.timeline.data.MainVideoBarData
import com.brareto.crosscutting.timeline.draw.DrawBarVideo
import com.brareto.crosscutting.timeline.draw.DrawBgColor
import com.brareto.crosscutting.timeline.draw.DrawTimeLine
import com.brareto.crosscutting.timeline.draw.DrawTitle
import com.brareto.crosscutting.timeline.intef.IMeasureTime
import com.brareto.crosscutting.ui.dialog.DoubleVolumeDialog
import com.brareto.crosscutting.ui.dialog.GaussBlurPropertiesDialog
import com.brareto.crosscutting.utils.FileManager
import com.brareto.crosscutting.utils.MediaUtils
import com.brareto.crosscutting.utils.SrtEntity
import com.brareto.crosscutting.utils.TimeUtils
import com.brareto.crosscutting.widget.PreviewWidget
import com.brareto.crosscutting.widget.PreviewWidgetProvider
import com.brareto.meishe.TimelineHelper
import com.brareto.ms_tl.tasklist.core.SerialTaskManager
import com.brareto.selectmedia.SelectMediaActivity
import com.brareto.ui.dialog.CommonDialog
import com.brareto.ui.dialog.ReportVideoExceptionDialog
import com.brareto.ui.dialog.SelectRatioDialog
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.IDGenerator
import com.brareto.utils_standard.util.LogUtils
import com.brareto.utils_standard.util.ScreenUtils
import com.brareto.utils_standard.util.SizeUtils
import com.brareto.utils_standard.util.TimeCount
import com.brareto.utils_standard.util.ToastUtils

import io.reactivex.android.schedulers.AndroidSchedulers

import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.launch

@Deprecated("新版：AfterEditV2Activity")
class AfterEditActivity : BaseActivity<CrosscuttingActAfterEditBinding>() {
    /**
     * Built on first use, sized from the first archived video by calAudioSize. Two video tracks
     * are appended before one audio track, so the three lazy track properties below read video
     * track 0 as the background, video track 1 as the visible clips and audio track 0 as the
     * music.
     */
    private val timeline by lazy {
        val calSize = calAudioSize()
        TimelineHelper(calSize.first, calSize.second, 30).createTimelineNoTransition()
            .also {
                it.appendVideoTrack()
                it.appendVideoTrack()
                it.appendAudioTrack()
            }
    }
    /**
     * Each edit path in this class keeps background clip i matched to clip i of videoTrack, which
     * is why delete, split, swap and replace all touch both tracks with the same index.
     */
    private val bgTrack by lazy { timeline.getVideoTrackByIndex(0) } //背景视频轨道
    private val videoTrack by lazy { timeline.getVideoTrackByIndex(1) } //上层视频轨道
    private val audioTrack by lazy { timeline.getAudioTrackByIndex(0) } //音频轨道
    /**
     * Receives the same pixel offset that onProgressChanged and the thumbnail scroll listener
     * apply, so the registered horizontal scrollers move together.
     */
    private val horizontalScrollRegisters = ScrollRegisters()

    /**
     * A missing extra becomes the empty string, which initView treats as fatal and finishes the
     * page.
     */
    private val taskId by lazy { intent.getStringExtra(ARG_STR_TASK_ID) ?: "" }
    /**
     * Null when no archive exists for the id; initView finishes the page in that case, so the
     * later !! reads assume it loaded.
     */
    private val taskResourceArchive by lazy { TaskResourceArchive.load(taskId) }

    private val vm by viewModels<DupTimeLineViewModel>()
    /**
     * Serial queue handed to every DrawBarVideo thumbnail drawer created on this page.
     */
    private val taskManager = SerialTaskManager()

    /**
     * Callbacks that VideoEle calls for its own delete and split.
     */
    private val groupAction = object : IMainGroupLine.IMainGroupAction {
        override fun delete(element: IElementV2, videoClip: NvsVideoClip) {
            // The index is read before removal, and both tracks are cut at that position, relying
            // on the background clip sharing the upper clip's index.
            val index = videoClip.index
            val wrap = elementWrapList.firstOrNull { it.element == element } ?: return
            val itemView = wrap.itemView
            binding.layoutCenter.layoutMainVideo.removeItem(itemView)
            videoTrack.removeClip(videoClip.index, false)
            timeline.getVideoTrackByIndex(0).removeClip(index, false)
            // The timeline is now shorter, so the audio bar, captions, transitions and ruler width
            // are rebuilt from the new durations before the frame is re-seeked.
            syncAudioTrackWidth()
            vm.setCurSelId(NULL_ID)
            binding.layoutCenter.layoutMainVideo.getAllBarItems().forEach {
                it.refreshUi()
            }
            if (showCaption) {
                inflaterAllCaption()
            }
            inflaterCaptionTrackView()
            clearTransition()
            updateWidth()
            refreshPlayerPreview()
            binding.previewWidget.invalidate()

            // Dropping the wrap keeps elementWrapList in one-to-one step with the bars left in
            // layoutMainVideo.
            elementWrapList.remove(wrap)
        }

        // Returns null; splitting on this page goes through splitSelectedVideo, which builds the
        // new clip, element and bar itself.
        override fun splite(
            element: IElementV2,
            videoClip: NvsVideoClip,
            newTrimInMs: Long?
        ): IElementV2? {
            return null
        }
    }
    /**
     * Overlays for the modular captions now on the timeline; inflaterAllCaption fills it and
     * clearAllCaption empties it, so it stays empty while captions are hidden.
     */
    private val captionPreviewList = ArrayList<CaptionPreview>()
    /**
     * Passed back to SelectRatioDialog so the dialog opens on the last choice.
     */
    private var lastRatioType = SelectRatioDialog.POINT_AUTO // 默认按原视频尺寸
    /**
     * Blur boxes now on the timeline; copy caps the count at three, and while the blur dialog is
     * open the preview provider offers only these.
     */
    private val gaussBlurList = ArrayList<GaussBlurEle>()

    /**
     * Preview height and finger Y captured on ACTION_DOWN of the resize handle; each MOVE sizes
     * the preview from these values rather than from the previous move.
     */
    private var downPreviewHeight = 0
    private var downPreviewPointY = 0f

    /**
     * 顶部字幕轨道
     */
    private val captionGroup by lazy { BarGroupView(this) }

    /**
     * 字幕轨道条目id与字幕数据的映射
     */
    private val idInfo2Caption = HashMap<IdInfo, CaptionBarData>()
    private val element2VideoBarItem = HashMap<IElementV2, BarItemView>()

    /**
     * 主要视频轨道下方的音乐轨道
     */
    private var audioId: String = "-1"
    /**
     * Must not be read before initAudioAndCaption has run, because as a lateinit it throws if read
     * earlier.
     */
    private lateinit var audioItemView: BarItemView

    /**
     * One overlay per upper-track clip; the preview provider matches entries by clip to find the
     * one under the playhead.
     */
    private val videoPreviewList : ArrayList<VideoPreview> = ArrayList()

    /**
     * Set by play and cleared by pause and by the stop callback; the scroll listener uses it to
     * decide whether a scroll should seek.
     */
    private var isPlaying = false

    /**
     * Range in µs of the clip last found under the playhead; onProgressChanged redraws the overlay
     * only when the position leaves it. It starts as 0..0, so the first position above 0 triggers
     * a lookup.
     */
    private var lastTimeRange = Pair(0L, 0L)

    /**
     * Validates the task, wires every control, connects the timeline to the live window and
     * installs the player callbacks. Clips then load asynchronously: the first batch runs 500 ms
     * later, and the audio and caption tracks are added only after the last batch finishes.
     */
    override fun initView() {
        if (TextUtils.isEmpty(taskId)) {
            ToastUtils.showLong("任务id丢失，无法继续编辑")
            finish()
            return
        }
        if (taskResourceArchive == null) {
            ToastUtils.showLong("任务资源存档丢失，无法继续编辑")
            finish()
            return
        }
        binding.titleProgressBar.setTitles(arrayListOf("导入剧集", "高燃提取", "混剪配置", "深度去重"))
        binding.titleProgressBar.setProgressIndex(4)
        binding.back.onClick {
            onPageBackPressed()
        }
        binding.next.onClick {
            compose()
        }
        binding.playOrPause.setOnClickListener {
            playOrPause()
        }
        // Dragging the handle resizes the preview by the finger's vertical travel since DOWN;
        // returning true consumes the DOWN so that the following MOVE events reach this listener.
        binding.changePreviewSize.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downPreviewPointY = event.rawY
                    downPreviewHeight = binding.previewLayout.height
                }
                MotionEvent.ACTION_MOVE -> {
                    val detY = event.rawY - downPreviewPointY
                    var newHeight = (downPreviewHeight + detY).toInt()
                    println(newHeight)
                    // Clamped between MIN_PREVIEW_HEIGHT and MAX_PREVIEW_HEIGHT. Example: a down
                    // height of 800 and a finger moved up 300 px gives 500; on a 2400 px screen
                    // MIN is 600, so 600 is applied.
                    newHeight =
                        if (newHeight < MIN_PREVIEW_HEIGHT) MIN_PREVIEW_HEIGHT else if (newHeight > MAX_PREVIEW_HEIGHT) MAX_PREVIEW_HEIGHT else newHeight
                    binding.previewLayout.run {
                        layoutParams = (layoutParams as LinearLayout.LayoutParams).also {
                            it.height = newHeight
                        }
                    }
                }
            }
            return@setOnTouchListener true
        }
        binding.layoutCenter.layoutCenter.let {
            // Pinch zoom adds twice the span change to the current width offsetRatio ×
            // DEFAULT_WIDTH_PX, clamps the result to the MIN_RATIO..MAX_RATIO band and stores it
            // back as a ratio. Example with DEFAULT_WIDTH_PX 100 and offsetRatio 1.5: a span 10 px
            // wider gives 150 + 20 = 170, so the ratio becomes 1.7 unless the band cuts it.
            val scaleGestureDetector = ScaleGestureDetector(this,
                object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    override fun onScale(detector: ScaleGestureDetector): Boolean {
                        val detS = detector.currentSpan - detector.previousSpan
                        val delta = 2 * detS
                        if (delta != 0f) {
                            val maxWidth = vm.measureTime.DEFAULT_WIDTH_PX * IMeasureTime.MAX_RATIO
                            val minWidth = vm.measureTime.DEFAULT_WIDTH_PX * IMeasureTime.MIN_RATIO
                            val currentWidth =
                                vm.measureTime.offsetRatio * vm.measureTime.DEFAULT_WIDTH_PX + delta
                            val newWidth = if (currentWidth < minWidth) minWidth else if (currentWidth > maxWidth) maxWidth else currentWidth
                            val newRatio = newWidth / vm.measureTime.DEFAULT_WIDTH_PX
                            vm.measureTime.offsetRatio = newRatio
                            // The ruler, main bars and other track bars all take their pixel sizes
                            // from measureTime, so all three are refreshed after the ratio
                            // changes.
                            updateWidth()
                            refreshMainSectionViews()
                            refreshAllItemViews()
                        }
                        return true
                    }
                })
            it.scaleDetector = scaleGestureDetector
        }

        // Supplies the editable overlays to the touch layer and the overlay view. While the blur
        // dialog is open it offers only the blur boxes; otherwise it offers the overlay of the
        // upper clip under the playhead plus the overlay of the first caption there when captions
        // are shown.
        val provider = object : PreviewWidgetProvider {
            override fun getCurrentPreview(): MutableList<PreviewWidget> {
                if (gaussDialog != null) {
                    return ArrayList(gaussBlurList)
                }
                val list = mutableListOf<PreviewWidget>()
                val clip = videoTrack.getClipByTimelinePosition(
                    NvsStreamingContext.getInstance()
                        .getTimelineCurrentPosition(timeline)
                )
                if (clip != null) {
                    videoPreviewList.find { it.clip == clip }?.let { list.add(it) }
                }
                if (captionPreviewList.isNotEmpty()) {
                    val caption = timeline.getCaptionsByTimelinePosition(
                        NvsStreamingContext.getInstance()
                            .getTimelineCurrentPosition(timeline)
                    ).getOrNull(0)
                    if (caption != null) {
                        captionPreviewList.find { it.caption == caption }?.let {
                            list.add(it)
                        }
                    }
                }
                return list
            }

            // Builds the same set as getCurrentPreview.
            override fun getAllPreview(): MutableList<PreviewWidget> {
                if (gaussDialog != null) {
                    return ArrayList(gaussBlurList)
                }
                val list = mutableListOf<PreviewWidget>()
                val clip = videoTrack.getClipByTimelinePosition(
                    NvsStreamingContext.getInstance()
                        .getTimelineCurrentPosition(timeline)
                )
                if (clip != null) {
                    videoPreviewList.find { it.clip == clip }?.let { list.add(it) }
                }
                if (captionPreviewList.isNotEmpty()) {
                    val caption = timeline.getCaptionsByTimelinePosition(
                        NvsStreamingContext.getInstance()
                            .getTimelineCurrentPosition(timeline)
                    ).getOrNull(0)
                    if (caption != null) {
                        captionPreviewList.find { it.caption == caption }?.let {
                            list.add(it)
                        }
                    }
                }
                return list
            }
        }
        binding.previewTouch.setPreviewWidgetView(binding.previewWidget)
        binding.previewTouch.setLiveWindow(binding.liveWindow)
        binding.previewTouch.setPreviewWidgetProvider(provider)
        // After a drag changes a clip's transform, re-seeking to the current time redraws the live
        // window with it.
        binding.previewTouch.setEnginePreview {
            refreshPlayerPreview()
        }
        binding.previewWidget.setLiveWindow(binding.liveWindow)
        binding.previewWidget.setSelectedPreviewWidgetProvider(provider)

        bindTimelineScrollListener()
        binding.showCaption.onClickNoAnim {
            changeCaptionVisible()
        }
        binding.gaussBlur.onClickNoAnim {
            showGaussBlurDialog()
        }
        binding.ratio.onClickNoAnim {
            changeRatio()
        }
        binding.volume.onClickNoAnim {
            changeVolume()
        }

        binding.liveWindow.fillMode = 1
        NvsStreamingContext.getInstance().connectTimelineWithLiveWindow(timeline, binding.liveWindow)
        // Seek updates pass fromSeek = true so the timeline is not scrolled back under a user
        // drag; playback updates arrive through setPlaybackCallback2 with false and do scroll the
        // timeline.
        NvsStreamingContext.getInstance().setSeekingCallback { _, curTime ->
            onProgressChanged(curTime, true)
        }
        // When the engine reports that playback stopped, the flag and the play icon are reset.
        NvsStreamingContext.getInstance().setPlaybackCallback(object : NvsStreamingContext.PlaybackCallback {
            override fun onPlaybackStopped(nvsTimeline: NvsTimeline?) {
                isPlaying = false
                playerPaused()
            }

            override fun onPlaybackEOF(nvsTimeline: NvsTimeline?) {}

            override fun onPlaybackPreloadingCompletion(nvsTimeline: NvsTimeline?) {}

        })
        NvsStreamingContext.getInstance().setPlaybackCallback2 { _, curTime ->
            onProgressChanged(curTime, false)
        }

        val taskFileDir = FileManager.getTaskFileDir(taskId)
        // validSrt.json holds the task's SrtEntity list as a JSON array; without it no clips can
        // be cut, so the page closes.
        val srtFile = File(taskFileDir, "validSrt.json")
        if (!srtFile.exists()) {
            ToastUtils.showLong("字幕数据丢失")
            finish()
            return
        }
        var tempValidSrtList = Gson().fromJson<List<SrtEntity>>(
            srtFile.readText(),
            object : TypeToken<List<SrtEntity>>() {}.type
        )

        // The ruler reads timeline.duration in ms each time it needs it, so it follows later edits
        // without being re-added.
        binding.layoutCenter.barTimeline.addDrawItem(DrawTimeLine(vm.measureTime) {
            timeline.duration / 1000
        })
        binding.layoutCenter.barTimeline.invalidate()
        // Muted at track level here and also per clip in setupBgClip.
        bgTrack.setVolumeGain(0f, 0f) // 背景视频的音量设置为0
        setLoadingDialog(true)
        // Loading starts 500 ms later on the main thread, with video 0, subtitle batch 0 and a
        // time offset of 0.
        AndroidSchedulers.mainThread().scheduleDirect({
            initBatchVideo(0, taskResourceArchive!!.videos, 0, tempValidSrtList, 0L)
        }, 500, TimeUnit.MILLISECONDS)

        binding.videoMenuBack.onClickNoAnim {
            vm.setCurSelId(null)
            changeMenuType(MenuType.DEFAULT)
        }
        binding.audioMenuBack.onClickNoAnim {
            vm.setCurSelId(null)
            changeMenuType(MenuType.DEFAULT)
        }
        binding.videoReplace.onClickNoAnim {
            toReplaceVideo()
        }
        binding.videoSplit.onClickNoAnim {
            splitSelectedVideo()
        }
        binding.videoDelete.onClickNoAnim {
            // The button refuses to delete when only one clip remains on the upper track, so
            // deleting here cannot empty the timeline.
            if (videoTrack.clipCount <= 1) {
                ToastUtils.showLong("至少保留一个片段")
            } else {
                vm.getCurSelIdValue().element?.delete()
            }
        }
        binding.layoutCenter.layoutThumbs.onClickNoAnim {
            vm.setCurSelId(null)
        }
        // Each selection change first resets to the default menu. An element opens the video menu.
        // The audio bar opens the music picker and clears the selection when no music is loaded,
        // and opens the audio menu otherwise. A caption bar opens the caption property dialog and
        // clears the selection. null and NULL_ID leave the default menu.
        vm.curSelId.observe(this) {
            changeMenuType(MenuType.DEFAULT)
            if (it != null) {
                if (it != NULL_ID) {
                    if (it.element != null) {
                        changeMenuType(MenuType.VIDEO)
                    } else if (it.id == audioId) {
                        if (audioTrack.clipCount == 0) {
                            selectNewBGM()
                            vm.setCurSelId(null)
                        } else {
                            changeMenuType(MenuType.AUDIO)
                        }
                    } else if (idInfo2Caption.getOrElse(it) { null } != null) {
                        showCaptionPropertyDialog()
                        vm.setCurSelId(null)
                    }
                }
            }
        }
        binding.audioMenuBack.onClickNoAnim {
            vm.setCurSelId(null)
        }
        // Stretches the audio bar's axis to span from 0 ms to the timeline's full length in ms,
        // then redraws it.
        binding.durationMatch.onClickNoAnim {
            audioItemView.getBarData()?.getTimeAxis()?.setInPointMills(0)
            audioItemView.getBarData()?.getTimeAxis()?.setOutPointMills(timeline.duration / 1000)
            audioItemView.refreshUi()
        }
        binding.audioDelete.onClickNoAnim {
            deleteAudio()
        }
        //视频解码类型的切换
        binding.changeVideoEncoderType.onClickNoAnim {
            changeVideoEncoderType()
        }
        // Only hardware codec types 0 and 1 reveal the switch button; other values are ignored.
        NvsStreamingContext.getInstance().setHardwareErrorCallback { hardwareCodecType, operation ->
            //硬件编解码出错时显示切换按钮
            if (hardwareCodecType == 0 || hardwareCodecType == 1) {
                binding.changeVideoEncoderType.visibility = View.VISIBLE
            }
        }

        // The swap view reports positions in the bar list. These are mapped to elements by sorting
        // wraps on their clip index, and then the clip moves on both tracks together.
        binding.layoutCenter.swapView.bindBarGroup(binding.layoutCenter.layoutMainVideo)
        binding.layoutCenter.swapView.setSwapListener(object : ITouchProxy.OnSwapListener {
            override fun swapComplete(oldIndex: Int, newIndex: Int) {
                // The copy is sorted so that elementWrapList keeps its creation order, which split
                // changes by appending at the end.
                val list = elementWrapList.toMutableList()
                if (list.size > 1) {
                    list.sortWith(compareBy { it.element.index })
                }
                val oldClipWrap = list.getOrNull(oldIndex)
                val newClipWrap = list.getOrNull(newIndex)
                if (oldClipWrap != null && newClipWrap != null) {
                    val oldIndex = oldClipWrap.element.index
                    val newIndex = newClipWrap.element.index
                    videoTrack.moveClip(oldIndex, newIndex)
                    bgTrack.moveClip(oldIndex, newIndex)
                    binding.layoutCenter.layoutMainVideo.getAllBarItems().forEach {
                        it.refreshUi()
                    }
                    if (showCaption) {
                        inflaterAllCaption()
                    }
                    inflaterCaptionTrackView()
                    // Scrolls the thumbnails to the moved clip's new in point.
                    binding.layoutCenter.scrollThumb.scrollTo(
                        vm.measureTime.timeMillsToWidth(oldClipWrap.element.timeAxis.getInPointMills()),
                        0
                    )
                }
            }
        })
    }

    /**
     * Confirming the report dialog drops the hardware error callback, hides the switch button and
     * puts each clip on the upper track into software decoding.
     */
    private fun changeVideoEncoderType() {
        ReportVideoExceptionDialog.getInstance {
            NvsStreamingContext.getInstance().setHardwareErrorCallback(null)
            binding.changeVideoEncoderType.visibility = View.GONE
            //切换为软件解码
            for (i in 0 until videoTrack.clipCount) {
                videoTrack.getClipByIndex(i).setSoftWareDecoding(true)
            }
        }.show(supportFragmentManager, "report")
    }

    /**
     * Replaces any music with a placeholder: a fixed 0..duration axis whose new id becomes
     * audioId, so a later tap routes to selectNewBGM because audioTrack has no clips. The music
     * title drawer is swapped for the empty-state label, and the selection is cleared to NULL_ID.
     */
    private fun deleteAudio() {
        audioTrack.removeAllClips()
        AudioBarData(
            vm.measureTime,
            FixedAxis(0L, timeline.duration / 1000), true
        ).apply {
            audioId = idInfo.id
            audioItemView.setBarData(this)
        }
        audioItemView.getDrawThumbContainer().getDraws().filterIsInstance<DrawTitle>()
            .getOrNull(0)
            ?.let {
                audioItemView.getDrawThumbContainer().removeDrawItem(it)
            }
        audioItemView.getDrawThumbContainer().addDrawItem(DrawTitle(::deleteAudioLabel))
        vm.setCurSelId(NULL_ID)
    }

    /**
     * Splits the selected upper clip at the playhead into two clips on both tracks, with a new
     * element, bar and overlay for the second half.
     */
    private fun splitSelectedVideo() {
        val element = vm.getCurSelIdValue().element as? VideoEle
        if (element == null) {
            return
        }
        val clip = element.videoClip
        val timelineCurrentPosition = NvsStreamingContext.getInstance().getTimelineCurrentPosition(timeline)
        // Positions within 100000 µs (0.1 s) of either clip edge are rejected, so neither half can
        // be shorter than that.
        if (timelineCurrentPosition < clip.inPoint + 100000 || timelineCurrentPosition > clip.outPoint - 100000) {
            ToastUtils.showLong("当前不在选中的视频片段范围中")
            return
        }
        //分割当前选中的主要视频轨道
        val newTrimInUs = timelineCurrentPosition - clip.inPoint + clip.trimIn
        val oldTrimOutUs = clip.trimOut
        // The first half is trimmed in place; setting its bar data again refreshes the bar to the
        // shorter axis.
        clip.changeTrimOutPoint(newTrimInUs, true)
        elementWrapList.firstOrNull {
            it.element == element
        }?.let { wrap ->
            wrap.itemView.getBarData()?.let { barData ->
                wrap.itemView.setBarData(barData)
            }
        }
        // The second half goes right after the first at index + 1 and reuses the original trim
        // out.
        val newClip = videoTrack.insertClip(clip.filePath, newTrimInUs, oldTrimOutUs, clip.index + 1)
        val vBarView = BarItemView(this)
        val ele = VideoEle(newClip, videoTrack, groupAction)
        vBarView.setBarData(MainVideoBarData(vm.measureTime, ele, "", true))
        vBarView.useBigStyle()
        vBarView.getDrawThumbContainer().addDrawItem(
            DrawBarVideo(
                taskManager,
                ele.sourcePath,
                vm.measureTime,
                ele.timeAxis
            )
        )

        // The new overlay copies translation and scale from the first overlay in the list and
        // takes rotation as that overlay's rotation plus its own, then switches to the shared
        // list.
        val newVideoPreview = ArrayList<VideoPreview>()
        val videoPreview = VideoPreview(IDGenerator.createID(), timeline, newClip, newVideoPreview)
        newVideoPreview.add(videoPreview)
        videoPreviewList.add(videoPreview)
        videoPreviewList.firstOrNull()?.let { vp ->
            videoPreview.translate(vp.translateX.toFloat(), vp.translateY.toFloat())
            videoPreview.scale(vp.scaleX)
            videoPreview.rotate(vp.rotation + videoPreview.rotation)
        }
        videoPreview.videoPreviewList = videoPreviewList

        vBarView.setLongClickProxy(binding.layoutCenter.swapView)
        binding.layoutCenter.layoutMainVideo.addItem(vBarView)
        // The background track repeats the split at the same indices, so its clips stay aligned
        // with the upper track; the new wrap is appended to the end of the list whatever its
        // timeline position.
        bgTrack.getClipByIndex(clip.index).changeTrimOutPoint(newTrimInUs, true)
        val newVideoBg = bgTrack.insertClip(newClip.filePath, newTrimInUs, oldTrimOutUs, newClip.index)
        elementWrapList.add(SectionEleWrap(ele, vBarView, newVideoBg))
        setupBgClip(newVideoBg)
        // Clears every transition slot so the clips butt directly, then re-measures the ruler for
        // the changed duration.
        clearTransition()
        updateWidth()
    }
    /**
     * Loads one batch of up to 80 subtitles for one video. Each subtitle that overlaps the trimmed
     * video becomes a clip on both tracks, with a bar labelled by its text. Subtitle times run
     * across all videos, so timeStart (ms) is subtracted to get the position inside the current
     * one. The function then reschedules itself 50 ms later for the next batch or the next video,
     * or finishes setup, which releases the UI thread between batches.
     */
    private fun initBatchVideo(
        videoIndex: Int,
        videoList: List<String>,
        srtIndex: Int,
        list: List<SrtEntity>,
        timeStart: Long,
    ) {
        if (videoIndex >= videoList.size) {
            setLoadingDialog(false)
            return
        }
        val video = videoList[videoIndex]
        val videoFile = File(video)
        if (!videoFile.exists()) {
            ToastUtils.showLong("视频资源丢失")
            finish()
            return
        }
        val videoPath = videoFile.absolutePath
        // Usable length in ms is the duration minus the archive's start and end trims, which are
        // in seconds. Example: 60 000 ms with trims 2 and 3 gives 55 000 ms.
        val videoDuration = NvsStreamingContext.getInstance().getAVFileInfo(video).duration / 1000
        val videoLen = videoDuration - taskResourceArchive!!.startTrim * 1000 - taskResourceArchive!!.endTrim * 1000

        //每批处理80条字幕
        val startIndex = srtIndex * 80
        val endIndex = startIndex + 80

        for (i in startIndex until Math.min(endIndex, list.size)) {
            val srt = list[i]
            // Start is clamped to 0, so a subtitle that began in the previous video starts at this
            // video's first usable frame; end is not clamped to videoLen.
            val start = Math.max(srt.begin - timeStart, 0L)
            val end = srt.end - timeStart
            // The first subtitle starting past the usable length ends this batch's loop; later
            // batches for this video hit the same check at once.
            if (start >= videoLen) {
                break
            }
            if (end <= 0) { //字幕在当前视频开始之前就已结束，跳过
                continue
            } else {
                // Source trims in µs are offset by the start trim. Example: startTrim 2 with start
                // 5000 and end 7000 ms gives 7 000 000 to 9 000 000 µs.
                val startTrimIn = taskResourceArchive!!.startTrim * 1000000L + start * 1000
                val endTrimOut = taskResourceArchive!!.startTrim * 1000000L + end * 1000
                // The background and upper clips are appended in the same iteration, so they land
                // at the same index.
                val videoBgClip = bgTrack.appendClip(videoPath, startTrimIn, endTrimOut)
                setupBgClip(videoBgClip)
                val videoClip = videoTrack.appendClip(videoPath, startTrimIn, endTrimOut)
                val videoPreview = VideoPreview(IDGenerator.createID(), timeline, videoClip, videoPreviewList)
                videoPreviewList.add(videoPreview)
                val vBarView = BarItemView(this)
                val ele = VideoEle(videoClip, videoTrack, groupAction)
                vBarView.setBarData(MainVideoBarData(vm.measureTime, ele, srt.content, true))
                vBarView.useBigStyle()
                vBarView.getDrawThumbContainer().addDrawItem(
                    DrawBarVideo(
                        taskManager,
                        ele.sourcePath,
                        vm.measureTime,
                        ele.timeAxis
                    )
                )
                elementWrapList.add(SectionEleWrap(ele, vBarView, videoBgClip))
                vBarView.setLongClickProxy(binding.layoutCenter.swapView)
                binding.layoutCenter.layoutMainVideo.addItem(vBarView)
                binding.layoutCenter.layoutMainVideo.refreshTransiteView()
            }
        }
        // An endIndex beyond list.size means this batch reached the end of the list. With 200
        // subtitles the batch for srtIndex 2 (160..239) ends the video; with exactly 240, one more
        // empty batch runs before it ends.
        if (endIndex > list.size) { //列表结束
            if (videoIndex + 1 < videoList.size) {
                AndroidSchedulers.mainThread().scheduleDirect({
                    // The next video starts again at subtitle batch 0, with this video's usable
                    // length added to the offset.
                    initBatchVideo(videoIndex + 1, videoList, 0, list, timeStart + videoLen)
                }, 50, TimeUnit.MILLISECONDS)
            } else {
                // Final step: transitions are cleared, the audio and caption bars are built, the
                // ruler is sized and the player is parked at 0 before the loading dialog hides.
                clearTransition()
                initAudioAndCaption()
                updateWidth()
                NvsStreamingContext.getInstance().seekTimeline(timeline, 0, 1, 0)
                setLoadingDialog(false)
            }
        } else {
            AndroidSchedulers.mainThread().scheduleDirect({
                initBatchVideo(videoIndex, videoList, srtIndex + 1, list, timeStart)
            }, 50, TimeUnit.MILLISECONDS)
        }
    }

    /**
     * Mutes each background clip made by loading or splitting and blurs it with the built-in Fast
     * Blur at full intensity.
     */
    private fun setupBgClip(videoBgClip: NvsVideoClip) {
        videoBgClip.setImageMotionMode(2)
        videoBgClip.setPanAndScan(0f, 1.0F)
        videoBgClip.setVolumeGain(0f, 0f)
        videoBgClip.sourceBackgroundMode
        videoBgClip.appendBuiltinFx("Fast Blur")?.let {
            it.setFilterIntensity(1.0f)
        }
    }

    /**
     * Builds the audio bar with a placeholder 0..duration axis (no music yet), attaches the bar
     * change listener, adds the bar to the track list and then builds the caption bars.
     * initBatchVideo calls it only after the timeline reaches its final length.
     */
    private fun initAudioAndCaption() {
        audioItemView = BarItemView(this)
        AudioBarData(vm.measureTime, FixedAxis(0L, timeline.duration / 1000), true)
            .apply {
                audioId = idInfo.id
                audioItemView.setBarData(this)
            }
        audioItemView.getDrawThumbContainer().addDrawItem(DrawBgColor(Color.parseColor("#2F3440")))
        audioItemView.getDrawThumbContainer().addDrawItem(DrawTitle(::initAudioLabel))
        audioItemView.setBarChangeListener(barChangeListener())
        binding.layoutCenter.layoutItems.addView(audioItemView)
        inflaterCaptionTrackView()
    }

    /**
     * The fast-click guard ignores rapid taps. The loading dialog hides after a fixed 1000 ms
     * whenever the picker returns; the picked music goes to setMusic.
     */
    private fun selectNewBGM() {
        if (TimeCount.isFastClick()) {
            return
        }
        setLoadingDialog(true)
        lifecycleScope.launch {
            DramaPushHelper.showSelectBgMusicDlg { name, path ->
                setMusic(name, path)
            }
        }
        AndroidSchedulers.mainThread().scheduleDirect({
            setLoadingDialog(false)
        }, 1000L, TimeUnit.MILLISECONDS)
    }

    /**
     * Replaces the music with the picked file. A null or empty path changes nothing, and a failed
     * append leaves the audio track empty. The clip loops, its axis is bound to both the audio and
     * upper video tracks and shifted to the playhead, and selecting its id opens the audio menu
     * through the curSelId observer.
     */
    fun setMusic(name: String?, path: String?) {
        if (path == null || path.isEmpty()) {
            return
        }
        audioTrack.removeAllClips()
        val ele = audioTrack.appendClip(path)
        if (ele == null) {
            return
        }
        ele.setLoopAudio(true)
        val data = AudioBarData(
            vm.measureTime,
            AudioAxis(ele, audioTrack, videoTrack), false
        ).apply {
            val currentTime = NvsStreamingContext.getInstance().getTimelineCurrentPosition(timeline)
            this.axis.moveMills(currentTime / 1000)
            audioId = idInfo.id
            audioItemView.setBarData(this)
        }
        audioItemView.getDrawThumbContainer().getDraws().filterIsInstance<DrawTitle>()
            .getOrNull(0)
            ?.let {
                audioItemView.getDrawThumbContainer().removeDrawItem(it)
            }
        audioItemView.getDrawThumbContainer().addDrawItem(DrawTitle { name ?: "" })
        vm.setCurSelId(data.idInfo)
    }

    /**
     * Ties an element to its bar view and to the background clip created with it; delete, swap,
     * split and replace find bars by element through these wraps.
     */
    data class SectionEleWrap(
        var element: IElementV2,
        var itemView: BarItemView,
        var bgClip: NvsVideoClip,
    )

    /**
     * Handles the picker result for replace, with the extras mediaPath, trimIn and trimOut in ms.
     * It runs only while a video element is still selected: it swaps the file and trims on the
     * upper clip and on the background clip at the same index, rebuilds the thumbnail drawer and
     * refreshes every bar, the audio bar and the ruler.
     */
    private val videoReqLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode != RESULT_OK) {
                return@registerForActivityResult
            }
            val newPath = it.data?.getStringExtra("mediaPath")
            if (newPath != null) {
                val startTrim = it.data?.getLongExtra("trimIn", 0L) ?: 0L
                val endTrim = it.data?.getLongExtra("trimOut", 0L) ?: 0L
                val element = vm.getCurSelIdValue().element as? VideoEle
                if (element == null) {
                    return@registerForActivityResult
                }
                val oldStartTrim = element.videoClip.trimIn / 1000
                val oldEndTrim = element.videoClip.trimOut / 1000
                element.videoClip.changeFilePath(newPath)
                // Example: old trims 0..5000 ms and new 8000..12000. Setting the in point first
                // would put it at 8000, past the current out point of 5000, so the else branch
                // moves the out point first.
                if (startTrim < oldEndTrim) {
                    element.videoClip.changeTrimInPoint(startTrim * 1000, true)
                    element.videoClip.changeTrimOutPoint(endTrim * 1000, true)
                } else {
                    //新入点不小于原出点时先调整出点，再调整入点
                    element.videoClip.changeTrimOutPoint(endTrim * 1000, true)
                    element.videoClip.changeTrimInPoint(startTrim * 1000, true)
                }
                videoPreviewList.find {
                    it.clip == element.videoClip
                }?.refreshVideoSize()
                // The same order rule is applied to the background clip so that both tracks stay
                // matched.
                bgTrack.getClipByIndex(element.videoClip.index)?.let { bgClip ->
                    bgClip.changeFilePath(newPath)
                    if (startTrim < oldEndTrim) {
                        bgClip.changeTrimInPoint(startTrim * 1000, true)
                        bgClip.changeTrimOutPoint(endTrim * 1000, true)
                    } else {
                        bgClip.changeTrimOutPoint(endTrim * 1000, true)
                        bgClip.changeTrimInPoint(startTrim * 1000, true)
                    }
                }

                elementWrapList.find {
                    it.element == element
                }?.let { wrap ->
                    val itemView = wrap.itemView
                    itemView.getDrawThumbContainer().release()
                    itemView.getDrawThumbContainer().addDrawItem(
                        DrawBarVideo(
                            taskManager,
                            element.sourcePath,
                            vm.measureTime,
                            element.timeAxis
                        )
                    )
                    itemView.getDrawThumbContainer().invalidateDraw()
                    // Every bar's data is set again because the replaced clip's new length shifts
                    // the in and out points of all later clips.
                    elementWrapList.forEach { wrap ->
                        wrap.itemView.getBarData()?.let { barData ->
                            wrap.itemView.setBarData(barData)
                        }
                    }
                    syncAudioTrackWidth()
                    refreshPlayerPreview()
                    updateWidth()
                    binding.previewWidget.invalidate()
                }
            }
        }

    /**
     * Created on first use; its callbacks re-seek the player and redraw the overlay after a
     * caption property changes.
     */
    private val captionPropertyListenerImpl by lazy {
        CaptionPropertyListenerImpl(timeline, {
            refreshPlayerPreview()
        }, {
            binding.previewWidget.invalidate()
        })
    }
    /**
     * Set when the blur dialog is shown, and cleared by the dialog's dismiss callback or when the
     * last blur box is deleted.
     */
    private var gaussDialog: GaussBlurPropertiesDialog? = null
    /**
     * Needs a selected video element; opens the media picker asking for a trimmed video, and
     * videoReqLauncher handles the result.
     */
    private fun toReplaceVideo() {
        val element = vm.getCurSelIdValue().element as? VideoEle
        if (element == null) {
            return
        }
        val startIntent = Intent(this, SelectMediaActivity::class.java)
        startIntent.putExtra("mimeType", 4)
        startIntent.putExtra("needTrimVideo", true)
        startIntent.putExtra("trimVideoJustBound", true)
        videoReqLauncher.launch(startIntent)
    }

    /**
     * Refits the audio bar after the timeline length changes. A placeholder (FixedAxis) is rebuilt
     * to the new 0..duration span with a fresh id. Real music (AudioAxis) is kept unless less than
     * 100 ms remains, in which case deleteAudio removes it.
     */
    private fun syncAudioTrackWidth() {
        (audioItemView.getBarData() as? AudioBarData)?.let {
            when (val axis = it.axis) {
                is FixedAxis -> {
                    AudioBarData(
                        vm.measureTime,
                        FixedAxis(0L, timeline.duration / 1000), true
                    ).apply {
                        audioId = idInfo.id
                        audioItemView.setBarData(this)
                    }
                }
                is AudioAxis -> {
                    if (axis.getOutPointMills() - axis.getInPointMills() < 100) {
                        deleteAudio()
                    } else {
                        audioItemView.setBarData(it)
                    }
                }
            }
            LogUtils.d("audio ${it.axis.getInPointMills()},${it.axis.getOutPointMills()}")
        }
    }

    /**
     * Clears the built-in transition at every clip index of both tracks, counting by the upper
     * track because both hold the same number of clips.
     */
    private fun clearTransition() {
        (0 until videoTrack.clipCount).forEach { index ->
            bgTrack?.setBuiltinTransition(index, null)
            videoTrack.setBuiltinTransition(index, null)
        }
    }

    /**
     * Wraps kept in creation order, not timeline order; swapComplete sorts a copy by clip index
     * when it needs timeline order.
     */
    private val elementWrapList = ArrayList<SectionEleWrap>()
    /**
     * Rebuilds the caption bars from the main bars. Each bar with non-blank subtitle text gets a
     * caption bar over the same ms span, registered in idInfo2Caption so that the selection
     * observer can recognise a tap on it.
     */
    private fun inflaterCaptionTrackView() {
        captionGroup.release()
        binding.layoutCenter.layoutMainVideo.getAllBarItems().forEach { itemView ->
            val barData = itemView.getBarData() as? MainVideoBarData
            if (barData != null && barData.text.isNotBlank()) {
                BarItemView(this).apply {
                    val newCaption = CaptionBarData(
                        vm.measureTime,
                        FixedAxis(barData.getTimeAxis().getInPointMills(), barData.getTimeAxis().getOutPointMills()),
                        barData.text
                    )
                    idInfo2Caption[newCaption.idInfo] = newCaption
                    this.setBarData(newCaption)
                }.also {
                    it.getDrawThumbContainer().addDrawItem(DrawBgColor(Color.parseColor("#FF865F")))
                    it.getDrawThumbContainer().addDrawItem(DrawTitle { barData.text })
                }.also {
                    captionGroup.addItem(it)
                }
            }
        }
    }

    /**
     * Toggled by changeCaptionVisible; delete and swap rebuild the on-screen captions only while
     * it is true.
     */
    private var showCaption = false
    private fun changeMenuType(menuType: MenuType) {
        when (menuType) {
            MenuType.DEFAULT -> {
                binding.defaultMenuLayout.visibility = View.VISIBLE
                binding.videoMenuLayout.visibility = View.GONE
                binding.audioMenuLayout.visibility = View.GONE
            }
            MenuType.VIDEO -> {
                binding.videoMenuLayout.visibility = View.VISIBLE
                binding.defaultMenuLayout.visibility = View.GONE
                binding.audioMenuLayout.visibility = View.GONE
            }
            MenuType.AUDIO -> {
                binding.audioMenuLayout.visibility = View.VISIBLE
                binding.videoMenuLayout.visibility = View.GONE
                binding.defaultMenuLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Re-measures the ruler from the timeline length in ms and the current zoom.
     */
    private fun updateWidth() {
        binding.layoutCenter.barTimeline.maasureTimeLineLenth(timeline.duration / 1000, vm.measureTime)
    }

    fun refreshMainSectionViews() {
        binding.layoutCenter.layoutMainVideo.getAllBarItems().forEach {
            it.refreshUi()
        }
    }

    /**
     * Refreshes the bars in the track list, covering both direct bar views and the children of
     * grouped tracks such as the caption group.
     */
    fun refreshAllItemViews() {
        binding.layoutCenter.layoutItems.children.forEach { view ->
            if (view is BarItemView) {
                view.refreshUi()
            } else if (view is BarGroupView) {
                view.getAllBarItems().forEach { child ->
                    child.refreshUi()
                }
            }
        }
    }

    /**
     * 主视频上方的字幕轨道
     */
    private fun changeCaptionVisible() {
        this.showCaption = !showCaption
        if (showCaption) {
            binding.showCaption.text = "关闭字幕"
            binding.showCaption.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.crosscutting_caption_opened,
                0,
                0
            )
            // Showing adds the caption track view and places captions on the timeline; hiding
            // removes both.
            binding.layoutCenter.layoutItems.addView(captionGroup)
            inflaterAllCaption()
        } else {
            binding.showCaption.text = "开启字幕"
            binding.showCaption.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.crosscutting_caption_closed,
                0,
                0
            )
            binding.layoutCenter.layoutItems.removeView(captionGroup)
            clearAllCaption()
        }
    }

    /**
     * Re-reads firstCaption after each removal until it returns null, so every caption is taken
     * off the timeline.
     */
    private fun clearAllCaption() {
        captionPreviewList.clear()
        var caption = timeline.firstCaption
        while (caption != null) {
            timeline.removeCaption(caption)
            caption = timeline.firstCaption
        }
        refreshPlayerPreview()
        binding.previewWidget.invalidate()
    }

    /**
     * Places one modular caption per main bar with non-blank text, over that bar's span converted
     * from ms to µs, shrunk to 0.35 scale and moved near one vertical edge of the frame.
     */
    private fun inflaterAllCaption() {
        clearAllCaption()
        captionPreviewList.clear()
        binding.layoutCenter.layoutMainVideo.getAllBarItems().forEach { itemView ->
            val barData = itemView.getBarData() as? MainVideoBarData
            if (barData != null && barData.text.isNotBlank()) {
                timeline.addModularCaption(barData.text, barData.getTimeAxis().getInPointMills() * 1000, (barData.getTimeAxis().getOutPointMills() - barData.getTimeAxis().getInPointMills()) * 1000)
                    .apply {
                        scaleX = 0.35f
                        scaleY = 0.35f
                        val bounds = getBoundingRectangleVertices()
                        // Moves vertex 1 to y = -imageHeight/2 + 20. Example: imageHeight 1920 and
                        // a vertex y of -900 give deltaY = -960 + 900 + 20 = -40.
                        val deltaY = -timeline.videoRes.imageHeight / 2f - bounds[1].y + 20
                        translateCaption(PointF(0f, deltaY))
                    }
                    .also {
                        captionPreviewList.add(
                            CaptionPreview(
                                IDGenerator.createID(),
                                it,
                                captionPreviewList
                            ) {
                                showCaptionPropertyDialog()
                            })
                    }
            }
        }
        refreshPlayerPreview()
    }

    private fun showCaptionPropertyDialog() {
        ChangeCaptionDialog.getInstance(false, false, "", captionPropertyListenerImpl).show(supportFragmentManager)
    }

    enum class MenuType {
        DEFAULT, VIDEO, AUDIO
    }

    /**
     * Pins the first video's shorter side to 1080 and scales the longer side by the aspect ratio,
     * rounding a scaled width down to a multiple of 4 and a scaled height down to a multiple of 2.
     * Example: 1000×700 gives 1080 × 1.4286 = 1542, then 1540, so 1540×1080; a square source takes
     * the else branch and gives 1080×1080. With no archive or null videos it returns 720×720.
     */
    private fun calAudioSize(): Pair<Int, Int> {
        val video = taskResourceArchive?.videos?.get(0) ?: return Pair(720, 720)
        val videoAvFileInfo = NvsStreamingContext.getAVInfoFromFile(video, 0)
        var videoStreamDimension = videoAvFileInfo.getVideoStreamDimension(0)
        return if (videoStreamDimension.width > videoStreamDimension.height) {
            val widthRatioBaseHeight =
                videoStreamDimension.width * 1.0F / videoStreamDimension.height
            val width = BASE_VIDEO_SIZE.toFloat()
            val height = BASE_VIDEO_SIZE
            val realWidth = (width * widthRatioBaseHeight).toInt()
            Pair(realWidth / 4 * 4, height)
        } else {
            val heightRatioBaseWidth =
                videoStreamDimension.height * 1.0F / videoStreamDimension.width
            val width = BASE_VIDEO_SIZE
            val height = BASE_VIDEO_SIZE.toFloat()
            val realHeight = (height * heightRatioBaseWidth).toInt()
            Pair(width, realHeight / 2 * 2)
        }
    }

    /**
     * Lets the user pick one of seven size presets. POINT_AUTO recomputes the source-based size
     * and the others set fixed sizes; the choice is remembered for the next opening, and the
     * overlay redraws 260 ms later.
     */
    private fun changeRatio() {
        SelectRatioDialog.getInstanceFilter(object : SelectRatioDialog.SelectRatioCallBack {
            override fun selectRatio(newRatio: Int) {
                lastRatioType = newRatio
                when (newRatio) {
                    SelectRatioDialog.POINT_AUTO -> {
                        val calSize = calAudioSize()
                        timeline.changeVideoSize(calSize.first, calSize.second)
                    }
                    SelectRatioDialog.POINT16V9 -> {
                        timeline.changeVideoSize(1920, 1080)
                    }
                    SelectRatioDialog.POINT9V16 -> {
                        timeline.changeVideoSize(1080, 1920)
                    }
                    SelectRatioDialog.POINT1V1 -> {
                        timeline.changeVideoSize(1080, 1080)
                    }
                    SelectRatioDialog.POINT3V4 -> {
                        timeline.changeVideoSize(1080, 1440)
                    }
                    SelectRatioDialog.POINT4V3 -> {
                        timeline.changeVideoSize(1440, 1080)
                    }
                    SelectRatioDialog.POINT6V7 -> {
                        timeline.changeVideoSize(1080, 1260)
                    }
                }
                refreshPlayerPreview()
                binding.previewWidget.postDelayed({
                    binding.previewWidget.invalidate()
                }, 260)
            }

            override fun cancel() {
            }

        }, lastRatioType, intArrayOf(SelectRatioDialog.POINT_AUTO, SelectRatioDialog.POINT1V1, SelectRatioDialog.POINT9V16, SelectRatioDialog.POINT16V9, SelectRatioDialog.POINT3V4, SelectRatioDialog.POINT4V3, SelectRatioDialog.POINT6V7)).show(supportFragmentManager, "ratio")
    }

    /**
     * Each blur box gets its own action instance. Delete removes the box and its effect and closes
     * the dialog when none remain; copy adds a new box at the given offset and scale unless three
     * already exist.
     */
    private fun createGaussBlurAction(): GaussBlurAction {
        return object : GaussBlurAction {
            override fun delete(fx: NvsTimelineVideoFx, gaussBlur: GaussBlurEle) {
                gaussBlurList.remove(gaussBlur)
                timeline.removeTimelineVideoFx(fx)
                if (gaussBlurList.isEmpty()) {
                    gaussDialog?.dismiss()
                    gaussDialog = null
                }
            }

            override fun copy(translate: PointF, scaleX: Float, scaleY: Float) {
                if (gaussBlurList.size >= 3) {
                    ToastUtils.showLong("最多只能添加3个去原字幕")
                    return
                }
                val ele = addNewGaussBlur(createGaussBlurAction())
                vm.setCurSelId(ele.idInfo)
                ele.translate(translate.x, translate.y)
                ele.setScale(scaleX.toDouble(), scaleY.toDouble())
                refreshPlayerPreview()
                binding.previewWidget.invalidate()
            }
        }
    }

    /**
     * Shared blur settings: every new box starts with them, and the dialog applies its changes to
     * every box.
     */
    private var gaussBlurIntensity = 200f
    private var gaussBlurFeather = 150f

    /**
     * The first opening creates one full-length blur box and selects it; the dialog then edits
     * radius and feather for all boxes. Its dismiss callback clears gaussDialog, so the preview
     * goes back to clip and caption overlays.
     */
    private fun showGaussBlurDialog() {
        if (gaussBlurList.isEmpty()) {
            vm.setCurSelId(addNewGaussBlur(createGaussBlurAction()).idInfo)
            refreshPlayerPreview()
            binding.previewWidget.invalidate()
        }
        gaussDialog = GaussBlurPropertiesDialog.getInstance(
            gaussBlurIntensity,
            gaussBlurFeather,
            { intensity, feather ->
                this.gaussBlurIntensity = intensity
                this.gaussBlurFeather = feather
                gaussBlurList.forEach {
                    it.setRadius(intensity)
                    it.setFeatherWidth(feather)
                    refreshPlayerPreview()
                }
            }
        ) {
            gaussDialog = null
            binding.previewWidget.invalidate()
        }
        gaussDialog?.run {
            show(supportFragmentManager)
        }
        binding.previewWidget.invalidate()
    }

    /**
     * Adds a Gaussian Blur timeline effect from 0 to the current timeline duration in µs and wraps
     * it as a selectable box tied to the live window, recorded in gaussBlurList.
     */
    private fun addNewGaussBlur(action: GaussBlurAction): GaussBlurEle {
        val fx = timeline.addBuiltinTimelineVideoFx(0L, timeline.duration, "Gaussian Blur")
        return GaussBlurEle(IdInfo(IDGenerator.createID()), fx, binding.liveWindow, action).apply {
            setRadius(gaussBlurIntensity)
            setFeatherWidth(gaussBlurFeather)
            gaussBlurList.add(this)
        }
    }

    /**
     * The left channel is read as the current level, and the chosen values are set on both
     * channels of the upper video track and the music track; the background track stays muted.
     */
    private fun changeVolume() {
        val videoVolume = videoTrack.volumeGain.leftVolume
        val audioVolume = audioTrack.volumeGain.leftVolume
        DoubleVolumeDialog.getInstance(videoVolume, audioVolume) { videoV, audioV ->
            videoTrack.setVolumeGain(videoV, videoV)
            audioTrack.setVolumeGain(audioV, audioV)
        }.show(supportFragmentManager)
    }

    private fun playOrPause() {
        if (isPlaying) {
            pause()
        } else {
            play()
        }
    }

    /**
     * Only changes the icon; the callers handle isPlaying.
     */
    private fun playerPaused() {
        binding.playOrPause.setImageResource(R.drawable.crosscutting_play)
    }

    /**
     * Clears the flag even when the engine is already paused; after pausing, seeking to the same
     * position redraws the frame at the exact stop point.
     */
    private fun pause() {
        isPlaying = false
        if (!NvsStreamingContext.getInstance().isPlaybackPaused) {
            NvsStreamingContext.getInstance().pausePlayback()
            val currentTime = NvsStreamingContext.getInstance().getTimelineCurrentPosition(timeline)
            NvsStreamingContext.getInstance().seekTimeline(
                timeline, currentTime,
                1, 0
            )
        }
    }

    /**
     * Plays from the current position to the end of the timeline.
     */
    private fun play() {
        isPlaying = true
        binding.playOrPause.setImageResource(R.drawable.crosscutting_pause)
        val currentTime = NvsStreamingContext.getInstance().getTimelineCurrentPosition(timeline)
        NvsStreamingContext.getInstance().playbackTimeline(
            timeline, currentTime, timeline.duration,
            1, true, 0
        )
    }

    /**
     * Receives positions in µs. The range check limits overlay redraws to clip changes, and the
     * label shows position over total; playback updates (fromSeek false) also scroll both
     * timelines to the matching pixel offset.
     */
    private fun onProgressChanged(curTime: Long, fromSeek: Boolean) {
        if (curTime < lastTimeRange.first || curTime > lastTimeRange.second) {
            videoTrack.getClipByTimelinePosition(curTime)?.let {
                lastTimeRange = Pair(it.inPoint, it.outPoint)
                binding.previewWidget.invalidate()
            }
        }
        val curTimeStr = TimeUtils.formatDouble(curTime / 1000)
        val duration = TimeUtils.formatDouble(timeline.duration / 1000)
        binding.playTime.text = String.format(Locale.getDefault(), "%s/%s", curTimeStr, duration)
        if (!fromSeek) {
            binding.layoutCenter.scrollThumb.scrollTo(vm.measureTime.timeMillsToWidth(curTime / 1000), 0)
            //两个时间轴的滚动要同步
            horizontalScrollRegisters.scrollTo(vm.measureTime.timeMillsToWidth(curTime / 1000), 0)
        }
    }

    /**
     * Re-seeking to the current position makes the engine render the frame again, so changes to
     * clips, captions or effects show while paused.
     */
    fun refreshPlayerPreview() {
        val currentTime = NvsStreamingContext.getInstance().getTimelineCurrentPosition(timeline)
        NvsStreamingContext.getInstance().seekTimeline(
            timeline, currentTime,
            1, 0
        )
    }

    /**
     * Converts the thumbnail scroll offset to µs and seeks only for user scrolls or while stopped.
     * During playback onProgressChanged scrolls this view itself, and skipping the seek avoids
     * seeking in answer to that scroll. The other scrollers follow the position the engine
     * actually reports after the seek.
     */
    private fun bindTimelineScrollListener() {
        binding.layoutCenter.scrollThumb.setScrollViewListener { _, l, _, _, _, fromUser ->
            val time = vm.measureTime.widthToTimeMills(l) * 1000
            if (fromUser || !isPlaying) {
                NvsStreamingContext.getInstance().seekTimeline(
                    timeline, time,
                    1, 0
                )
                val currentTimeMs =
                    NvsStreamingContext.getInstance().getTimelineCurrentPosition(timeline) / 1000
                //两个时间轴的滚动要同步
                horizontalScrollRegisters.scrollTo(vm.measureTime.timeMillsToWidth(currentTimeMs), 0)
            }
        }
    }

    /**
     * Renders the full timeline to a timestamped mp4 in the temp cache. The scroll listener is
     * detached and playback paused first, so timeline movement cannot seek while compiling; both
     * end callbacks rebind the listener and drop the compile callback.
     */
    private fun compose() {
        binding.layoutCenter.scrollThumb.setScrollViewListener(null)
        pause()
        setLoadingDialog(true)
        val composeVideo = File(
            FileManager.getTempCacheDir(),
            "cross_${System.currentTimeMillis()}.mp4"
        ).absolutePath
        NvsStreamingContext.getInstance().setCompileCallback(object : NvsStreamingContext.CompileCallback {

            // The progress value is shown as a percentage in the loading dialog text.
            override fun onCompileProgress(nvsTimeline: NvsTimeline, progress: Int) {
                setLoadingDialog(
                    true, String.format(
                        Locale.getDefault(),
                        "合成中...%d%%",
                        progress
                    )
                )
            }

            // On success the file is copied to the task's cache video path before the cover and
            // export step.
            override fun onCompileFinished(nvsTimeline: NvsTimeline) {
                FileUtils.copy(
                    composeVideo,
                    FileManager.getTaskCacheVideo(taskId).absolutePath
                )
                composeSuccess(composeVideo)
                bindTimelineScrollListener()
                NvsStreamingContext.getInstance().setCompileCallback(null)
                setLoadingDialog(false)
            }

            override fun onCompileFailed(nvsTimeline: NvsTimeline) {
                bindTimelineScrollListener()
                NvsStreamingContext.getInstance().setCompileCallback(null)
                setLoadingDialog(false)
                ToastUtils.showLong("合成失败")
            }

        })
        //修改设置自定义合成分辨率
        NvsStreamingContext.getInstance()
            .setCustomCompileVideoHeight(timeline.videoRes.imageHeight)
        NvsStreamingContext.getInstance().compileTimeline(
            timeline, 0, timeline.duration, composeVideo,
            256,
            2, null, 0
        )
    }

    /**
     * Writes cover.jpg into the task cache from the composed video, then runs the function that
     * composeSuccessExport returns inside lifecycleScope.
     */
    private fun composeSuccess(composeVideo: String) {
        val coverPath = File(FileManager.getTaskCacheDir(taskId), "cover.jpg").absolutePath
        MediaUtils.genCoverPath(composeVideo, coverPath)
        lifecycleScope.launch {
            composeSuccessExport(composeVideo)()
        }
    }

    /**
     * Returns true so the back press is consumed; the page closes, dropping the edits, only after
     * the user confirms the dialog.
     */
    override fun onPageBackPressed(): Boolean {
        CommonDialog.showMessageDialog("是否返回上一步，不保留当前任何操作")
            .setTitle("温馨提示")
            .show(supportFragmentManager) {
                finish()
            }
        return true
    }

    /**
     * MIN and MAX preview heights are computed once when the class loads, from the screen height
     * at that time. Example: a 2400 px screen where 100 dp is 300 px gives 600 and 1575.
     */
    companion object {
        const val ARG_STR_TASK_ID = "taskId"
        private const val INIT_BATCH_SIZE = 80
        private const val BASE_VIDEO_SIZE = 1080
        private val MIN_PREVIEW_HEIGHT = ScreenUtils.getScreenHeight() / 4 //最小预览窗口高度
        private val MAX_PREVIEW_HEIGHT =
            (ScreenUtils.getScreenHeight() - SizeUtils.dp2px(100f)) * 3 / 4  //最大预览窗口高度
    }

    /**
     * Pausing when the page leaves the foreground also resets isPlaying.
     */
    override fun onPause() {
        super.onPause()
        pause()
    }

    /**
     * Cancels pending thumbnail tasks, clears the page's callbacks and detaches the timeline from
     * the shared streaming context.
     */
    override fun onDestroy() {
        super.onDestroy()
        taskManager.clear()
        NvsStreamingContext.getInstance().setSeekingCallback(null)
        NvsStreamingContext.getInstance().setPlaybackCallback(null)
        NvsStreamingContext.getInstance().setPlaybackCallback2(null)
        NvsStreamingContext.getInstance().setHardwareErrorCallback(null)
        NvsStreamingContext.getInstance().removeTimeline(timeline)
    }
}
