/*
 * Builds an edited video for a task and runs it through optional de-duplication. loadTask checks
 * the id and starts loading. initTimeline creates a timeline sized from the canvas parameters,
 * then adds tracks in a fixed order: it downloads the dub audio, adds an empty music track,
 * appends the video clips with their narration audio, adds blur masks and finally adds subtitles.
 * addVideoClip writes each scene's timeline start and end times and its narration audioDuration
 * back into the task data, and addSubtitle later reads them, so the video track must be built
 * before the subtitles. composeVideo compiles the timeline into a cache file. The two
 * removeDuplicates methods may replace that file, and saveComposeResult copies the final file into
 * the task's output directory.
 */
package com.prilatia.shortdramapush.video_edit.vm

import android.graphics.PointF

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.meicam.sdk.NvsAudioTrack
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsVideoTrack
import com.brareto.architecture.base.application
import com.brareto.architecture.base.event
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.brareto.architecture.tools.ActivityStack
import com.brareto.de_duplicate.DeplicateCompose
import com.brareto.de_duplicate.model.FuncSecondSort
import com.brareto.de_duplicate.util.TimelineHelper
import com.brareto.middle.transmit.Downloader
import com.brareto.middle.transmit.UIType
import com.brareto.network.optional.transmit.DownloadRequest
import com.brareto.provider.center.logger.logE
import com.brareto.provider.center.toast.toast
import com.brareto.provider.center.videoremoveduplicates.VideoRemoveDuplicatesProvider
import com.brareto.utils_standard.util.FileUtils
import com.prilatia.shortdramapush.common.ui.BaseViewModel
import com.prilatia.shortdramapush.common.ui.WaitViewModel
import com.prilatia.shortdramapush.common.utils.FileManager
import com.prilatia.shortdramapush.providers.localtask.getLocalTaskResourceManager
import com.prilatia.shortdramapush.video_edit.removePunctuations
import com.prilatia.shortdramapush.video_edit.bean.BgMusicInfo
import com.prilatia.shortdramapush.video_edit.bean.SceneComposeGroupInfo
import com.prilatia.shortdramapush.video_edit.bean.TaskDetailBean

import java.io.File
import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Failures are signalled by returning null or false, with a message posted to the WaitViewModel.
 * The exception is removeDuplicatesProcessByMode, which throws when no de-duplication provider can
 * be found.
 */
internal class ComposeViewModel : BaseViewModel() {

    val taskDetail: MutableLiveData<TaskDetailBean> = MutableLiveData()

    val rdmProcessFailEvent = MutableSharedFlow<Pair<String, String?>>()

    val rdeProcessFailEvent = MutableSharedFlow<Pair<String, String?>>()

    val toPreviewPageEvent: MutableSharedFlow<String> = MutableSharedFlow()

    // 加载任务详情
    fun loadTask(taskId: String?, waitViewModel: WaitViewModel) {

        // A null or empty id shows a toast and closes the page through closePageEvent. No
        // coroutine is launched in that case.
        if (taskId.isNullOrEmpty()) {
            toast("任务ID错误")
            closePageEvent.value = event(true)
            return
        }

        // The load runs in its own job, and a second coroutine hands that Job and the id to
        // LoadTaskJob. Both coroutines live in viewModelScope, so they are cancelled when the view
        // model is cleared.
        val loadTaskJob = viewModelScope.launch {
            runLoadTask(taskId, this@ComposeViewModel, waitViewModel)
        }
        viewModelScope.launch {
            LoadTaskJob(loadTaskJob, taskId).run()
        }

    }

    suspend fun saveComposeResult(
        outVideoPath: String,
        taskId: String,
        waitViewModel: WaitViewModel
    ): String {
        waitViewModel.dispatchMsg("处理完成", "正在保存文件", "请稍后")
        val composeOutputDir = getLocalTaskResourceManager(taskId).composeOutputDir
        // A file that already lies under the output directory is returned as it is. Without this
        // check, the clearing step below would delete the very file being saved.
        if (outVideoPath.startsWith(composeOutputDir)) {
            return outVideoPath
        }
        // Empties the output directory before copying, so earlier results in it are removed.
        FileUtils.deleteFilesInDir(composeOutputDir)
        val srcFile = File(outVideoPath)
        val destFile = File(composeOutputDir, srcFile.name)
        // The copy runs on the IO dispatcher. For example, "/cache/abc.mp4" becomes
        // "<composeOutputDir>/abc.mp4". If the copy reports false, the method falls through and
        // returns the original path, so the caller still gets a usable file.
        if (!withContext(Dispatchers.IO) { copyComposeResult(srcFile, destFile) }) {
            // 合成结果保存失败，使用原始视频文件
        } else {
            return destFile.absolutePath
        }
        return outVideoPath
    }

