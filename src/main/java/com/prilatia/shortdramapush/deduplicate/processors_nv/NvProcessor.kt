/*
 * Rebuilds an NvsStreamingContext timeline so it can be rendered again. processBefore records
 * per-clip volume, blur and audio-to-video mappings from the timeline as it first stands.
 * addOriginalVideo then appends clips with speed, volume and crop. processEnd reapplies blur and
 * realigns both audio tracks against the new video clips, and compose compiles the result to a
 * file. The recorded lists are keyed by clip index or audio-clip order, and nothing in this class
 * clears them, so each instance serves one timeline and processBefore must run before the clips
 * are replaced.
 */
package com.prilatia.shortdramapush.deduplicate.processors_nv

import android.graphics.PointF

import com.meicam.sdk.NvsAVFileInfo
import com.meicam.sdk.NvsAudioClip
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsTimelineVideoFx
import com.meicam.sdk.NvsVideoClip
import com.meicam.sdk.NvsVideoFx
import com.meicam.sdk.NvsVideoResolution
import com.meicam.sdk.NvsVideoTrack
import com.brareto.architecture.base.application
import com.brareto.meishe.TimelineHelper
import com.brareto.middle.transmit.DownloadCallback
import com.brareto.middle.transmit.Downloader
import com.brareto.middle.transmit.UIType
import com.brareto.network.optional.transmit.DownloadRequest
import com.brareto.provider.center.logger.logD
import com.prilatia.shortdramapush.deduplicate.MediaInfo
import com.prilatia.shortdramapush.deduplicate.getVideoInfo
import com.prilatia.shortdramapush.providers.deduplicate_nvs.RenderModel

import java.io.File

import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.resume
import kotlin.math.abs
import kotlin.math.min

import kotlinx.coroutines.suspendCancellableCoroutine

open class NvProcessor {
    /**
     * Property names shared by the crop transform in setCropArea and the per-clip property effect
     * reset in addBackgroundBlur.
     */
    private val PROPERTY_KEY_SCALE_X = "Scale X"
    private val PROPERTY_KEY_SCALE_Y = "Scale Y"
    private val PROPERTY_KEY_ROTATION = "Rotation"
    private val PROPERTY_KEY_TRANS_X = "Trans X"
    private val PROPERTY_KEY_TRANS_Y = "Trans Y"


    val ITC_NV_TIMEBASE: Int = 1_000_000
    /**
     * Used as the fade-in and fade-out length of each rebuilt background audio clip.
     */
    val NV_TIME_BASE: Int = 1_000_000

    /**
     * Keyed by the exact path string; a failed lookup is not stored, so the next call for that
     * path tries again.
     */
    private val videoInfoMappings = hashMapOf<String, MediaInfo>()

    // 保存原始视频的特效数据
    private val backgroundBlurData = mutableListOf<Boolean>() // 背景模糊信息

    // 音量信息
    val volumeData = mutableListOf<PointF>()

    // 音频所在的视频轨道索引，即音频对应的原始视频索引
    private val audioIndexInVideoTrack = mutableListOf<Int>()
    // 音频对应原视频片段的inPoint，outPoint
    private val audioOriVideoPoint = mutableListOf<Pair<Long, Long>>()

    /**
     * Unlike the audio-track-1 lists, entries here are added only for audio clips that map to an
     * existing video clip, so positions can differ from audio track 0 clip indices.
     */
    private val backgroundAudioIndexInVideoTrack = mutableListOf<Int>()
    // 背景音频对应原视频片段的inPoint，outPoint
    private val backgroundAudioOriVideoPoint = mutableListOf<Pair<Long, Long>>()



    /**
     * 加载视频信息
     */
    fun loadVideoInfo(path: String): MediaInfo {
        // Cache hit returns the stored MediaInfo; otherwise getVideoInfo runs, and a null result
        // makes requireNotNull throw IllegalArgumentException before anything is cached.
        val cacheInfo = videoInfoMappings[path]
        return if (cacheInfo == null) {
            val videoInfo = getVideoInfo(path)
            requireNotNull(videoInfo) { "获取视频信息失败" }
            videoInfoMappings[path] = videoInfo
            videoInfo
        } else {
            cacheInfo
        }
    }

