/*
 * Builds a Meicam NvsTimeline from a task's scene list, renders it to an MP4, optionally runs two
 * deduplication passes over that file, and copies the result into the task's output folder.
 * loadTask hands the work to LoadTaskJob; the suspend methods here each report progress through
 * the given WaitViewModel and signal failure by returning null or false. initTimeline fixes the
 * build order: dub audio track, music track, video track, blur masks, then captions on the video
 * track. Scene and narration times are scaled by 1000 before they reach the SDK, and the video,
 * caption and dub builders each shift narration times back by the played length of deleted scenes
 * seen so far. composeVideo and the two deduplication steps bridge callback APIs into coroutines
 * with suspendCancellableCoroutine.
 */
package com.prilatia.shortdramapush.video_edit.vm.original

import android.graphics.PointF
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.brareto.architecture.base.application
import com.brareto.architecture.base.event
import com.brareto.architecture.provider.ProviderManager
import com.brareto.architecture.tools.ActivityStack
import com.brareto.de_duplicate.DeplicateCompose
import com.brareto.de_duplicate.engine.intef.IComposeListener
import com.brareto.de_duplicate.model.FuncSecondSort
import com.brareto.de_duplicate.util.TimelineHelper
import com.brareto.middle.transmit.DownloadCallback
import com.brareto.middle.transmit.Downloader
import com.brareto.middle.transmit.UIType
import com.brareto.network.optional.transmit.DownloadRequest
import com.brareto.provider.center.logger.logE
import com.brareto.provider.center.toast.toast
import com.brareto.provider.center.videoremoveduplicates.VideoRemoveDuplicatesProvider
import com.brareto.utils_standard.util.FileUtils
import com.meicam.sdk.NvsAudioTrack
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsVideoTrack
import com.prilatia.shortdramapush.common.ui.BaseViewModel
import com.prilatia.shortdramapush.common.ui.WaitViewModel
import com.prilatia.shortdramapush.common.utils.FileManager
import com.prilatia.shortdramapush.providers.localtask.getLocalTaskResourceManager
import com.prilatia.shortdramapush.video_edit.removePunctuations
import com.prilatia.shortdramapush.video_edit.bean.TaskDetailBean
import java.io.File
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow

class OriginalComposeViewModel : BaseViewModel() {
    companion object {
        /**
         * Parameter names on a clip's property effect; createVideoTrack sets them to scale 1,
         * translation 0 and rotation 0, so every clip starts untransformed.
         */
        private const val PROPERTY_KEY_ROTATION = "Rotation"
        private const val PROPERTY_KEY_SCALE_X = "Scale X"
        private const val PROPERTY_KEY_SCALE_Y = "Scale Y"
        private const val PROPERTY_KEY_TRANS_X = "Trans X"
        private const val PROPERTY_KEY_TRANS_Y = "Trans Y"
    }

    /**
     * createDubAudioTrack reads the ID from here, not from its taskId argument, to find the dub
     * audio cache; while this holds no value, no dub clip is added.
     */
    internal val taskDetail = MutableLiveData<TaskDetailBean>()
    /**
     * These flows use the MutableSharedFlow defaults (no replay, no extra buffer), so emit
     * suspends until every current collector takes the value, and a value emitted while nothing
     * collects is dropped.
     */
    val rdmProcessFailEvent = MutableSharedFlow<Pair<String, String?>>()
    /**
     * Carries the task ID and the mode-deduplicated video path when effect deduplication fails
     * (LoadTaskJob emits it before the pipeline stops).
     */
    val rdeProcessFailEvent = MutableSharedFlow<Pair<String, String?>>()
    val toPreviewPageEvent = MutableSharedFlow<String>()

    /**
     * 初始化任务数据
     *
     * @param taskId 任务ID
     */
    fun loadTask(taskId: String?, waitViewModel: WaitViewModel) {
        // A null or empty ID only shows a toast and closes the page; no job is launched.
        if (taskId.isNullOrEmpty()) {
            "任务ID错误".toast()
            closePageEvent.value = event(true)
            return
        }
        // 构建时间线、合成、去重并保存
        val loadJob = viewModelScope.launch(block = LoadTaskJob(taskId, this, waitViewModel))
        // 任务被取消时关闭页面
        viewModelScope.launch {
            // join returns however LoadTaskJob ends; isCancelled is true both for an explicit
            // cancel and for a failure, so either closes the page, while normal completion leaves
            // it open.
            loadJob.join()
            if (loadJob.isCancelled) {
                closePageEvent.value = event(true)
            }
        }
    }