    /**
     *  根据画布大小创建Timeline
     *  并准备有关资源（背景音乐，字体等）
     */
    internal suspend fun initTimeline(
        taskId: String,
        taskDetailBean: TaskDetailBean,
        waitViewModel: WaitViewModel
    ): NvsTimeline? {
        // Missing params or missing sizes fall back to a 1080 by 1920 canvas.
        val h = taskDetailBean.params?.run { canvasHeight } ?: 1920
        val w = taskDetailBean.params?.run { canvasWidth } ?: 1080
        // The width is rounded down to a multiple of 4 and the height to a multiple of 2. For
        // example, a 1081 by 1921 canvas becomes 1080 by 1920. Any null result from the helper
        // ends the whole setup with null.
        val timeline = TimelineHelper.createTimeline(
            (w / 4) * 4,
            (h / 2) * 2, 30
        ) ?: return null
        //配音轨
        waitViewModel.dispatchMsg("正在准备资源", "请稍等")
        // The dub files must be downloaded before any clip refers to them. On failure,
        // createDubAudioTrack has already posted the error text, so this method only returns null.
        val dubAudioTrackStatus = createDubAudioTrack(
            timeline,
            taskId,
            taskDetailBean,
            waitViewModel
        )
        // Each later step also returns null as soon as the SDK refuses to append a track. A
        // timeline that has already been created is then dropped without being compiled.
        if (!dubAudioTrackStatus) {
            return null
        }
        waitViewModel.dispatchMsg("正在准备资源", "请稍等")
        //背景音乐轨
        val bgmTrack = createBMGTrack(timeline) ?: return null
        waitViewModel.dispatchMsg("正在准备资源", "请稍等")
        //视频轨
        val videoTrack = createVideoTrack(timeline, bgmTrack, taskDetailBean) ?: return null
        // The blur masks span videoTrack.duration, so they must be added after all clips have been
        // appended.
        waitViewModel.dispatchMsg("正在准备资源", "请稍等")
        //模糊
        createBlurMask(videoTrack, taskDetailBean)
        // Subtitles come last because addSubtitle depends on startTime and audioDuration, which
        // addVideoClip has just written.
        waitViewModel.dispatchMsg("正在准备资源", "请稍等")
        //字幕
        createSubtitleTrack(timeline, videoTrack, taskDetailBean, waitViewModel)

        return timeline
    }

    private fun createBlurMask(
        videoTrack: NvsVideoTrack,
        taskDetailBean: TaskDetailBean
    ) {
        // Each mask that has regionInfo adds its own Gaussian blur over the whole track, from 0 to
        // the current duration. The blur is regional, with a feather width of 50 and a radius
        // taken from level. Entries without regionInfo are skipped.
        taskDetailBean.params?.maskInfoList?.forEach {
            val regionInfo = it.regionInfo ?: return@forEach
            val fxBlur = videoTrack.addBuiltinTrackVideoFx(
                0,
                videoTrack.duration,
                "Gaussian Blur"
            )
            fxBlur.isRegional = true
            fxBlur.region = getRegion(regionInfo)
            fxBlur.regionalFeatherWidth = 50F
            fxBlur.setFloatVal("Radius", it.level)
        }
    }

    /**
     * Flattens the points into an x, y sequence. For example, (0.1, 0.2) and (0.5, 0.6) become
     * [0.1, 0.2, 0.5, 0.6]. An empty list gives an empty array.
     */
    private fun getRegion(position: List<PointF>): FloatArray {
        val floatArray = FloatArray(position.size * 2)
        position.forEachIndexed { index, pointF ->
            floatArray[2 * index] = pointF.x
            floatArray[2 * index + 1] = pointF.y
        }
        return floatArray
    }

