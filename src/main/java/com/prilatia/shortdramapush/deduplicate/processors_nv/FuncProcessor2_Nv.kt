/*
 * Builds a deduplicated edit of a list of video parts on an NvsTimeline. When no outer timeline is
 * given, it also renders the edit to a file and lays a speed-matched copy of the original audio
 * over it. processor totals the trimmed lengths with getVideoPartsBean, sizes the output from the
 * first part, and calls processorTimeline, then compose and the ffmpeg provider. processorTimeline
 * places each part at its output position with a speed change, a slow zoom and a fading held frame
 * before the next part. It then refills renderModel.originalVideoPart in place with the positions
 * it used, so callers read the new list afterwards.
 */
package com.prilatia.shortdramapush.deduplicate.processors_nv

import com.meicam.sdk.NvsAudioTrack
import com.meicam.sdk.NvsColor
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsVideoFx
import com.meicam.sdk.NvsVideoTrack
import com.brareto.architecture.provider.ModuleProviderLazy
import com.brareto.provider.center.ffmpeg.FFmpegProvider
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

import kotlinx.coroutines.yield

class FuncProcessor2_Nv : NvProcessor(), IRemoveDuplicatesProcessorNvs {

    override val funcType: FuncEnum
        get() = FuncEnum.FUNC_2