    /**
     *   [根据任务详情构建时间轴]
     */
    internal suspend fun initTimeline(taskId: String, taskDetailBean: TaskDetailBean, loadingViewModel: WaitViewModel): NvsTimeline? {
        // 画布参数
        val canvasHeight = taskDetailBean.params?.canvasHeight ?: 1920
        val canvasWidth = taskDetailBean.params?.canvasWidth ?: 1080
        val frameRate = 30
        val timeline = TimelineHelper.createTimeline(canvasWidth, canvasHeight, frameRate) ?: return null
        // 配音音频轨道
        loadingViewModel.dispatchMsg("正在准备资源", "请稍等") 
        // The dub track is appended before the music track, so dub audio is the first audio track
        // and music the second; either failing aborts the build with null.
        if (!createDubAudioTrack(timeline, taskId, taskDetailBean, loadingViewModel)) {
            return null
        }
        // 背景音乐轨道
        loadingViewModel.dispatchMsg("正在准备资源", "请稍等") 
        val bgmTrack = createBMGTrack(timeline) ?: return null
        // 视频轨道
        loadingViewModel.dispatchMsg("正在准备资源", "请稍等") 
        // The video track needs the music track because music clips are placed from the narration
        // ranges found while video clips are appended.
        val videoTrack = createVideoTrack(timeline, bgmTrack, taskDetailBean) ?: return null
        // 遮罩
        loadingViewModel.dispatchMsg("正在准备资源", "请稍等") 
        // Masks span videoTrack.duration, so they must come after all clips are appended; masks
        // and captions cannot fail the build.
        createBlurMask(videoTrack, taskDetailBean)
        // 字幕轨道
        loadingViewModel.dispatchMsg("正在准备资源", "请稍等") 
        createSubtitleTrack(timeline,videoTrack, taskDetailBean, loadingViewModel)
        return timeline
    }

    private fun createBlurMask(videoTrack: NvsVideoTrack, taskDetailBean: TaskDetailBean) {
        taskDetailBean.params?.maskInfoList?.forEach {
            val regionInfo = it.regionInfo
            if (regionInfo != null) {
                // Each mask entry with a region gets its own Gaussian blur covering the whole
                // track; entries with no regionInfo are skipped.
                val videoFx = videoTrack.addBuiltinTrackVideoFx(
                    0,
                    videoTrack.duration,
                    "Gaussian Blur"
                )
                videoFx.setRegional(true)
                val region = getRegion(regionInfo)
                videoFx.region = region
                // The region edge is feathered by 50 and the blur strength comes from the mask's
                // level.
                videoFx.setRegionalFeatherWidth(50f)
                videoFx.setFloatVal("Radius", it.level)
            }
        }
    }

    /**
     * Flattens points into x, y pairs: [(0.1, 0.2), (0.5, 0.6)] becomes [0.1, 0.2, 0.5, 0.6]; an
     * empty list gives an empty array.
     */
    private fun getRegion(position: List<PointF>): FloatArray {
        val result = FloatArray(position.size * 2)
        for (i in position.indices) {
            val dex = i * 2
            result[dex] = position[i].x
            result[dex + 1] = position[i].y
        }
        return result
    }