    private fun createVideoTrack(
        timeline: NvsTimeline,
        bgmTrack: NvsAudioTrack,
        taskDetailBean: TaskDetailBean
    ): NvsVideoTrack? {
        //视频轨
        val videoTrack = timeline.appendVideoTrack() ?: return null
        // This second audio track, appended after the music track, receives the narration dub
        // clips in addVideoClip, where it is passed in as audioTrack.
        val originAudioTrack = timeline.appendAudioTrack() ?: return null

        val bgMusic: BgMusicInfo? = taskDetailBean.params?.bgMusic
        // 用于记录 出现解说的区间
        val bgTimeArray = ArrayList<Pair<Long, Long>>()
        // Entries of type 1 contribute their single sceneInfo, and all other entries contribute
        // every scene in sceneGroupList. This iteration order is the order in which clips are
        // appended to the track.
        taskDetailBean.params?.hasPlotGroupSceneVideoList?.forEach {
            if (it.type == 1) {
                it.sceneInfo?.let { sceneInfo ->
                    addVideoClip(videoTrack, sceneInfo, bgMusic, bgTimeArray, taskDetailBean,originAudioTrack)
                }
            } else {
                it.sceneGroupList?.forEach { sceneInfo ->
                    addVideoClip(videoTrack, sceneInfo, bgMusic, bgTimeArray, taskDetailBean,originAudioTrack)
                }
            }
        }

        // Merges touching narration intervals into continuous music clips. Trace with (2,5),
        // (5,8), (10,12): the first two intervals chain so that bgtimeE reaches 8. The gap at 10
        // then adds a clip from 2 to 8, and because 10 to 12 is the last interval, it adds a
        // second clip for it. An empty interval list adds no music at all.
        bgMusic?.let {
            var bgtimeS = 0L
            var bgtimeE = 0L
            bgTimeArray.forEachIndexed { index, (S, E) ->
                if (bgtimeS == 0L) {
                    bgtimeS = S
                }
                if (bgtimeE == 0L) {
                    bgtimeE = S
                }
                if (bgtimeE == S) {
                    bgtimeE = E
                    if (index == bgTimeArray.lastIndex) {
                        // The music is placed at bgtimeS with its trim range equal to the same
                        // timeline range. Its position within the music therefore follows the
                        // timeline. Looping is enabled and the volume comes from bgMusic.volume.
                        val bgmClip = bgmTrack.addClip(bgMusic.localPath, bgtimeS, bgtimeS, bgtimeE)
                        bgmClip?.let {
                            it.isLoopAudio = true
                            it.setVolumeGain(bgMusic.volume, bgMusic.volume) // 背景音乐的音量
                        }
                    }
                } else if (bgtimeE != S) {
                    val bgmClip = bgmTrack.addClip(bgMusic.localPath, bgtimeS, bgtimeS, bgtimeE)
                    bgmClip?.let {
                        it.isLoopAudio = true
                        it.setVolumeGain(bgMusic.volume, bgMusic.volume) // 背景音乐的音量
                    }
                    bgtimeS = S
                    bgtimeE = E
                    if (index == bgTimeArray.lastIndex) {
                        val bgmClip = bgmTrack.addClip(bgMusic.localPath, S, S, E)
                        bgmClip?.let {
                            it.isLoopAudio = true
                            it.setVolumeGain(bgMusic.volume, bgMusic.volume) // 背景音乐的音量
                        }
                    }
                }
            }
        }

        // Sets an empty builtin transition name at every clip index on both the video track and
        // the narration track.
        for (index in 0 until videoTrack.clipCount) {
            videoTrack.setBuiltinTransition(index, "")
        }
        for (index in 0 until originAudioTrack.clipCount) {
            originAudioTrack.setBuiltinTransition(index, "")
        }

        return videoTrack
    }