    /**
     * 设置时间线
     */
    fun setTimeline(
        outTimeline: NvsTimeline?,
        targetWidth: Int?,
        targetHeight: Int?,
        targetFps: Int?
    ): NvsTimeline {
        // An existing timeline is reused as is; the size and fps checks apply only when a new one
        // has to be created.
        val timeline = if (outTimeline == null) {
            require(targetWidth != null && targetWidth > 0) { "timeline为null时，targetWidth不能为空或<=0" }
            require(targetHeight != null && targetHeight > 0) { "timeline为null时，targetHeight不能为空或<=0" }
            require(targetFps != null && targetFps > 0) { "timeline为null时，targetFps不能为空或<=0" }
            TimelineHelper.createTimeline(targetWidth, targetHeight, targetFps)
        } else {
            outTimeline
        }

        // 移除多余视频轨道
        while (timeline.videoTrackCount() > 1) {
            timeline.removeVideoTrack(timeline.videoTrackCount() - 1)
        }
        // 移除时间线特效，模糊特效除外
        val timelineFxList = mutableListOf<NvsTimelineVideoFx>()
        var timelineFx = timeline.firstTimelineVideoFx
        while (timelineFx != null) {
            if (timelineFx.builtinTimelineVideoFxName != "Gaussian Blur") {
                timelineFxList.add(timelineFx)
            }
            timelineFx = timeline.getNextTimelineVideoFx(timelineFx)
        }
        timelineFxList.forEach {
            timeline.removeTimelineVideoFx(it)
        }

        return timeline
    }


    /**
     * 编译
     */
    suspend fun compose(
        timeline: NvsTimeline,
        outPath: String,
        videoHeight: Int,
        onProgress: ((progress: Int) -> Unit)?
    ): String? {
        // The compile callback is set on the shared singleton context, so compose calls must not
        // overlap or the later one replaces the earlier callback.
        return suspendCancellableCoroutine { continuation ->

            NvsStreamingContext.getInstance()
                .setCustomCompileVideoHeight(videoHeight)

            NvsStreamingContext.getInstance()
                .setCompileCallback(object : NvsStreamingContext.CompileCallback {
                    override fun onCompileProgress(compiled: NvsTimeline, progress: Int) {
                        onProgress?.invoke(progress)
                    }

                    // On success the timeline is detached from the context and the callback
                    // cleared before resuming with outPath; the isActive guard keeps a cancelled
                    // continuation from being resumed.
                    override fun onCompileFinished(compiled: NvsTimeline) {
                        NvsStreamingContext.getInstance().removeTimeline(timeline)
                        NvsStreamingContext.getInstance().setCompileCallback(null)
                        if (continuation.isActive) {
                            continuation.resume(outPath)
                        }
                    }

                    // Failure is reported as a null result rather than an exception.
                    override fun onCompileFailed(compiled: NvsTimeline) {
                        NvsStreamingContext.getInstance().removeTimeline(timeline)
                        NvsStreamingContext.getInstance().setCompileCallback(null)
                        if (continuation.isActive) {
                            continuation.resume(null)
                        }
                    }
                })

            // Cancellation stops the engine and drops the callback; the timeline is not removed
            // from the context on this path.
            continuation.invokeOnCancellation {
                NvsStreamingContext.getInstance().stop()
                NvsStreamingContext.getInstance().setCompileCallback(null)
            }

            // Compiles the whole timeline from 0 to its duration; a false return is treated as an
            // immediate failure and resumes with null.
            if (!NvsStreamingContext.getInstance().compileTimeline(
                timeline,
                0,
                timeline.duration,
                outPath,
                256,
                2,
                null,
                0
            )) {
                NvsStreamingContext.getInstance().setCompileCallback(null)
                if (continuation.isActive) {
                    continuation.resume(null)
                }
            }
        }
    }