    /**
     *   [创建视频轨道，并添加剪辑]
     */
    private fun createVideoTrack(timeline: NvsTimeline, bgmTrack: NvsAudioTrack, taskDetailBean: TaskDetailBean): NvsVideoTrack? {
        // Appends one clip per kept scene, mutes its original audio around non-plot narration,
        // collects those ranges, then lays looping music over them on bgmTrack.
        val videoTrack = timeline.appendVideoTrack() ?: return null
        val bgmInfo = taskDetailBean.params?.bgMusic
        val mutedTimeline = mutableListOf<Pair<Long, Long>>()
        var currentDuration = 0L
        taskDetailBean.params?.originalSceneInfoList?.forEachIndexed { _, info ->
            val videoInfo = info.videoInfo
            // A deleted scene adds its played length to currentDuration: 0 to 4000 at speed 2 adds
            // 2000, so a later narration at 5000 lands at 3000 on the track.
            if (videoInfo.isDel) {
                currentDuration += ((videoInfo.endTime - videoInfo.startTime) / videoInfo.speed).toLong()
                return@forEachIndexed
            }
            val mVideoPath = videoInfo.videoPath
            // Scene times are scaled by 1000 before use as clip trim points.
            val videoStartTime = videoInfo.startTime * 1000
            val videoEndTime = videoInfo.endTime * 1000
            val videoClip = videoTrack.appendClip(
                mVideoPath,
                videoStartTime,
                videoEndTime
            ) ?: return@forEachIndexed
            videoClip.setAudioFadeInDuration(0)
            videoClip.setAudioFadeOutDuration(0)
            videoClip.removeAllAudioFx()
            // Speed is changed after trimming, so the clip's track length becomes the trimmed
            // length divided by speed.
            videoClip.changeSpeed(videoInfo.speed)
            //模糊
            videoClip.enablePropertyVideoFx(true)
            // Turns on a blurred background with radius 240 and resets the transform; when the SDK
            // gives no property effect this step is skipped.
            videoClip.propertyVideoFx?.apply {
                setMenuVal("Background Mode", "Blur")
                setBooleanVal("Background Blur New Mode Enable", true)
                setFloatVal("Background Blur Radius", 240.0)
                setFloatVal(PROPERTY_KEY_SCALE_X, 1.0)
                setFloatVal(PROPERTY_KEY_SCALE_Y, 1.0)
                setFloatVal(PROPERTY_KEY_TRANS_X, 0.0)
                setFloatVal(PROPERTY_KEY_TRANS_Y, 0.0)
                setFloatVal(PROPERTY_KEY_ROTATION, .0)
            }
            // 旁白片段，原视频静音
            val narration = info.narration
            if (narration != null && !narration.isPlot) {
                // Narration times become track positions: with currentDuration 2000, a narration
                // from 5000 to 7000 gives start 3,000,000 and end 5,000,000.
                val start = (narration.startTime - currentDuration) * 1000
                val end = (narration.endTime - currentDuration) * 1000
                // Margins are the original audio left after and before the narration within this
                // clip; a margin above 300000 keeps its original sound, one at or below it is
                // muted too.
                val videoDuringAfter = videoClip.outPoint - end
                val videoDuringBefore = start - videoClip.inPoint
                val narrationDuring = end - start
                // 静音
                if (videoDuringBefore > 300000 || videoDuringAfter > 300000){
                    // 清除原有音量关键帧
                    val volumeFx = videoClip.audioVolumeFx
                    // Keyframe times are offsets from the clip's in point; for a clip from 0 to
                    // 10,000,000 with narration at 2,000,000 to 6,000,000, gain is full to
                    // 1,999,999, zero from 2,000,000 to 6,000,000 and full again from 6,000,001.
                    volumeFx.removeAllKeyframe("Left Gain")
                    volumeFx.removeAllKeyframe("Right Gain")
                    // 旁白前保留原声
                    if (videoDuringBefore > 300000) {
                        volumeFx.setFloatValAtTime("Left Gain", 1.0, 0)
                        volumeFx.setFloatValAtTime(
                            "Right Gain",
                            1.0, 0
                        )
                        volumeFx.setFloatValAtTime(
                            "Left Gain",
                            1.0, videoDuringBefore - 1
                        )
                        volumeFx.setFloatValAtTime(
                            "Right Gain",
                            1.0, videoDuringBefore - 1
                        )
                    }
                    // These two pairs bound the silent span during the narration; the keyframes
                    // one unit before and after keep the gain change sharp.
                    volumeFx.setFloatValAtTime("Left Gain", 0.0, videoDuringBefore)
                    volumeFx.setFloatValAtTime("Right Gain", 0.0, videoDuringBefore)
                    volumeFx.setFloatValAtTime("Left Gain", 0.0, videoDuringBefore + narrationDuring)
                    volumeFx.setFloatValAtTime("Right Gain", 0.0, videoDuringBefore + narrationDuring)
                    // 旁白后恢复原声
                    if (videoDuringAfter > 300000) {
                        volumeFx.setFloatValAtTime(
                            "Left Gain",
                            1.0, videoDuringBefore + narrationDuring + 1
                        )
                        volumeFx.setFloatValAtTime(
                            "Right Gain",
                            1.0, videoDuringBefore + narrationDuring + 1
                        )
                    }
                } else {
                    // Both margins at or below 300000: the whole clip is muted instead of
                    // keyframed.
                    videoClip.setVolumeGain(.0f, .0f)
                }
                
                // A small margin stretches the music range to the clip edge: narration at 100,000
                // to 6,000,000 in a clip from 0 to 10,000,000 records (0, 6,000,000).
                if (bgmInfo != null) {
                    mutedTimeline.add(
                        (if (videoDuringBefore <= 300000) videoClip.inPoint else start) to
                            (if (videoDuringAfter <= 300000) videoClip.outPoint else end)
                    )
                }
            }
        }

        // 计算背景音乐时间轴，添加到BGM轨道，尾元素单独结算
        bgmInfo?.let { bgm ->
            var startPoint = -1L
            var endPoint = 0L
            // A value of -1 in startPoint or 0 in endPoint means no range has been taken yet. A
            // range whose start equals the current end extends the current run.
            mutedTimeline.forEachIndexed { index, point ->
                if (startPoint == -1L) {
                    // Ranges are read in clip order: (0, 2), (2, 5), (8, 9) yields music clips
                    // spanning 0 to 5 and 8 to 9.
                    startPoint = point.first
                }
                if (endPoint == 0L) {
                    endPoint = point.second
                }
                // A range starting where the current run ends only extends the run; if it is the
                // last range, the merged run is added now because nothing follows to flush it.
                if (endPoint == point.first) {
                    endPoint = point.second
                    if (index == mutedTimeline.lastIndex) {
                        // 合并&终点 添加bgm
                        bgmTrack.addClip(
                            bgm.localPath, startPoint, startPoint,
                            endPoint
                        )?.also {
                            it.setLoopAudio(true)
                            it.setVolumeGain(bgm.volume, bgm.volume)
                        }
                    }
                    return@forEachIndexed
                }

                // A gap flushes the run built so far, except at index 0, where the run holds only
                // this first range, then starts a new run from this range.
                if (endPoint != point.first) {
                    // 拼接&添加bgm
                    if (index != 0) bgmTrack.addClip(
                        bgm.localPath, startPoint, startPoint,
                        endPoint
                    )?.also {
                        it.setLoopAudio(true)
                        it.setVolumeGain(bgm.volume, bgm.volume)
                    }
                    startPoint = point.first
                    endPoint = point.second

                    // When the last range follows a gap it is added on its own, since no later
                    // element will flush it.
                    if (index == mutedTimeline.lastIndex) {
                        // 结尾元素单独添加bgm
                        bgmTrack.addClip(
                            bgm.localPath, point.first, point.first,
                            point.second
                        )?.also {
                            it.setLoopAudio(true)
                            it.setVolumeGain(bgm.volume, bgm.volume)
                        }
                    }
                }
            }
        }

        // 删除转场
        for (i in 0 until videoTrack.clipCount) {
            videoTrack.setBuiltinTransition(i, "")
        }
        return videoTrack
    }