    private fun addVideoClip(
        videoTrack: NvsVideoTrack,
        sceneComposeGroupInfo: SceneComposeGroupInfo,
        bgMusic: BgMusicInfo?,
        bgTimeArray: ArrayList<Pair<Long, Long>>,
        taskDetailBean: TaskDetailBean,
        audioTrack: NvsAudioTrack
    ) {
        // Scenes without videoInfo add nothing, including no subtitle timing, because startTime
        // and endTime stay as they were.
        val video = sceneComposeGroupInfo.videoInfo ?: return
        //视频轨
        val videoClip = videoTrack.appendClip(
            video.videoPath,
            video.startTime * 1000,
            video.endTime * 1000
        )
        // Audio fades and effects are cleared before the speed change, and changeSpeed keeps the
        // audio pitch. The resulting in and out points are divided by 1000 and written back, so
        // later steps read the scene's timeline position in milliseconds.
        videoClip?.let {
            it.setAudioFadeInDuration(0)
            it.setAudioFadeOutDuration(0)
            it.removeAllAudioFx()
            it.changeSpeed(video.speed.toDouble(), true)
            sceneComposeGroupInfo.startTime = it.inPoint / 1000
            sceneComposeGroupInfo.endTime = it.outPoint / 1000
            // 影像压风格
            it.enablePropertyVideoFx(true)
            // Fills the frame with a blurred background and resets scale, translation and rotation
            // to the identity.
            it.propertyVideoFx?.run {
                setMenuVal("Background Mode", "Blur")
                setBooleanVal("Background Blur New Mode Enable", true)
                setFloatVal("Background Blur Radius", 240.0)
                setFloatVal(PROPERTY_KEY_SCALE_X, 1.0)
                setFloatVal(PROPERTY_KEY_SCALE_Y, 1.0)
                setFloatVal(PROPERTY_KEY_TRANS_X, 0.0)
                setFloatVal(PROPERTY_KEY_TRANS_Y, 0.0)
                setFloatVal(PROPERTY_KEY_ROTATION, 0.0)
            }
            // 添加视频上自带音频轨道 如果出现了旁白，由于旁白是根据文本生成的，
            // 视频所需时长 = 视频时长 - 有旁白字幕的部分 + 旁白时长
            val narrationInfo = sceneComposeGroupInfo.narrationInfo
            // Only narrations that are not plot narrations get dub audio, volume shaping, speed
            // fitting and a music interval.
            if (narrationInfo != null && !narrationInfo.isPlot) {
                // 旁白音频轨
                val dubAudio = taskDetailBean.dubInfo?.dubAudios?.find {
                    it.utteranceIds?.contains(narrationInfo.id) ?: false
                }
                dubAudio?.let { dubAudioInfo ->
                    val dubAudioPath = dubAudioInfo.audio
                    val text = narrationInfo.text
                    val length = text.length
                    var start = -1L
                    var end = -1L
                    val queue = dubAudioInfo.textQueue
                    var i = 0
                    // Removes entries from the dub audio's shared textQueue until their word
                    // lengths cover the narration text. Start comes from the first entry and end
                    // from the last. For example, the text "abcdef" consumes "abc" (0–300) and
                    // "def" (300–700), leaving later words for the next narration. Narrations must
                    // therefore be visited in the queue's word order.
                    while (!queue.isNullOrEmpty() && length > i) {
                        val value = queue.removeFirstOrNull()
                        if (value != null) {
                            i += value.word?.length ?: 0
                            if (start == -1L) {
                                start = value.startTime ?: -1
                            }
                            end = value.endTime ?: -1
                        }
                    }
                    // The dub segment is placed at the scene start plus textInVideoClipInPoint,
                    // and trimmed to start..end of the dub file. Both values are milliseconds
                    // multiplied by 1000. audioDuration records the segment length in
                    // milliseconds, and the gain is 3.
                    if (end - start > 0) {
                        val dubAudioClip = audioTrack.addClip(dubAudioPath,
                            1000*((sceneComposeGroupInfo.startTime ?: 0) + (narrationInfo.textInVideoClipInPoint ?: 0)),
                            1000*start, 1000*end)
                        dubAudioClip?.let {
                            it.isLoopAudio = false
                            narrationInfo.audioDuration = end - start
                            it.setVolumeGain(3F, 3F)
                        }
                    }
                }

                // 对视频需要区分时间分区，
                // 解说旁白字幕以外的部分，需要音量置为0
                val clipDuration = videoClip.outPoint - videoClip.inPoint
                val voiceBeforeStart = narrationInfo.textInVideoClipInPoint ?: 0
                // 旁白之后剩余的时长
                val needVolumeOutPoint =
                    clipDuration - (voiceBeforeStart + (narrationInfo.textDuration ?: 0)) * 1000
                // 旁白之前的时长
                val needVolumeInPoint = (narrationInfo.textInVideoClipInPoint ?: 0) * 1000
                val textDurationUs = (narrationInfo.textDuration ?: 0) * 1000
                // 300000 units (0.3 s at the ×1000 scale) is the threshold. Continuing the
                // example, the original sound stays at gain 1 up to 1,999,999, is silent from
                // 2,000,000 to 5,000,000, and returns to 1 from 5,000,001 onward.
                if (needVolumeInPoint > 300000 || needVolumeOutPoint > 300000) {

                    // 通过关键帧的方式进行控制
                    val audioFx = videoClip.audioVolumeFx
                    audioFx.removeAllKeyframe("Left Gain")
                    audioFx.removeAllKeyframe("Right Gain")

                    if (needVolumeInPoint > 300000) {
                        audioFx.setFloatValAtTime("Left Gain", 1.0, 0)
                        audioFx.setFloatValAtTime("Right Gain", 1.0, 0)
                        audioFx.setFloatValAtTime("Left Gain", 1.0, needVolumeInPoint - 1)
                        audioFx.setFloatValAtTime("Right Gain", 1.0, needVolumeInPoint - 1)
                    }
                    audioFx.setFloatValAtTime("Left Gain", 0.0, needVolumeInPoint)
                    audioFx.setFloatValAtTime("Right Gain", 0.0, needVolumeInPoint)
                    audioFx.setFloatValAtTime("Left Gain", 0.0, needVolumeInPoint + textDurationUs)
                    audioFx.setFloatValAtTime("Right Gain", 0.0, needVolumeInPoint + textDurationUs)

                    if (needVolumeOutPoint > 300000) {
                        audioFx.setFloatValAtTime("Left Gain", 1.0, needVolumeInPoint + textDurationUs + 1)
                        audioFx.setFloatValAtTime("Right Gain", 1.0, needVolumeInPoint + textDurationUs + 1)
                    }

                } else {
                    // 旁白前后剩余时长都较短，直接将原声静音
                    it.setVolumeGain(0F,0F)
                }

                // Stretches the clip so that it gains the difference between the dub length and
                // the text length. Example: a 10000 ms source at speed 1 with a 4000 ms dub and a
                // 3000 ms text gives 1 × 10000 / 11000 ≈ 0.909. The clip then lasts about 11000
                // ms, and the new times are written back.
                narrationInfo.audioDuration?.let { audioDuration ->
                    if (audioDuration != 0L) {
                        val videoDuration = (video.endTime - video.startTime) / video.speed
                        val newSpeed = video.speed * videoDuration / (audioDuration - textDurationUs / 1000 + videoDuration)
                        it.changeSpeed(newSpeed.toDouble(), true)  // 根据旁白重新修改视频时长
                        sceneComposeGroupInfo.startTime = it.inPoint / 1000
                        sceneComposeGroupInfo.endTime = it.outPoint / 1000
                    }
                }

                // Uses the updated startTime. The music interval starts at the narration start
                // only when the lead exceeds 0.3 s, otherwise at the clip's inPoint, and the end
                // follows the same rule for the tail.
                bgMusic?.let {
                    // 有旁白字幕时，收集出现旁白字幕的时间区间，用于后面bgmTrack的轨道对齐
                    // inpoint = 视频入轨点+旁白字幕前时长
                    // outPoint = 视频入轨点+旁白字幕前时长+旁白字幕时长
                    val  inpoint = if (needVolumeInPoint> 300000) 1000*((sceneComposeGroupInfo.startTime ?: 0) + (narrationInfo.textInVideoClipInPoint ?: 0)) else videoClip.inPoint
                    val  outPoint = if (needVolumeOutPoint> 300000) 1000*((sceneComposeGroupInfo.startTime ?: 0) + (narrationInfo.textInVideoClipInPoint ?: 0)+ (narrationInfo.textDuration ?: 0)) else videoClip.outPoint
                    bgTimeArray.add(Pair(inpoint, outPoint))
                }
            }
        }
    }