    /**
     * 下载资源
     */
    suspend fun downloadFile(url: String): String? = runCatching {
        // Any thrown exception other than cancellation becomes null. On success this yields the
        // first downloaded file's path under cacheDir/lutCacheDir, or null if there is none.
        suspendCancellableCoroutine { continuation ->
            val request =
                DownloadRequest.downloadToDir(url, File(application.cacheDir, "lutCacheDir").absolutePath)
            // Every callback resumes the continuation at most once through the isActive guard;
            // progress is ignored and no download UI is shown.
            Downloader.Builder(request)
                .useStandardTemplate()
                .setUiType(UIType.UI_TYPE_NONE)
                .setDownloadCallback(object : DownloadCallback {
                    override fun onProgress(progress: Int) {}

                    override fun onSuccess(downloadFiles: List<DownloadRequest>?) {
                        // Only the first downloaded file is reported; an empty or null list yields
                        // null.
                        val path = downloadFiles?.firstOrNull()?.downloadFile?.absolutePath
                        if (continuation.isActive) continuation.resume(path) {}
                    }

                    override fun onCancel() {
                        if (continuation.isActive) continuation.resume(null) {}
                    }

                    override fun onFail() {
                        if (continuation.isActive) continuation.resume(null) {}
                    }

                    override fun onFail(e: Exception) {
                        if (continuation.isActive) continuation.resume(null) {}
                    }
                }).build().startDownload(application)
        }
    }.getOrElse { if (it is CancellationException) throw it else null }

    /**
     * 处理前
     * - 保存音量信息
     * - 保存背景模糊信息
     * - 保存音频所在视频轨道的索引
     * - 保存背景音频所在视频轨道的索引
     */
    fun processBefore(outTimeline: NvsTimeline?, videoTrack: NvsVideoTrack) {
        // Volume and blur are read from the given track, but the audio mappings come from video
        // track 0 of outTimeline; all four must run while the original clips are still in place,
        // because clip indices and in/out points are recorded.
        saveVolumeData(videoTrack)
        saveBackgroundBlurData(videoTrack)
        saveAudioIndexInVideoTrack(outTimeline)
        saveBackgroundAudioIndexInVideoTrack(outTimeline)
    }

    /**
     * 处理后
     */
    fun processEnd(outTimeline: NvsTimeline?, videoTrack: NvsVideoTrack, renderModel: RenderModel) {
        // Blur is restored first, audio track 1 is realigned only when dealAudio is set, and the
        // background track 0 is always rebuilt.
        addBackgroundBlur(videoTrack, renderModel.openBlurBg)

        if (renderModel.dealAudio) {
            processAudioTrack(outTimeline)
        }
        processBgmTrack(outTimeline)
    }

    /**
     * 向时间线轨道中添加视频片段
     */
    fun addOriginalVideo(
        videoTrack: NvsVideoTrack,
        videoUrl: String,
        index: Int,
        trimIn: Long,
        trimOut: Long,
        speed: Double,
        renderModel: RenderModel,
        outTimeline: NvsTimeline?
    ) {
        // If appendClip returns null nothing else is applied; the speed change runs before
        // cropping.
        videoTrack.appendClip(videoUrl, trimIn, trimOut)?.also {
            it.changeSpeed(speed, true)

            // 静默处理
            if (!renderModel.useVideoOriginalVolume) {
                it.setVolumeGain(0.0f, 0.0f)
                volumeData.getOrNull(index)?.also { point ->
                    it.setVolumeGain(point.x, point.y)
                }
            }

            // 裁剪处理
            setCropArea(outTimeline, it, renderModel)
        }
    }