    /**
     *   [创建字幕轨道，并添加字幕]
     */
    private suspend fun createSubtitleTrack(timeline: NvsTimeline,videoTrack: NvsVideoTrack, taskDetailBean: TaskDetailBean, loadingViewModel: WaitViewModel) {
        // 是否显示字幕
        val showText = taskDetailBean.params?.showText
        // Captions are added only when showText is exactly true; false or missing adds none.
        if (showText != true) {
            return
        }
        // 获取字幕 fontSize , 字号
        val fontSize = taskDetailBean.params?.fontSize
            ?: kotlin.run checkParams@{ "fontSize 数据错误".logE();
                return }
        // 获取字幕 fontAlpha , 透明度微调
        val fontAlpha = taskDetailBean.params?.fontAlpha
            ?: kotlin.run checkParams@{ "fontAlpha 数据错误".logE();
                return }
        // 获取字幕 subtitlePositionOffset , 位置微调
        val offset = taskDetailBean.params?.subtitlePositionOffset
            ?: kotlin.run checkParams@{ "subtitlePositionOffset 数据错误".logE();
                return }
        val textStyleId = taskDetailBean.params?.textStyleId
        val textStylePackageUrl = taskDetailBean.params?.textStylePackageUrl
        // May download the style package first; a null result means captions keep the default
        // look.
        val modularCaptionRenderer = loadTextStyle(textStyleId, textStylePackageUrl, loadingViewModel)

        // 是否跳过剧情片段
        val jumpPlot = taskDetailBean.params?.jumpPlot == true
        var currentDuration = 0L

        taskDetailBean.params?.originalSceneInfoList?.forEach skip@{
            val narration = it.narration
            // This offset sums played lengths (source length divided by speed), like the video and
            // dub tracks.
            if (it.videoInfo.isDel) {
                // 累计删除片段时长
                currentDuration += ((it.videoInfo.endTime - it.videoInfo.startTime) / it.videoInfo.speed).toLong()
                return@skip
            }
            // 旁白快速失败
            if (narration == null || (jumpPlot && narration.isPlot)) return@skip
            val name = narration.text?.removePunctuations() ?: return@skip
            // currentDuration cancels out, so captionDuration is simply end minus start; a caption
            // only moves, never changes length, when earlier scenes are deleted.
            val videoStart = narration.startTime - currentDuration
            val captionDuration = narration.endTime - currentDuration - videoStart
            if (captionDuration <= 0) {
                "字幕时间数据错误，text = ${Gson().toJson(narration)}".logE()
                return@skip
            }
            // Text over 15 characters is split every 15 with a newline between pieces: 32
            // characters become 15, 15 and 2 on three lines.
            val captionName = if (name.length > 15) {
                name.chunked(15).mapIndexed { index, s ->
                    s + if (index != name.chunked(15).lastIndex) "\n" else ""
                }.reduce { acc, s -> acc + s }
            } else {
                name
            }
            val videoFx = videoTrack.addModularCaption(captionName, videoStart * 1000,
                captionDuration * 1000)
            videoFx?.setFontSize(fontSize.toFloat())
            // fontAlpha is a percentage: 80 gives opacity 0.8.
            videoFx?.setOpacity(fontAlpha / 100f)
            videoFx?.translateCaption(offset)
            // 居中对齐
            videoFx?.setTextAlignment(1)
            
            // 应用字幕样式
            if (!modularCaptionRenderer.isNullOrEmpty()) {
                // An empty style ID is treated like none.
                videoFx?.applyModularCaptionRenderer(modularCaptionRenderer)
            }
        }

    }
    