    /**
     * Adds no subtitles when showText is not true or when fontSize, fontAlpha or
     * subtitlePositionOffset is missing. Each missing value is logged.
     */
    private suspend fun createSubtitleTrack(
        timeline: NvsTimeline,
        videoTrack: NvsVideoTrack,
        taskDetailBean: TaskDetailBean,
        waitViewModel: WaitViewModel
    ) {
        //字幕
        taskDetailBean.params?.let { its ->
            if (!(its.showText ?: false)) return
            val fontSize = its.fontSize
            if (fontSize == null) {
                logE("fontSize 数据错误")
                return
            }
            val fontAlpha = its.fontAlpha
            if (fontAlpha == null) {
                logE("fontAlpha 数据错误")
                return
            }
            val subtitlePositionOffset = its.subtitlePositionOffset
            if (subtitlePositionOffset == null) {
                logE("subtitlePositionOffset 数据错误")
                return
            }

            // The style package is downloaded before any caption is added, so the renderer id can
            // be applied right away.
            val fontStyleId = loadTextStyle(its.textStyleId, its.textStylePackageUrl, waitViewModel)
            // When jumpPlot is true, plot narrations get no caption. return@forEach skips only
            // that scene.
            val isWeaveVideo = its.jumpPlot ?: false

            its.hasPlotGroupSceneVideoList?.forEach { sceneComposeGroupInfo ->
                if (sceneComposeGroupInfo.type == 1) {
                    sceneComposeGroupInfo.sceneInfo?.let { sceneGroupInfo ->
                        if (isWeaveVideo && sceneGroupInfo.narrationInfo?.isPlot == true) {
                            return@forEach
                        }
                        addSubtitle(
                            videoTrack,
                            sceneGroupInfo,
                            fontSize,
                            fontAlpha,
                            fontStyleId,
                            subtitlePositionOffset
                        )
                    }
                } else {
                    sceneComposeGroupInfo.sceneGroupList?.forEach { sceneGroupInfo ->
                        if (isWeaveVideo && sceneGroupInfo.narrationInfo?.isPlot == true) {
                            return@forEach
                        }
                        addSubtitle(
                            videoTrack,
                            sceneGroupInfo,
                            fontSize,
                            fontAlpha,
                            fontStyleId,
                            subtitlePositionOffset
                        )
                    }
                }
            }
        }
    }