    override suspend fun processorTimeline(
        outTimeline: NvsTimeline?,
        renderModel: RenderModel,
        targetWidth: Int?,
        targetHeight: Int?,
        targetFps: Int?,
    ): NvsTimeline {
        // The cast lets the end of this method clear and refill the caller's part list in place.
        val originalVideoPart = renderModel.originalVideoPart as MutableList<DuplicatesPart>
        // 创建时间线
        val timeline = setTimeline(
            outTimeline, targetWidth, targetHeight, targetFps
        )
        // Track 0 is reused when setTimeline already has one and created otherwise; its clips are
        // cleared only after processBefore has seen it.
        var videoTrack = timeline.getVideoTrackByIndex(0)
        if (videoTrack == null) {
            videoTrack = timeline.appendVideoTrack()
        }
        if (videoTrack == null) {
            throw IllegalArgumentException("创建VideoTrack失败")
        }
        processBefore(outTimeline, videoTrack)
        // A second track holds only the transition frames, so adding them never moves the clips on
        // track 0.
        val mainVideoTrack: NvsVideoTrack =
            timeline.appendVideoTrack() ?: throw IllegalArgumentException("创建VideoTrack失败")
        videoTrack.removeAllClips()

        var hostAudioTrack: NvsAudioTrack? = null
        // Only a timeline built here gets an audio track carrying the first part's sound.
        if (outTimeline == null) {
            hostAudioTrack =
                timeline.appendAudioTrack() ?: throw IllegalArgumentException("创建AudioTrack失败")
        }

        // targetTime sums source lengths and impMarkTime is the output cursor, the sum of
        // destination lengths; their ratio later sets the audio speed.
        var targetTime = 0L
        var impMarkTime = 0L
        val duplicatesParts = mutableListOf<DuplicatesPart>()
        // 转场时长
        val transOver = 1.0 / 3

        // Records where a part came from and where it landed on the output, each value divided by
        // 1000 before storing.
        fun updateParts(
            path: String,
            inPoint: Long,
            outPoint: Long,
            impMarkStartTime: Long,
            impMarkEndTime: Long,
        ) {
            duplicatesParts.add(
                DuplicatesPart(
                    path,
                    inPoint / 1000, // 原点开始
                    outPoint / 1000, // 原点结束
                    impMarkStartTime / 1000, // 标记开始
                    impMarkEndTime / 1000 // 标记结束
                )
            )
        }

        originalVideoPart.forEachIndexed { index, model ->
            yield()
            LogUtils.w("${funcType.name}->${index + 1}/${originalVideoPart.size}")
            // Each millisecond-style field is divided by 1000.0 and scaled by ITC_NV_TIMEBASE,
            // then truncated to a Long.
            val inPoint = (model.trimIn / 1000.0 * ITC_NV_TIMEBASE).toLong()
            val outPoint =
                (model.trimOut / 1000.0 * ITC_NV_TIMEBASE).toLong()
            val startTime =
                (model.startTimeMs / 1000.0 * ITC_NV_TIMEBASE).toLong()
            val endTime =
                (model.endTimeMs / 1000.0 * ITC_NV_TIMEBASE).toLong()
            // Source length over destination length: a 4000 to 6000 trim placed in a 0 to 1000
            // slot gives 2000 / 1000 = 2.0, so the clip plays twice as fast to fit.
            val speed = (outPoint - inPoint).toFloat() / (endTime - startTime)
            targetTime += outPoint - inPoint
            // Parts not marked for processing go through addOriginalVideo and still advance the
            // cursor, but get no zoom or transition.
            if (model.isNeedDeal.not()) {
                addOriginalVideo(
                    videoTrack,
                    model.path,
                    index,
                    inPoint,
                    outPoint,
                    speed.toDouble(),
                    renderModel,
                    outTimeline
                )
                updateParts(
                    model.path,
                    inPoint,
                    outPoint,
                    impMarkTime,
                    (impMarkTime + (endTime - startTime)),
                )
                impMarkTime += (endTime - startTime)
                return@forEachIndexed
            }

            // If the clip cannot be added, the part is neither recorded nor does it advance
            // impMarkTime, so the rewritten list can be shorter than the input.
            val clip = videoTrack.addClip(
                model.path,
                impMarkTime,
                inPoint,
                outPoint
            ) ?: return@forEachIndexed
            clip.changeSpeed(speed.toDouble(), true)
            // Gain is zeroed first, so a part with no entry in volumeData stays silent.
            if (renderModel.useVideoOriginalVolume.not()) {
                clip.setVolumeGain(0f, 0f)
                volumeData.getOrNull(index)?.let {
                    clip.setVolumeGain(it.x, it.y)
                }
            }
            updateParts(
                model.path,
                inPoint,
                outPoint,
                impMarkTime,
                (impMarkTime + (endTime - startTime)),
            )
            clip.setSourceBackgroundColor(NvsColor(0f, 0f, 0f, 0f))
            clip.setImageMotionAnimationEnabled(false)
            // 裁剪+拉伸放大
            setCropArea(outTimeline, clip, renderModel)
            val fxList: NvsVideoFx? = clip.appendBuiltinFx("Transform 2D")
            // Zoom grows by a third of 10% per part and restarts every three parts: index 0 goes
            // 1.0 to about 1.033, index 1 about 1.033 to 1.067, index 2 about 1.067 to 1.1, and
            // index 3 starts again at 1.0.
            val inScale = 1.0 + (index % 3) * (0.1 / 3)
            val endScale = 1.0 + (index % 3 + 1) * (0.1 / 3)
            fxList?.setFloatValAtTime("Scale X", inScale, 0)
            fxList?.setFloatValAtTime("Scale Y", inScale, 0)
            fxList?.setFloatValAtTime("Scale X", endScale, endTime - startTime)
            fxList?.setFloatValAtTime("Scale Y", endScale, endTime - startTime)

            // Advancing here makes the transition clip start exactly where this part ends.
            impMarkTime += endTime - startTime

            // 转场
            if (index < originalVideoPart.size - 1) {
                // The transition reuses the source just past outPoint, a span of transOver / 100
                // timebase units; at speed 0.01 it stretches 100 times to transOver *
                // ITC_NV_TIMEBASE, giving a near-still image.
                val clip1 = mainVideoTrack.addClip(
                    model.path, impMarkTime, outPoint, outPoint + (transOver / 100 * ITC_NV_TIMEBASE).toLong()
                )
                clip1?.changeSpeed(0.01)
                val fx1: NvsVideoFx? = clip1?.appendBuiltinFx("Transform 2D")
                clip1?.setImageMotionAnimationEnabled(false)
                // Keeping the part's final zoom matches the held frame to where the zoom ended,
                // while its opacity fades from 1 to 0 over NV_TIME_BASE * transOver.
                fx1?.setFloatVal("Scale X", endScale)
                fx1?.setFloatVal("Scale Y", endScale)
                fx1?.setFloatValAtTime("Opacity", 1.0, 0L)
                fx1?.setFloatValAtTime("Opacity", 1.0, 0L)
                fx1?.setFloatValAtTime("Opacity", 0.0, (NV_TIME_BASE * transOver).toLong())
                fx1?.setFloatValAtTime("Opacity", 0.0, (NV_TIME_BASE * transOver).toLong())
            }
        }

        if (hostAudioTrack != null) {
            val hostClip = hostAudioTrack.addClip(
                originalVideoPart.firstOrNull()?.path ?: throw IllegalArgumentException("视频不存在"), 0L
            )
            (targetTime.toDouble() / impMarkTime).let {
                hostClip?.changeSpeed(it, true)
            }
        }
        // Refills the caller's list with the recorded positions, so anything reading renderModel
        // afterwards sees output timings.
        originalVideoPart.clear()
        originalVideoPart.addAll(duplicatesParts)
        processEnd(outTimeline, videoTrack, renderModel)
        return timeline
    }