    private suspend fun loadTextStyle(resourceId: String?, resourceUrl: String?, loadingViewModel: WaitViewModel) : String? {
        // No ID means no style; an ID with no URL is returned as is with no file check.
        if (resourceId == null) return null
        if (resourceUrl == null) return resourceId
        // 检查字幕资源本地存在
        val filename = FileUtils.getFileName(resourceUrl)
        val localPath = FileManager.getFontStyleAssetFilePath(filename)
        if (!FileUtils.isFileExists(localPath)) {//不存在重新下载
            // 下载文件
            loadingViewModel.dispatchMsg("正在下载字体资源", "请稍等")
            // The download result is not checked; the ID is returned whether or not the file
            // arrived.
            downloadResTo(resourceUrl, localPath)
        }
        return resourceId
    }

    /**
     *   [创建背景音乐轨道]
     */
    private fun createBMGTrack(timeline: NvsTimeline): NvsAudioTrack? {
        // Called after createDubAudioTrack, so this becomes the second audio track.
        return timeline.appendAudioTrack()
    }

    /**
     *   [创建配音音频轨道，并添加剪辑]
     */
    private suspend fun createDubAudioTrack(timeline: NvsTimeline, taskId: String, taskDetailBean: TaskDetailBean, loadingViewModel: WaitViewModel): Boolean {
        // All dub audio must be available locally before any clip is placed; a failed download
        // aborts the timeline build.
        if (!checkDownloadDubAudios(taskId, taskDetailBean, loadingViewModel)) {
            loadingViewModel.dispatchMsg(null, "配音文件下载失败", "请检查网络或稍后重试") 
            return false
        }
        val dubAudioTrack = timeline.appendAudioTrack() ?: return false

        var currentDuration = 0L
        taskDetailBean.params?.originalSceneInfoList?.forEach {
            val videoInfo = it.videoInfo
            // A deleted scene with no dub narration only adds its played length and is skipped.
            if (it.videoInfo.isDel && (it.narration == null || it.narration?.isPlot == true)) {
                currentDuration += ((videoInfo.endTime - videoInfo.startTime) / videoInfo.speed).toLong()
                return@forEach
            }
            // 旁白快速失败
            val narration = it.narration
            // Kept scenes without narration, or with plot narration, get no dub.
            if (narration == null || narration.isPlot) return@forEach
            // A deleted dubbed scene adds its length here, before any early return below.
            if (videoInfo.isDel) {
                currentDuration += ((videoInfo.endTime - videoInfo.startTime) / videoInfo.speed).toLong()
            }
           
            val utteranceId = narration.id
            
            // A null or empty narration text skips the scene.
            val text = narration.text.takeIf { !it.isNullOrEmpty() } ?: return@forEach

            // For a deleted scene videoStart is unused, as no clip is added for it.
            val videoStart = narration.startTime - currentDuration
            val videoDuring = narration.endTime - currentDuration - videoStart
            if (videoDuring <= 0) {
                return@forEach
            }
            // 获取配音音频片段
            val dubAudio = taskDetailBean.originalNarration?.dubAudios?.find {
                it.utteranceIds?.contains(utteranceId) == true
            }
            dubAudio ?: return@forEach
            // No task ID or no resource manager skips this narration.
            val localTask = taskDetail.value?.id?.let {
                getLocalTaskResourceManager(it)
            } ?: return@forEach


            // 获取配音音频文件
            val voiceLocalPath = dubAudio.getLocalPath(localTask.cachedDubAudioDir)
                ?: return@forEach

            // 按文本长度依次取出配音字词，得到配音起点、终点
            val textLength = text.length
            val dubTextQueue = dubAudio.textQueue
            var dubAudioStartTime : Long = -1
            var dubAudioEndTime : Long = -1
            var matchedLength = 0
            // Words are taken from the front of textQueue until their total length reaches the
            // text length: for text of 4 characters and words of 2 characters at 0 to 500 and 500
            // to 900, the span is 0 to 900.
            while (!dubTextQueue.isNullOrEmpty() && textLength > matchedLength) {
                val frontend = dubTextQueue.removeFirstOrNull() ?: continue
                matchedLength += frontend.word?.length ?: 0
                if (dubAudioStartTime == -1L){
                    dubAudioStartTime = frontend.startTime ?: -1
                }
                dubAudioEndTime = frontend.endTime ?: -1
            }
            // A deleted dubbed scene still takes its words from the queue above, then stops here;
            // an empty queue leaves both times at -1, so the span is 0 and nothing is added.
            if (dubAudioEndTime - dubAudioStartTime <= 0 || it.videoInfo.isDel) return@forEach
            // The clip sits at the narration's track position and is trimmed to the matched word
            // span, both scaled by 1000.
            dubAudioTrack.addClip(
                voiceLocalPath,
                videoStart * 1000,
                dubAudioStartTime * 1000,
                dubAudioEndTime * 1000
            )?.apply {
                setLoopAudio(false)
                setVolumeGain(3f, 3f)
            }
        }

        // 删除转场
        for (i in 0 until dubAudioTrack.clipCount) {
            dubAudioTrack.setBuiltinTransition(i, "")
        }

        return true
    }