    private fun addSubtitle(
        videoTrack: NvsVideoTrack,
        sceneInfo: SceneComposeGroupInfo,
        fontSize: Int,
        fontAlpha: Int,
        fontStyleId: String?,
        subtitlePositionOffset: PointF
    ) {
        val narrationInfo = sceneInfo.narrationInfo ?: return
        val text = narrationInfo.text ?: return
        // Nothing is added when removePunctuations yields null.
        text.removePunctuations()?.let { textData ->
            val textDuration = narrationInfo.textDuration ?: 0
            // A duration of zero or less logs the whole narration as JSON and skips the caption.
            if (textDuration <= 0) {
                logE("字幕时间数据错误，text = ${Gson().toJson(narrationInfo)}")
                return
            }
            // The caption lasts as long as the dub segment when one was placed, otherwise as long
            // as the text duration.
            var showDuration = textDuration
            if (narrationInfo.audioDuration != null && narrationInfo.audioDuration != 0L) {
                showDuration = narrationInfo.audioDuration!!
            }
            // Splits the text into lines of 15 characters each. For example, 32 characters become
            // 15, 15 and 2 characters on separate lines, while exactly 15 characters stay on one
            // line.
            val breakWords = if (textData.length > 15) {
                var result = ""
                val lines = textData.chunked(15)
                lines.forEachIndexed { index, s ->
                    result += if (index == lines.lastIndex) {
                        s
                    } else "$s\n"
                }
                result
            } else {
                textData
            }
            // The caption starts at the same timeline point as the dub clip, so the text and the
            // narration audio begin together.
            val subtitleCaption = videoTrack.addModularCaption(
                breakWords,
                1000 * ((sceneInfo.startTime
                    ?: 0) +
                    (narrationInfo.textInVideoClipInPoint ?: 0)),
                1000 * showDuration
            )
            subtitleCaption?.let {
                it.fontSize = fontSize.toFloat()
                // fontAlpha is a percentage, so 80 gives an opacity of 0.8.
                it.opacity = fontAlpha / 100f
                it.translateCaption(subtitlePositionOffset)
                it.textAlignment = 1
                if (!fontStyleId.isNullOrEmpty())
                    it.applyModularCaptionRenderer(fontStyleId)
            }
        }
    }

    /**
     * A null style id returns null, and a null URL returns the id without downloading. Otherwise
     * the package is saved under a font-style asset path named after the URL's file name, and the
     * id is returned whatever the download's Result.
     */
    private suspend fun loadTextStyle(
        textStyleId: String?,
        resourceUrl: String?,
        waitViewModel: WaitViewModel
    ): String? {
        val id = textStyleId ?: return null
        val url = resourceUrl ?: return id
        val fileName = FileUtils.getFileName(url)
        val filePath = FileManager.getFontStyleAssetFilePath(fileName)
        waitViewModel.dispatchMsg("正在下载字体资源","请稍等")
        downloadResTo(url, filePath)
        return id
    }