    /**
     * 设置画面裁剪
     */
    fun setCropArea(outTimeline: NvsTimeline?, videoClip: NvsVideoClip?, renderModel: RenderModel) {
        // Without a timeline there is no output resolution to scale to, so no crop is added.
        if (outTimeline == null) return
        if (videoClip == null) return
        // 设置裁切功能
        val fxCrop: NvsVideoFx = videoClip.appendRawBuiltinFx("Crop")
        fxCrop.setAttachment("Mask_TYPE", "CROP")
        fxCrop.setStringVal("cropperRatio", "free")
        videoClip.enableRawSourceMode(true)
        fxCrop.setFilterMask(false)
        // 获取视频的原始矩形
        val originAvFileInfo: NvsAVFileInfo =
            NvsStreamingContext.getAVInfoFromFile(videoClip.filePath, 0)
        // Dimensions come from the source file, not the clip, so the crop works in the file's own
        // pixel space.
        val videoStreamDimension = originAvFileInfo.getVideoStreamDimension(0)
        val rotation = originAvFileInfo.getVideoStreamRotation(0)
        var widthOrigin = videoStreamDimension.width
        var heightOrigin = videoStreamDimension.height
        // For rotation values 1 and 3 the width and height are swapped so the bounds match the
        // displayed frame.
        if (rotation == 1 || rotation == 3) {
            widthOrigin = videoStreamDimension.height
            heightOrigin = videoStreamDimension.width
        }
        val widthHalf = widthOrigin / 2.0f
        val heightHalf = heightOrigin / 2.0f
        // Bounds are centred on the frame with y pointing up, and each cropArea value acts as a
        // fraction inset from its own edge: insets of 0.1 on 1080x1920 give left -432, right 432,
        // top 768 and bottom -768.
        val boundingLeft: Float = widthHalf * (renderModel.cropArea.left * 2 - 1)
        val boundingTop: Float = heightHalf * (-2 * renderModel.cropArea.top + 1)
        val boundingRight: Float = widthHalf * (-2 * renderModel.cropArea.right + 1)
        val boundingBottom: Float = heightHalf * (2 * renderModel.cropArea.bottom - 1)
        fxCrop.setFloatVal("Bounding Left", boundingLeft.toDouble())
        fxCrop.setFloatVal("Bounding Top", boundingTop.toDouble())
        fxCrop.setFloatVal("Bounding Right", boundingRight.toDouble())
        fxCrop.setFloatVal("Bounding Bottom", boundingBottom.toDouble())
        // 自动缩放整个画面
        val boundingWidth: Float = abs((boundingRight - boundingLeft).toDouble()).toFloat()
        val boundingHeight: Float = abs((boundingBottom - boundingTop).toDouble()).toFloat()
        val outResolution: NvsVideoResolution = outTimeline.videoRes
        // The smaller ratio keeps the whole crop inside the output: for a 1080x1920 timeline the
        // ratios are 1080/864 and 1920/1536, both 1.25, so the scale is 1.25.
        val scale: Float = min(
            (outResolution.imageWidth * 1.0f / boundingWidth).toDouble(),
            (outResolution.imageHeight * 1.0f / boundingHeight).toDouble()
        ).toFloat()
        // Appended after the crop effect, so the scale applies to the cropped picture.
        val fx: NvsVideoFx = videoClip.appendRawBuiltinFx("Transform 2D")
        fx.setAttachment("Transform", "Full Transform")
        fx.setFloatVal(PROPERTY_KEY_SCALE_X, scale.toDouble())
        fx.setFloatVal(PROPERTY_KEY_SCALE_Y, scale.toDouble())
    }


    /**
     * 保存音量信息
     */
    private fun saveVolumeData(videoTrack: NvsVideoTrack) {
        // Appends without clearing, so a second call adds entries after the first set.
        for (i in 0 until videoTrack.clipCount) {
            val videoClip = videoTrack.getClipByIndex(i)
            val volumeGain = videoClip.volumeGain
            volumeData.add(PointF(volumeGain.leftVolume, volumeGain.rightVolume))
        }
        "saveVolumeData:$volumeData".logD()
    }

    /**
     * 保存背景模糊信息
     */
    private fun saveBackgroundBlurData(videoTrack: NvsVideoTrack) {
        for (index in 0 until videoTrack.clipCount) {
            val clip = videoTrack.getClipByIndex(index)
            // A clip without a property effect is recorded as not blurred.
            val backgroundModel = clip.propertyVideoFx?.getMenuVal("Background Mode")
            backgroundBlurData.add(backgroundModel == "Blur")
        }
        "saveBackgroundBlurData:$backgroundBlurData".logD()
    }

    /**
     * 保存音频所在视频轨道的索引
     */
    private fun saveAudioIndexInVideoTrack(timeline: NvsTimeline?) {
        timeline ?: return
        val audioTrack = timeline.getAudioTrackByIndex(1) ?: return
        val videoTrack = timeline.getVideoTrackByIndex(0) ?: return
        for (index in 0 until audioTrack.clipCount) {
            val audioClip = audioTrack.getClipByIndex(index)
            // An unmatched audio clip still records -1, and its point pair falls back to (0, 0)
            // when no video clip comes back, so the list stays aligned with audio clip order.
            val indexOfVideo = getIndexOfVideoTrack(audioClip, videoTrack)
            audioIndexInVideoTrack.add(indexOfVideo)
            val videoClip = videoTrack.getClipByIndex(indexOfVideo)
            audioOriVideoPoint.add(videoClip?.let { Pair(it.inPoint, it.outPoint) } ?: Pair(0L, 0L))
        }
        "saveAudioIndexInVideoTrack:$audioIndexInVideoTrack".logD()
    }

