/*
 * Builds a deduplicated version of a video from the parts listed in a RenderModel, either on a
 * caller-supplied NvsTimeline or on a new one that is then composed to an MP4 file. processor
 * reads the first part's media info, scans the parts for progress and duration, and then calls
 * processorTimeline. processorTimeline lays each part onto video track 0 with a speed change,
 * joins neighbouring clips with fades, tiles a keyed, scaled and semi-transparent overlay clip
 * copied from the app assets, and adds a sped-up audio track. It then rewrites
 * renderModel.originalVideoPart in place, which processor reads afterwards to compute the composed
 * duration. Progress runs from 0 to 0.3 during the part scan, from 0.3 to 0.99 during composing,
 * and reaches 1 when the result is returned.
 */
package com.prilatia.shortdramapush.deduplicate.processors_nv

import com.meicam.sdk.NvsColor
import com.meicam.sdk.NvsTimeline
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ModuleProviderLazy
import com.brareto.provider.center.ffmpeg.FFmpegProvider
import com.brareto.provider.center.logger.logD
import com.brareto.provider.center.toast.dToast
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.LogUtils
import com.prilatia.shortdramapush.deduplicate.FuncEnum
import com.prilatia.shortdramapush.deduplicate.IRemoveDuplicatesProcessorNvs
import com.prilatia.shortdramapush.deduplicate.MediaInfo
import com.prilatia.shortdramapush.deduplicate.Util
import com.prilatia.shortdramapush.deduplicate.VideoPartBean
import com.prilatia.shortdramapush.deduplicate.getVideoInfo
import com.prilatia.shortdramapush.providers.deduplicate_nvs.DuplicatesPart
import com.prilatia.shortdramapush.providers.deduplicate_nvs.RenderModel
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import kotlin.math.ceil
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.yield

class FuncProcessor8_Nv : NvProcessor(), IRemoveDuplicatesProcessorNvs {

    /**
     * Delegated through ModuleProviderLazy and used only in processor's audio step.
     */
    private val ffmpegProvider: FFmpegProvider by ModuleProviderLazy(FFmpegProvider::class.java)

    override val funcType: FuncEnum get() = FuncEnum.FUNC_8