    /**
     * Returns null when the timeline refuses another audio track. The track starts empty and only
     * receives music clips in createVideoTrack.
     */
    private fun createBMGTrack(timeline: NvsTimeline): NvsAudioTrack? {
        //背景音乐轨
        return timeline.appendAudioTrack()
    }

    /**
     * Returns false after posting the network failure message, and true when the downloads
     * succeed.
     */
    private suspend fun createDubAudioTrack(
        timeline: NvsTimeline,
        taskId: String,
        taskDetailBean: TaskDetailBean,
        waitViewModel: WaitViewModel
    ): Boolean {
        //配音轨
        if (checkDownloadDubAudios(taskId, taskDetailBean, waitViewModel)
        ) {
        } else {
            waitViewModel.dispatchMsg(null, "配音文件下载失败", "请检查网络或稍后重试")
            return false
        }
        return true
    }

    private suspend fun checkDownloadDubAudios(
        taskId: String,
        taskDetailBean: TaskDetailBean,
        waitViewModel: WaitViewModel
    ): Boolean {
        val resourceManager = getLocalTaskResourceManager(taskId)
        val requests = arrayListOf<DownloadRequest>()
        // Returns true when there is nothing to download, meaning no dub list or no entry with a
        // non-empty audio URL. Otherwise the result is whatever DubAudioAwaitJob returns.
        val dubAudios = taskDetailBean.dubInfo?.dubAudios ?: return true
        val downloadUrls = dubAudios.mapNotNull { dub ->
            if (dub.audio.isNullOrEmpty()) return@mapNotNull null
            dub.audio
        }
        if (downloadUrls.isEmpty()) return true
        waitViewModel.dispatchMsg("", "正在下载配音文件...", "")
        return coroutineScope {
            DubAudioAwaitJob(waitViewModel, downloadUrls, arrayListOf(), resourceManager, this@ComposeViewModel).run(this)
        }
    }

    /**
     * 下载资源到指定路径
     */
    internal suspend fun downloadResTo(url: String, filePath: String): Result<String?> {
       // Turns the callback-based Downloader into a suspend call by passing the continuation to
       // DownloadResCallback. runCatching wraps any thrown exception as a failed Result.
       return kotlin.runCatching {
           suspendCancellableCoroutine {
               val request = DownloadRequest.downloadToFile(url, filePath)
               request.setSupportAppend(true)
               Downloader.Builder(request)
                   .useStandardTemplate()
                   .setUiType(UIType.UI_TYPE_NONE)
                   .setDownloadCallback(DownloadResCallback(it))
                   .build()
                   .startDownload(application)
           }
       }
    }

    /**
     * 开始走视频合成逻辑
     *
     * @return 合成的视频文件，若合成失败则返回 null
     */
    internal suspend fun composeVideo(
        timeline: NvsTimeline,
        taskId: String,
        waitViewModel: WaitViewModel
    ): String? {
        // Each compile writes to a new UUID-named mp4 in the cache directory. Any existing file
        // with that name is deleted first.
        val resourceManager = getLocalTaskResourceManager(taskId)
        val outputPath = File(
            resourceManager.composeCacheDir, UUID.randomUUID().toString() + ".mp4"
        ).also { if (it.exists()) FileUtils.delete(it) }.absolutePath
        return suspendCancellableCoroutine {
            // The callback is registered on the shared streaming context before compileTimeline
            // starts, so no callback event is missed.
            NvsStreamingContext.getInstance()
                .setCompileCallback(ComposeCompileCallback(waitViewModel, timeline, it, outputPath))
            //自定义编译视频高度
            NvsStreamingContext.getInstance()
                .setCustomCompileVideoHeight(timeline.videoRes.imageHeight)
            val started = NvsStreamingContext.getInstance().compileTimeline(
                timeline,
                0,
                timeline.duration,
                outputPath,
                256,
                2,
                0
            )
            // A refused compile fires no callback, so it is treated as a failure here.
            if (!started) {
                // Clears the callback and the timeline from the shared context so that they are no
                // longer held there.
                NvsStreamingContext.getInstance().setCompileCallback(null)
                NvsStreamingContext.getInstance().removeTimeline(timeline)
                it.resume(null)
                return@suspendCancellableCoroutine
            }
            // ComposeStopOnError is registered to run if the waiting coroutine is cancelled.
            it.invokeOnCancellation(ComposeStopOnError)
        }.also {
            // A null or empty result posts the failure message to the wait dialog.
            if (it.isNullOrEmpty()) {
                waitViewModel.dispatchMsg("视频合成失败", "请联系客服或稍后重试")
            }
        }
    }