    /**
     * 保存背景音频所在视频轨道的索引
     */
    private fun saveBackgroundAudioIndexInVideoTrack(timeline: NvsTimeline?) {
        timeline ?: return
        val audioTrack = timeline.getAudioTrackByIndex(0) ?: return
        val videoTrack = timeline.getVideoTrackByIndex(0) ?: return
        for (index in 0 until audioTrack.clipCount) {
            val audioClip = audioTrack.getClipByIndex(index)
            val indexOfVideo = getIndexOfVideoTrack(audioClip, videoTrack)
            val videoClip = videoTrack.getClipByIndex(indexOfVideo)
            if (videoClip != null) {
                backgroundAudioIndexInVideoTrack.add(indexOfVideo)
                backgroundAudioOriVideoPoint.add(Pair(videoClip.inPoint, videoClip.outPoint))
            }
        }
        "saveBackgroundAudioIndexInVideoTrack:$backgroundAudioIndexInVideoTrack".logD()
    }

    /**
     * 在视频轨道中获取音频片段对应的索引
     */
    private fun getIndexOfVideoTrack(audioClip: NvsAudioClip, videoTrack: NvsVideoTrack): Int {
        // The midpoint must lie strictly inside a video clip: audio from 2s to 4s has midpoint 3s
        // and matches a clip spanning 2.5s to 5s, while a clip ending exactly at 3s does not
        // match.
        val curPoint = (audioClip.inPoint + audioClip.outPoint) / 2
        for (index in 0 until videoTrack.clipCount) {
            val videoClip = videoTrack.getClipByIndex(index)
            if (videoClip.inPoint < curPoint && videoClip.outPoint > curPoint) {
                return index
            }
        }
        return -1
    }

    /**
     * 加背景模糊
     */
    private fun addBackgroundBlur(videoTrack: NvsVideoTrack, openBlurBg: Boolean) {
        // Loops over the saved count, not the current clip count; positions with no clip are
        // skipped.
        for (index in 0 until backgroundBlurData.size) {
            val clip = videoTrack.getClipByIndex(index) ?: continue
            if (backgroundBlurData[index]) {
                clip.enablePropertyVideoFx(true)
                val pvf = clip.propertyVideoFx ?: return
                if (openBlurBg) {
                    pvf.setMenuVal(
                        "Background Mode",
                        "Blur"
                    )
                    pvf.setBooleanVal(
                        "Background Blur New Mode Enable",
                        true
                    )
                    // The blur mode and a radius of 240 are set only when openBlurBg is true; the
                    // transform reset below applies to every clip that was blurred.
                    pvf.setFloatVal("Background Blur Radius", 240.0)
                }

                // Scale, translation and rotation of the property effect are reset to identity for
                // each clip that was blurred.
                pvf.setFloatVal(PROPERTY_KEY_SCALE_X, 1.0)
                pvf.setFloatVal(PROPERTY_KEY_SCALE_Y, 1.0)
                pvf.setFloatVal(PROPERTY_KEY_TRANS_X, 0.0)
                pvf.setFloatVal(PROPERTY_KEY_TRANS_Y, 0.0)
                pvf.setFloatVal(PROPERTY_KEY_ROTATION, 0.0)
            }
        }
    }