    private suspend fun checkDownloadDubAudios(taskId: String, taskDetailBean: TaskDetailBean, loadingViewModel: WaitViewModel): Boolean {
        // 获取本地任务资源
        val localManager = getLocalTaskResourceManager(taskId)
        val errorList = mutableListOf<String>()
        // Only dub audios with a non-empty URL are downloaded; no list, or no URLs, counts as
        // success.
        return taskDetailBean.originalNarration?.dubAudios?.mapNotNull {
            it.audio.takeIf { !it.isNullOrEmpty() }
        }?.run {
            if (isEmpty()) return true
            // 下载文件
            loadingViewModel.dispatchMsg("", "正在下载配音文件...", "")
            // Downloads run concurrently, and coroutineScope waits for all of them before checking
            // errorList.
            return coroutineScope {
                this@run.map { url ->
                    launch {
                        val filePath = File(localManager.cachedDubAudioDir, FileUtils.getFileName(url)).absolutePath
                        if (!FileUtils.isFileExists(filePath)) {
                            // Files already in the cache are not downloaded again; an exception or
                            // a null path both count as a failure.
                            if (downloadResTo(url, filePath).getOrNull() == null) {
                                errorList.add(url)
                            }
                        }
                    }
                }.joinAll()
                errorList.isEmpty()
            }
        } ?: true
    }