    override suspend fun processorTimeline(
        outTimeline: NvsTimeline?,
        renderModel: RenderModel,
        targetWidth: Int?,
        targetHeight: Int?,
        targetFps: Int?
    ): NvsTimeline {
        // The cast lets the list be cleared and refilled at the end. This means the caller's
        // RenderModel leaves this method describing the new timeline's layout.
        val originalVideoPart = renderModel.originalVideoPart as MutableList<DuplicatesPart>
        val timeline = setTimeline(outTimeline, targetWidth, targetHeight, targetFps)

        val videoTrack = timeline.getVideoTrackByIndex(0) ?: timeline.appendVideoTrack()
        ?: throw IllegalArgumentException("创建VideoTrack失败")
        // Runs before removeAllClips, so processBefore still sees the track's previous clips.
        processBefore(outTimeline, videoTrack)
        videoTrack.removeAllClips()

        //添加新的音轨
        val audioTrack = if (outTimeline == null) {
            timeline.appendAudioTrack() ?: throw IllegalArgumentException("创建AudioTrack失败")
        } else {
            null
        }

        var totalSourceDuration = 0L
        var originalTotalDuration = 0L
        var videoPathForAudio = originalVideoPart.firstOrNull()?.path
            ?: throw IllegalArgumentException("视频不存在")

        val reBuildVideoPart = ArrayList<DuplicatesPart>()
        originalVideoPart.forEachIndexed { index, part ->
            yield()
            LogUtils.w("${funcType.name}->${index + 1}/${originalVideoPart.size}")
            val filePath = part.path
            val path = part.path
            // Millisecond values become timeline units; for example, a trimIn of 2500 becomes 2.5
            // × ITC_NV_TIMEBASE.
            val trimIn = (part.trimIn / 1000.0 * ITC_NV_TIMEBASE).toLong()
            val trimOut = (part.trimOut / 1000.0 * ITC_NV_TIMEBASE).toLong()
            val startTime = part.startTimeMs / 1000.0
            val startTimeNv = (startTime * ITC_NV_TIMEBASE).toLong()
            val endTime = part.endTimeMs / 1000.0
            val endTimeNv = (endTime * ITC_NV_TIMEBASE).toLong()
            val sourceDurationNv = trimOut - trimIn
            val targetDurationNv = endTimeNv - startTimeNv
            // The speed is the source span over the target span: 4 s of source placed into a 2 s
            // slot gives 2.0.
            val clipSpeed = sourceDurationNv.toDouble() / targetDurationNv
            totalSourceDuration += sourceDurationNv
            // Both branches place the clip and record a rebuilt part at originalTotalDuration. The
            // cursor then advances by the target span, so clips sit back to back.
            if (!part.isNeedDeal) {
                addOriginalVideo(
                    videoTrack,
                    path,
                    index,
                    trimIn,
                    trimOut,
                    clipSpeed,
                    renderModel,
                    outTimeline
                )

                // The rebuilt part stores timeline units divided by 1000. Its start and end are
                // positions on the new timeline, not in the source.
                reBuildVideoPart.add(
                    DuplicatesPart(
                        filePath,
                        trimIn / 1000,
                        trimOut / 1000,
                        originalTotalDuration / 1000,
                        (originalTotalDuration + targetDurationNv) / 1000
                    )
                )
                originalTotalDuration += targetDurationNv
            } else {
                val clip = videoTrack.addClip(path, originalTotalDuration, trimIn, trimOut)
                clip.changeSpeed(clipSpeed, true)
                // Unless original volume is kept, the clip is muted, and then volumeData's entry
                // at this index, if one exists, sets its gain.
                if (!renderModel.useVideoOriginalVolume) {
                    clip.setVolumeGain(0f, 0f)
                    volumeData.getOrNull(index)?.let {
                        clip.setVolumeGain(it.x, it.y)
                    }
                }
                setCropArea(outTimeline, clip, renderModel)
                reBuildVideoPart.add(
                    DuplicatesPart(
                        filePath,
                        trimIn / 1000,
                        trimOut / 1000,
                        originalTotalDuration / 1000,
                        (originalTotalDuration + targetDurationNv) / 1000
                    )
                )
                originalTotalDuration += targetDurationNv
            }
        }

        // Each transition joins clip it with clip it+1, so n clips get n−1 fades. With zero clips,
        // repeat(-1) runs no times.
        repeat(videoTrack.clipCount - 1) {
            yield()
            videoTrack.setBuiltinTransition(it, "Fade")
        }

        // Reading subtitleFilePath copies the asset again; the let reads it once per call. A
        // failed copy yields null, which skips the overlay.
        subtitleFilePath?.let { subtitlePath ->
            val videoTrack1 = timeline.appendVideoTrack()
            val videoInfo =
                getVideoInfo(subtitlePath) ?: throw IllegalArgumentException("获取视频信息失败")
            val durationNv = (videoInfo.durationS * NV_TIME_BASE).toLong()
            // The overlay clip is repeated enough times to cover the whole timeline. For example,
            // a 25 s timeline and a 10 s clip give 3 copies.
            val count =
                ceil(originalTotalDuration.toDouble() / durationNv.toDouble()).toInt()

            var nvStartPoint = 0L
            repeat(count) {
                yield()
                val path = subtitlePath
                val inPoint = nvStartPoint
                val outPoint = nvStartPoint + durationNv
                nvStartPoint = outPoint
                val clip = videoTrack1.addClip(
                    path, inPoint, 0,
                    if (outPoint > originalTotalDuration) {
                        originalTotalDuration - inPoint
                    } else {
                        durationNv
                    }
                )
                clip.setVolumeGain(0f, 0f)
                clip.setImageMotionAnimationEnabled(false)
                val keyer = clip.appendBuiltinFx("Master Keyer")
                keyer?.apply {
                    // The same colour is used as the clip's background and as the keyer's key
                    // colour, so areas of that colour are keyed out.
                    val keyerFromColor: NvsColor = NvsColor(0.516F, 0.992F, 0.296F, 1f)
                    clip.setSourceBackgroundColor(keyerFromColor)
                    this.setColorVal("Key Color", keyerFromColor)
                    this.setBooleanVal("Spill Removal", true)
                    this.setFloatVal("Spill Removal Intensity", 0.0)
                    this.setFloatVal("Shrink Intensity", 1.0)
                }
                val videoRes = timeline.videoRes
                val videoWidth = videoRes.imageWidth
                val videoHeight = videoRes.imageHeight
                val fx = clip.appendBuiltinFx("Transform 2D")

                // 设置缩放比例
                val scale = videoWidth.toDouble() / videoInfo.width * 0.5
                fx?.setFloatVal("Scale X", scale)
                fx?.setFloatVal("Scale Y", scale)
                fx?.setFloatVal("Opacity", 0.3)

                // 计算缩放后的宽度和高度
                val scaledWidth = videoInfo.width * scale
                val scaledHeight = videoInfo.height * scale

                // 按缩放后的尺寸计算平移量，把水印移到画面角落
                val translateX = -(videoWidth / 2 - scaledWidth / 2)
                val translateY = -(videoHeight / 2 - scaledHeight / 2)

                fx?.setFloatVal("Trans X", translateX)
                fx?.setFloatVal("Trans Y", translateY)
            }
        }

        audioTrack?.apply {
            // The audio comes from the first part's file starting at 0. It is sped by the
            // source-to-target ratio, so 30 s of source over a 20 s timeline gives 1.5.
            val audioClip = addClip(videoPathForAudio, 0)
            val speed = totalSourceDuration.toDouble() / originalTotalDuration.toDouble()
            audioClip?.changeSpeed(speed, true)
        }

        // Replaced only after all clips are added, so the loop above still reads the original
        // parts.
        originalVideoPart.clear()
        originalVideoPart.addAll(reBuildVideoPart)
        processEnd(outTimeline, videoTrack, renderModel)
        return timeline
    }