    private val ffmpegProvider by ModuleProviderLazy<FFmpegProvider>() // ffmpeg服务

    override suspend fun processor(
        outTimeline: NvsTimeline?,
        renderModel: RenderModel,
        oriAudio: String,
        width: Int,
        height: Int,
        onProgress: ((Float) -> Unit)?,
    ): Result<String> {
        val originalVideoPart = renderModel.originalVideoPart as MutableList<DuplicatesPart>
        return kotlin.runCatching {
            // Frame rate and output size come from the first part only.
            val mediaInfo = getVideoInfo(originalVideoPart.first().path)
                ?: throw IllegalArgumentException("获取视频信息失败")
            val frameRateValue: Int = mediaInfo.fps
            val duration30 = getVideoPartsBean(
                originalVideoPart,
                1000f / frameRateValue,
                mediaInfo,
                arrayListOf(),
                onProgress
            )
            if (duration30 <= 0L) {
                throw IllegalArgumentException()
            }
            onProgress?.invoke(0.3f)
            // 视频合成
            val targetWidth = mediaInfo.width / 4 * 4
            val targetHeight = mediaInfo.height / 2 * 2
            val outputFile = File(Util.cacheComposeVideoDir, "onlyVideo_${System.currentTimeMillis()}.mp4")
            val timeline = processorTimeline(
                outTimeline, renderModel, targetWidth, targetHeight, frameRateValue
            )
            if (outTimeline == null) {
                compose(
                    timeline, outputFile.absolutePath, targetHeight
                ) {
                    // Compose progress of 0 to 100 maps onto 0.3 to 0.99; 50 gives 0.3 + 0.345 =
                    // 0.645.
                    onProgress?.invoke(0.3f + it.toFloat() / 100 * 0.69f)
                }
            }

            onProgress?.invoke(0.99f)
            var targetPath = outputFile.absolutePath

            // 调整音乐流时长
            // The original audio goes into the composed file, which exists only without an
            // outTimeline.
            if (outTimeline == null && oriAudio.isNotEmpty()) {
                val duration = Util.getAudioDurationMs(oriAudio).toFloat()
                // The factor is audio length over total trimmed length: 60000 ms of audio over
                // 30000 ms of video passes 2.0.
                val speedChangedAudio = ffmpegProvider.audioSpeedChange(oriAudio, duration / duration30)
                    ?: throw IllegalArgumentException()
                targetPath = ffmpegProvider.addAudio2Video(
                    speedChangedAudio, outputFile.absolutePath
                ) ?: throw IllegalArgumentException()
            }

            onProgress?.invoke(1.0f)
            targetPath
        }
    }

    private fun getVideoPartsBean(
        originalVideoPart: MutableList<DuplicatesPart>,
        frameDuration: Float,
        finalBitrate: MediaInfo,
        videoParts30: ArrayList<VideoPartBean>,
        onProgress: ((Float) -> Unit)?,
    ): Long {
        var duration30 = 0L
        var preDuration = 0L
        originalVideoPart.forEachIndexed { index, item ->
            val part = loadVideoInfo(item.path)
            val partDuration = item.trimOut - item.trimIn
            val partEnd = preDuration + partDuration
            var targetDuration = partEnd
            // Every third part has its end pushed out by ten frames: at 30 fps that is 10 * 33.33
            // ms, truncated to 333.
            if (index % 3 == 2) {
                targetDuration += (frameDuration * 10).toLong()
            }
            videoParts30.add(
                VideoPartBean(
                    item.path,
                    "",
                    part.width,
                    part.height,
                    preDuration,
                    targetDuration,
                    partDuration,
                    item.trimIn,
                    item.trimOut,
                )
            )
            // Only the raw part lengths are summed, so the ten-frame extension never changes the
            // returned duration.
            duration30 += partDuration
            // Progress is reported before the part counts as done, so it peaks at (n - 1) / n *
            // 0.3; the caller then sets 0.3 itself.
            onProgress?.invoke(index.toFloat() / originalVideoPart.size * 0.3f)
            preDuration = partEnd
        }
        return duration30
    }
}