    /**
     * Returns a Result, so a thrown exception becomes a failure instead of propagating; the
     * download is started with the application context and shows no UI.
     */
    suspend fun downloadResTo(url: String, filePath: String) = runCatching {
        // DownloadResCallback's isActive checks stop a late or repeated callback from resuming the
        // coroutine twice; a failed or cancelled download gives null.
        suspendCancellableCoroutine<String?> { cont ->
            val downloadRequest = DownloadRequest.downloadToFile(url, filePath)
            // 创建下载器
            val downloader = Downloader.Builder(downloadRequest)
                .useStandardTemplate()
                .setUiType(UIType.UI_TYPE_NONE)
                .setDownloadCallback(DownloadResCallback(cont))
                .build()

            // 开始下载
            downloader.startDownload(application)
        }
    }

    /**
     *   [保存最终合成结果]
     */
    suspend fun saveComposeResult(outVideoPath: String, taskId: String, waitViewModel: WaitViewModel): String {
        waitViewModel.dispatchMsg("处理完成", "正在保存文件", "请稍后")
        val localTask = getLocalTaskResourceManager(taskId)
        val finalFilePath = localTask.composeOutputDir
        // A path already under the output folder (a plain prefix match) is returned without
        // copying.
        if (outVideoPath.startsWith(finalFilePath)) {
            return outVideoPath
        }
        val src = File(outVideoPath)
        val dest = File(finalFilePath, src.name)
        // The copy runs on the IO dispatcher, keeping file work off the caller's thread.
        val copyResult = withContext(Dispatchers.IO) {
            FileUtils.copy(src, dest)
        }
        // A failed copy is logged and the unsaved path is returned, so the caller still gets a
        // usable file.
        return if (!copyResult) {
            "合成结果保存失败，使用原始视频文件。src = $outVideoPath , dest = $${dest.absolutePath}".logE()
            outVideoPath
        } else {
            dest.absolutePath
        }
    }

    /**
     *   [编译时间线]
     */
    internal suspend fun composeVideo(timeline: NvsTimeline, taskId: String, loadingViewModel: WaitViewModel): String? {
        // 生成输出文件路径
        val localTaskManager = getLocalTaskResourceManager(taskId)
        // A random UUID name keeps each compile in its own cache file.
        val tempFile = File(localTaskManager.composeCacheDir, UUID.randomUUID().toString() + ".mp4")
        if (tempFile.exists()) {
            FileUtils.delete(tempFile)
        }
        val tempFilePath = tempFile.absolutePath

        // The compile callback is set on the shared NvsStreamingContext singleton, so only one
        // compile can be observed at a time.
        val result = suspendCancellableCoroutine<String?> { cont ->
            // 设置编译回调
            NvsStreamingContext.getInstance().setCompileCallback(object : NvsStreamingContext.CompileCallback {
                override fun onCompileProgress(compileTimeline: NvsTimeline?, progress: Int) {
                    // Callbacks for any other timeline are ignored.
                    if (compileTimeline != timeline) return
                    loadingViewModel.dispatchMsg("$progress%", "正在合成视频", "请耐心等待")
                }

                override fun onCompileFinished(compileTimeline: NvsTimeline?) {
                    if (compileTimeline != timeline) return
                    NvsStreamingContext.getInstance().setCompileCallback(null)
                    // The callback is cleared before resuming, and isActive stops a late or
                    // repeated callback from resuming twice.
                    if (cont.isActive) cont.resume(tempFilePath)
                }

                override fun onCompileFailed(compileTimeline: NvsTimeline?) {
                    if (compileTimeline != timeline) return
                    NvsStreamingContext.getInstance().setCompileCallback(null)
                    if (cont.isActive) cont.resume(null)
                }
            })
            // The output height is taken from the timeline's own image height.
            NvsStreamingContext.getInstance().setCustomCompileVideoHeight(timeline.videoRes.imageHeight)
            // 开始编译（分辨率等级、码率等级、编译标志）
            NvsStreamingContext.getInstance().compileTimeline(
                timeline, 0, timeline.duration,
                tempFilePath,
                256, 2,
                0
            )

            // Cancelling the coroutine removes the callback.
            cont.invokeOnCancellation {
                // 取消时移除编译回调
                NvsStreamingContext.getInstance().setCompileCallback(null)
            }
        }
        // A null or empty result shows a failure message and is returned as is.
        if (result.isNullOrEmpty()) {
            loadingViewModel.dispatchMsg("视频合成失败", "请联系客服或稍后重试")
        }
        return result
    }