    override suspend fun processor(
        outTimeline: NvsTimeline?,
        renderModel: RenderModel,
        oriAudio: String,
        width: Int,
        height: Int,
        onProgress: ((progress: Float) -> Unit)?
    ): Result<String> {
        val originalVideoPart = renderModel.originalVideoPart
        try {
            // The first part's info sets the frame rate and output size for all parts; an empty
            // list throws here and becomes a failure Result.
            val videoInfo = getVideoInfo(originalVideoPart.first().path)
                ?: throw IllegalArgumentException("获取视频信息失败")
            val defaultFrameRate = videoInfo.fps
            //获取时间轴上的每个素材的临时裁剪信息,用于生成时间轴和压帧
            val videoParts = arrayListOf<VideoPartBean>()
            // The second argument is the frame duration in milliseconds, not a rate; at 25 fps it
            // is 40.
            val videoDuration = getVideoPartsBean(
                originalVideoPart,
                1000f / defaultFrameRate,
                videoInfo,
                videoParts,
                onProgress
            )

            // A zero or negative total, including for an empty trim, aborts as a failure.
            if (videoDuration <= 0) throw IllegalArgumentException()

            onProgress?.invoke(0.3f)

            val outputPath = File(
                Util.cacheComposeVideoDir,
                "onlyVideo_${System.currentTimeMillis()}.mp4"
            )

            // The width is rounded down to a multiple of 4 and the height to an even number, for
            // example 1082×1921 becomes 1080×1920.
            val newWidth = videoInfo.width / 4 * 4
            val newHeight = videoInfo.height / 2 * 2
            val timeline = processorTimeline(
                outTimeline,
                renderModel,
                newWidth,
                newHeight,
                defaultFrameRate
            )

            if (outTimeline == null) {
                // Compose reports 0–100, which maps onto 0.3–0.99; a result of 50 gives 0.645.
                compose(timeline, outputPath.absolutePath, newHeight) { result ->
                    onProgress?.invoke(0.3f + result / 100f * 0.69f)
                }
            }
            onProgress?.invoke(0.99f)
            var newOutputPath = outputPath.absolutePath
            // The original audio goes into the composed file, which exists only without an
            // outTimeline.
            if (outTimeline == null && oriAudio.isNotEmpty()) {
                val oriAudioDurationMs = Util.getAudioDurationMs(oriAudio)
                // This reads the list as rebuilt by processorTimeline, so the sum is the new
                // timeline's length in milliseconds.
                val composedDurationMs = originalVideoPart.sumOf { it.endTimeMs - it.startTimeMs }
                // The speed factor stretches the original audio to fit the composed video. For
                // example, 60 s of audio over 40 s of video gives 1.5.
                val audioPath = ffmpegProvider.audioSpeedChange(
                    oriAudio, oriAudioDurationMs.toFloat() / composedDurationMs.toFloat()
                ) ?: throw IllegalArgumentException()
                newOutputPath =
                    ffmpegProvider.addAudio2Video(audioPath, outputPath.absolutePath)
                        ?: throw IllegalArgumentException()
            }
            onProgress?.invoke(1f)
            return Result.success(newOutputPath)
        } catch (e: Throwable) {
            // Cancellation is rethrown so that the coroutine stops. Every other error is logged,
            // shown as a toast, and returned as a failure.
            if (e is CancellationException) throw e
            logD("去重8失败:${e.message}")
            dToast("去重8失败:${e.message}")
            return Result.failure(e)
        }
    }