    internal suspend fun removeDuplicatesProcessByMode(
        videoPath: String,
        taskId: String,
        taskDetailBean: TaskDetailBean,
        waitViewModel: WaitViewModel
    ): String? {
        // A missing or empty mode, or the mode "changeVideoSpeed", returns the input path with no
        // processing.
        val mode = taskDetailBean.params?.deduplicationMode
            ?.takeIf { it.isNotEmpty() } ?: return videoPath
        if (mode == "changeVideoSpeed") return videoPath
        waitViewModel.dispatchMsg("0%", "正在准备进行视频去重", "请耐心等待")
        // 查找已注册的去重服务，未创建时按注册的实现类实例化并初始化
        var provider: ModuleProvider?
        synchronized(ProviderManager) {
            provider = ProviderManager.providers[VideoRemoveDuplicatesProvider::class.java] as? VideoRemoveDuplicatesProvider
            if (provider == null) {
                val providerClass = ProviderManager.providerClassMap[VideoRemoveDuplicatesProvider::class.java]
                if (providerClass != null) {
                    provider = try {
                        val instance = providerClass.newInstance() as VideoRemoveDuplicatesProvider
                        ProviderManager.providers[VideoRemoveDuplicatesProvider::class.java] = instance
                        instance.init(application.applicationContext)
                        instance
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
        }
        // Throws when no provider could be found or created.
        if (provider == null) {
            throw kotlin.NullPointerException(
                "not found provider impl : VideoRemoveDuplicatesProvider , please check @Provider"
            )
        }
        val service = provider as VideoRemoveDuplicatesProvider
        // Each progress callback launches a new ModeProgressJob in viewModelScope. A failed Result
        // returns null.
        val res = service.startRemoveDuplicatesByV3(videoPath, mode) {
            viewModelScope.launch {
                ModeProgressJob(waitViewModel, it).invoke(this)
            }
        }
        return res.getOrNull()
    }

    internal suspend  fun removeDuplicatesProcessByEffect(
        videoPath: String,
        taskId: String,
        taskDetailBean: TaskDetailBean,
        waitViewModel: WaitViewModel
    ): String? {
        val originSeList = taskDetailBean.params?.effectList
        // With no effect list the input is returned unchanged. Each effect id maps to the
        // FuncSecondSort whose sourceSeId equals it, unknown ids are dropped, and the effectList
        // order is kept.
        if (originSeList.isNullOrEmpty()) return videoPath
        val sortList = originSeList.mapNotNull { s ->
            FuncSecondSort.values().find { s == it.sourceSeId }
        }
        // Null means failure: either none of the effects matched, or there is no top activity to
        // host DeplicateCompose.
        if (sortList.isEmpty()) return null
        val activity = ActivityStack.topActivity ?: return null
        val resultPath = suspendCancellableCoroutine<String?> {
            // The top activity is cast to AppCompatActivity, so any other activity type throws
            // here. EffectComposeListener receives the continuation and resumes it with the
            // result.
            val deplicateCompose = DeplicateCompose(activity as AppCompatActivity, videoPath)
            deplicateCompose.setStepList(sortList.toMutableList(), 0.1f)
            deplicateCompose.startCompose(EffectComposeListener(it,this@ComposeViewModel,waitViewModel))
            waitViewModel.dispatchMsg("0%", "正在准备执行视频去重附加选项", "请耐心等待")
        }
        return resultPath
    }

    companion object {

        /**
         * Keys used to reset the transform of each clip's property effect in addVideoClip.
         */
        private const val PROPERTY_KEY_SCALE_X = "Scale X"
        private const val PROPERTY_KEY_SCALE_Y = "Scale Y"
        private const val PROPERTY_KEY_TRANS_X = "Trans X"
        private const val PROPERTY_KEY_TRANS_Y = "Trans Y"
        private const val PROPERTY_KEY_ROTATION = "Rotation"
    }
}