    /**
     * 根据模式去重预处理
     * deduplicationMode: 速度相关 ：则直接返回 videoPath 交给去重处理逻辑
     */
    internal suspend fun removeDuplicatesProcessByMode(
        videoPath: String,
        taskId: String,
        taskDetailBean: TaskDetailBean,
        loadingViewModel: WaitViewModel
    ): String? {
        val deduplicationMode = taskDetailBean.params?.deduplicationMode
        // No mode, or the speed mode, returns the input path unchanged with no provider work.
        if (deduplicationMode.isNullOrEmpty()) return videoPath
        if (deduplicationMode == "changeVideoSpeed") {
            return videoPath
        }
        // 状态，消息
        loadingViewModel.dispatchMsg("0%", "正在准备进行视频去重", "请耐心等待")

        // 获取或创建视频去重 Provider
        val provider = synchronized(ProviderManager) {
            // The provider is looked up, or created by reflection and cached, under a lock on
            // ProviderManager; with no registered implementation a NullPointerException is thrown.
            var instance = ProviderManager.providers[VideoRemoveDuplicatesProvider::class.java] as? VideoRemoveDuplicatesProvider
            if (instance == null) {
                val providerClass = ProviderManager.providerClassMap[VideoRemoveDuplicatesProvider::class.java]
                if (providerClass != null) {
                    instance = try {
                        (providerClass.newInstance() as VideoRemoveDuplicatesProvider).also {
                            // The instance is registered before init runs; if init throws, the
                            // catch below removes it again so a broken instance is not reused.
                            ProviderManager.providers[VideoRemoveDuplicatesProvider::class.java] = it
                            it.init(application.applicationContext)
                        }
                    } catch (e: InstantiationException) {
                        e.printStackTrace()
                        null
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                        null
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ProviderManager.providers.remove(VideoRemoveDuplicatesProvider::class.java)
                        null
                    }
                }
            }
            instance
        } ?: throw NullPointerException("not found provider impl : VideoRemoveDuplicatesProvider , please check @Provider")

        // 视频去重处理
        val result = provider.startRemoveDuplicatesByV3(videoPath, deduplicationMode) { progress ->
            viewModelScope.launch {
                // Progress runs from 0 to 1: 0.374 shows as 37%; each update launches its own
                // coroutine to post the message.
                loadingViewModel.dispatchMsg("${(progress * 100).toInt()}%", "正在进行视频去重", "请耐心等待")
            }
        }

        // A failed result becomes null, which makes LoadTaskJob emit rdmProcessFailEvent.
        return result.getOrNull()
    }

    /**
     * 根据功能项去重
     *
     * @param videoPath 原始视频地址
     * @param taskId taskId
     * @param loadingViewModel 等待状态处理
     */
    internal suspend fun removeDuplicatesProcessByEffect(
        videoPath: String,
        taskId: String,
        taskDetailBean: TaskDetailBean,
        loadingViewModel: WaitViewModel
    ): String? {
        val mDeplicateTypeList = taskDetailBean.params?.effectList
        // An empty effect list skips this pass and returns the input path.
        if (mDeplicateTypeList.isNullOrEmpty()) return videoPath
        val deplicateTypeList =
            mDeplicateTypeList.mapNotNull {
                // Effect IDs are matched against FuncSecondSort.sourceSeId; IDs with no match are
                // dropped.
                FuncSecondSort.values().find { f -> f.sourceSeId == it }
            }.toMutableList()
        // Returns null when no ID is recognised; LoadTaskJob then emits rdeProcessFailEvent.
        if (deplicateTypeList.isEmpty()) return null
        // DeplicateCompose needs the top activity; with none the pass returns null.
        val activity = ActivityStack.getTopActivity() ?: return null
        // EffectComposeListener receives the continuation and this view model, so the pass ends
        // only when that listener resumes it.
        return suspendCancellableCoroutine<String?> { cont ->
            // 视频去重处理
            val deplicateCompose = DeplicateCompose(activity, videoPath)
            // 设置去重模式、流程步骤 , 0-1 区间内
            deplicateCompose.setStepList(deplicateTypeList, 0.1f)
            // 开始处理
            deplicateCompose.startCompose(EffectComposeListener(cont, this@OriginalComposeViewModel, loadingViewModel))
            // 状态，消息
            loadingViewModel.dispatchMsg("0%", "正在准备执行视频去重附加选项", "请耐心等待")
        }
    }
}