    /**
     * 处理背景音乐并添加到时间线
     */
    private fun processBgmTrack(timeline: NvsTimeline?) {
        timeline ?: return
        val audioTrack = timeline.getAudioTrackByIndex(0) ?: return
        val videoTrack = timeline.getVideoTrackByIndex(0) ?: return

        // With no background clips there is nothing to rebuild, and the track is left untouched.
        if (audioTrack.clipCount == 0) return

        // A snapshot of every clip is taken before removeAllClips, because the clips are re-added
        // from these values.
        val modifiedAudioData = mutableListOf<AudioClipData>()
        for (index in 0 until audioTrack.clipCount) {
            val audioClip = audioTrack.getClipByIndex(index)
            val path = audioClip.filePath
            val trimIn = audioClip.trimIn
            val trimOut = audioClip.trimOut
            val startTime = audioClip.inPoint
            val endTime = audioClip.outPoint
            val leftVolume = audioClip.volumeGain.leftVolume
            val rightVolume = audioClip.volumeGain.rightVolume
            modifiedAudioData.add(
                AudioClipData(
                    path,
                    trimIn,
                    trimOut,
                    startTime,
                    endTime,
                    leftVolume,
                    rightVolume
                )
            )
        }
        audioTrack.removeAllClips()

        // Walks the recorded video indices and emits one audio clip per run of consecutive
        // indices: [0,1,2,5] gives one clip from endTime 0 to the outPoint of video clip 2, using
        // snapshot 0, then one from the inPoint of clip 5 to its outPoint, using snapshot 1.
        val audioCount = backgroundAudioIndexInVideoTrack.size
        var audioIndex = 0
        // 已添加的背景音乐片段数
        var clipIndex = 0
        var endTime = 0L
        while (audioIndex < audioCount) {
            val video0Index = backgroundAudioIndexInVideoTrack[audioIndex]
            val oriPoint = backgroundAudioOriVideoPoint[audioIndex]
            // -100 marks the end of the list; the pre-increment means audioIndex already points at
            // the next entry.
            val video1Index = backgroundAudioIndexInVideoTrack.getOrNull(++audioIndex) ?: -100
            if (video1Index == -100 || video1Index != video0Index + 1) {
                // 处理clip，向audioClip中添加片段
                val videoClip0 = videoTrack.getClipByIndex(video0Index)
                val outPoint = videoClip0.outPoint
                // clipIndex counts runs, so run n uses snapshot clip n; runs beyond the snapshot
                // count add nothing.
                val clipData = modifiedAudioData.getOrNull(clipIndex)
                if (clipData != null) {
                    // The file is trimmed from endTime to outPoint and placed at endTime, so file
                    // time and timeline time coincide; looping fills any part the file does not
                    // cover.
                    val clip = audioTrack.addClip(clipData.path, endTime, endTime, outPoint)
                    ("添加背景音乐片段:${clipData.path}\n" +
                            "inPoint:${endTime}\n" +
                            "outPoint:${outPoint}").logD()

                    clip?.setLoopAudio(true)

                    clip?.setVolumeGain(clipData.leftVolume, clipData.rightVolume)

                    // Each rebuilt clip fades in and out over one NV_TIME_BASE.
                    clip?.fadeInDuration = (NV_TIME_BASE * 1.0f).toLong()
                    clip?.fadeOutDuration = (NV_TIME_BASE * 1.0f).toLong()
                }
                clipIndex++

                if (video1Index == -100) {
                    break
                }
                val videoClip1 = videoTrack.getClipByIndex(video1Index)
                // The next run starts at the inPoint of the video clip that breaks the sequence.
                endTime = videoClip1.inPoint
            }
        }
    }