    //获取时间轴上的每个素材的临时裁剪信息,用于生成时间轴和压帧
    private suspend fun getVideoPartsBean(
        originalVideoPart: List<DuplicatesPart>,
        defaultFrameRate: Float,
        videoInfo: MediaInfo,
        videoParts: ArrayList<VideoPartBean>,
        onProgress: ((progress: Float) -> Unit)? = null,
    ): Long {
        //VideoParts
        var videoDuration = 0L
        // The parts are laid end to end, and each start is the sum of the earlier durations.
        var currentStartTime = 0L
        // loadVideoInfo is called for every part, so each bean carries that part's own width and
        // height.
        originalVideoPart.forEachIndexed { index, videoPart ->
            val partInfo = loadVideoInfo(videoPart.path)
            val partDuration = videoPart.trimOut - videoPart.trimIn
            // The end value adds four frame durations beyond the trim span; at 40 ms per frame
            // this is 160.
            videoParts.add(
                VideoPartBean(
                    videoPart.path,
                    "",
                    partInfo.width,
                    partInfo.height,
                    currentStartTime,
                    currentStartTime + partDuration + (defaultFrameRate * 4).toLong(),
                    partDuration,
                    videoPart.trimIn,
                    videoPart.trimOut
                )
            )
            videoDuration += partDuration
            // 进度回调
            onProgress?.invoke(index.toFloat() / originalVideoPart.size * 0.3f)
            currentStartTime += partDuration
        }
        return videoDuration
    }

    /**
     * Copies an asset into cacheDir/subtitleCacheDir and overwrites any earlier copy on each call.
     * It returns the copy's absolute path, or null after an IOException.
     */
    private fun copyAssetToCache(assetFileName: String): String? {
        val assets = application.assets
        val cacheFileName = "subtitleCacheDir"
        val cacheFilePath = File(application.cacheDir, cacheFileName)
        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null

        try {
            inputStream = assets.open(assetFileName)
            val cacheFile = File(cacheFilePath, assetFileName)

            // 目标文件不存在时先创建
            if (!cacheFile.exists()) {
                FileUtils.createOrExistsFile(cacheFile)
            }

            outputStream = FileOutputStream(cacheFile)
            val buffer = ByteArray(1024)
            var read: Int
            while ((inputStream.read(buffer).also { read = it }) != -1) {
                outputStream.write(buffer, 0, read)
            }

            return cacheFile.absolutePath
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // Both streams are closed in finally, whether or not the copy succeeded.
            inputStream?.close()
            outputStream?.close()
        }

        return null
    }

    /**
     * Each access triggers a fresh copy of the asset rather than returning a stored path.
     */
    private val subtitleFilePath: String?
        get() {
            val pathInAssets = "waterMark1.mp4"
            // 从assets文件夹中复制素材到缓存目录
            return copyAssetToCache(pathInAssets)
        }
}