    /**
     * 处理音频轨道
     */
    private fun processAudioTrack(timeline: NvsTimeline?) {
        timeline ?: return

        // Only audio track 1 is handled here; track 0 belongs to processBgmTrack.
        val audioTrack = timeline.getAudioTrackByIndex(1) ?: return
        val videoTrack = timeline.getVideoTrackByIndex(0) ?: return

        // 生成源音频数据的列表用于添加音频
        val modifiedAudioData = mutableListOf<AudioClipData>()
        for (index in 0 until audioTrack.clipCount) {
            val audioClip = audioTrack.getClipByIndex(index)
            val path = audioClip.filePath
            val trimIn = audioClip.trimIn
            val trimOut = audioClip.trimOut
            val startTime = audioClip.inPoint
            val endTime = audioClip.outPoint
            val leftVolume = audioClip.volumeGain.leftVolume
            val rightVolume = audioClip.volumeGain.rightVolume
            modifiedAudioData.add(
                AudioClipData(
                    path,
                    trimIn,
                    trimOut,
                    startTime,
                    endTime,
                    leftVolume,
                    rightVolume
                )
            )
        }
        // The snapshot above holds the values needed to re-add each clip after the track is
        // cleared.
        audioTrack.removeAllClips()

        // 向 audioTrack 中添加片段
        val clearedVideoIndexes = mutableSetOf<Int>()
        for (audioIndex in modifiedAudioData.indices) {
            // Audio clips are matched to their video clip by snapshot order; those with no
            // recorded index, no clip or no saved span are dropped.
            val videoIndex = audioIndexInVideoTrack.getOrNull(audioIndex)
            if (videoIndex != null) {
                val videoClip = videoTrack.getClipByIndex(videoIndex)
                if (videoClip != null) {
                    val oriPoint = audioOriVideoPoint.getOrNull(audioIndex)
                    if (oriPoint != null) {
                        // Speed is the original span divided by the new span: a video clip
                        // shortened from 10s to 5s gives 2.0.
                        val speed: Double =
                            (oriPoint.second - oriPoint.first) * 1.0 / (videoClip.outPoint - videoClip.inPoint)
                        val audioClipData = modifiedAudioData[audioIndex]

                        // The audio's offset into the original clip is divided by the speed: audio
                        // that started 4s into the original clip at speed 2.0 starts 2s after the
                        // new clip's inPoint.
                        val dis = ((audioClipData.inPoint - oriPoint.first) / speed).toLong()
                        val startTime = videoClip.inPoint + dis

                        ("添加音频片段:${audioClipData.path}\n" +
                                "speed:$speed\n" +
                                "startTime:$startTime\n" +
                                "trimIn:${audioClipData.trimIn}\n" +
                                "trimOut:${audioClipData.trimOut}").logD()

                        val audioClip = audioTrack.addClip(
                            audioClipData.path,
                            startTime,
                            audioClipData.trimIn,
                            audioClipData.trimOut
                        )
                        // The audio takes the same speed as its video clip, so it keeps pace with
                        // the picture.
                        audioClip.changeSpeed(speed, true)

                        // timelineDuration is measured after the speed change; videoClipDuration
                        // is the part of the video clip left after the audio ends.
                        val timelineDuration = audioClip.outPoint - audioClip.inPoint
                        val videoClipDuration = videoClip.outPoint - audioClip.outPoint
                        // When both the lead-in and the tail are at most 300000, the whole video
                        // clip is muted; otherwise gain keyframes mute it only while the audio
                        // plays.
                        if (videoClipDuration <= 300000L && dis <= 300000L) {
                            // 静音 videoClip
                            videoClip.setVolumeGain(0.0f, 0.0f)
                        } else {
                            // 制作音频渐变效果

                            // 获取音量特效，用于设置音量百分比
                            val audioFx = videoClip.audioVolumeFx
                            //清除关键帧, only for the first audio clip placed on this video clip
                            if (clearedVideoIndexes.add(videoIndex)) {
                                audioFx.removeAllKeyframe("Left Gain")
                                audioFx.removeAllKeyframe("Right Gain")
                            }
                            // A lead-in longer than 300000 keeps full gain from 0 to dis - 1, so
                            // the drop to 0 at dis is immediate.
                            if (dis > 300000L) {
                                // 在clip前添加一个渐变
                                audioFx.setFloatValAtTime("Left Gain", 1.0, 0)
                                audioFx.setFloatValAtTime("Right Gain", 1.0, 0)
                                audioFx.setFloatValAtTime("Left Gain", 1.0, dis - 1L)
                                audioFx.setFloatValAtTime("Right Gain", 1.0, dis - 1L)
                            }
                            // Keyframe times are relative to the video clip, and gain stays at 0
                            // from dis to the end of the audio.
                            audioFx.setFloatValAtTime("Left Gain", 0.0, dis)
                            audioFx.setFloatValAtTime("Right Gain", 0.0, dis)
                            audioFx.setFloatValAtTime("Left Gain", 0.0, dis + timelineDuration)
                            audioFx.setFloatValAtTime("Right Gain", 0.0, dis + timelineDuration)
                            // Full gain returns one unit after the audio ends, and only when the
                            // remaining tail is longer than 300000.
                            if (videoClipDuration > 300000L) {
                                audioFx.setFloatValAtTime(
                                    "Left Gain",
                                    1.0,
                                    dis + timelineDuration + 1L
                                )
                                audioFx.setFloatValAtTime(
                                    "Right Gain",
                                    1.0,
                                    dis + timelineDuration + 1L
                                )
                            }
                        }
                        // 音频渐变特效结束

                    }
                }
            }
        }
    }

}
