/*
 * Builds a re-edited version of a list of video parts on an NvsTimeline and, when no timeline is
 * supplied, renders it to a file with the original audio added. processorTimeline puts each part
 * on a main track, using speed changes so each trimmed range fills its timeline slot. It also lays
 * a faint, shifted copy on a second track and adds a packaged timeline effect. Last, it replaces
 * the caller's part list with the converted values. processor calls getVideoPartsBean first, while
 * the list still holds the caller's values, then processorTimeline, then optional composing and
 * FFmpeg audio muxing, reporting progress from 0 to 1.
 */
package com.brareto.lib.videoremoveduplicates.processors_nv

import com.meicam.sdk.NvsColor
import com.meicam.sdk.NvsTimeline
import com.brareto.architecture.provider.ModuleProviderLazy
import com.brareto.lib.videoremoveduplicates.FuncEnum
import com.brareto.lib.videoremoveduplicates.IRemoveDuplicatesProcessorNvs
import com.brareto.lib.videoremoveduplicates.MediaInfo
import com.brareto.lib.videoremoveduplicates.Util
import com.brareto.lib.videoremoveduplicates.VideoPartBean
import com.brareto.lib.videoremoveduplicates.getVideoInfo
import com.brareto.provider.center.ffmpeg.FFmpegProvider
import com.brareto.provider.center.videoremoveduplicates.DuplicatesVideoPart
import com.brareto.utils_standard.util.LogUtils
import com.brareto.utils_standard.util.ToastUtils
import java.io.File
import kotlinx.coroutines.yield

class FuncProcessor3_Nv : NvProcessor(), IRemoveDuplicatesProcessorNvs {

    /**
     * Resolved lazily on first use. Only processor uses it, to change the audio speed and mux the
     * audio into the rendered video.
     */
    private val ffmpegProvider by ModuleProviderLazy(FFmpegProvider::class.java)

    override val funcType get() = FuncEnum.FUNC_3

    override suspend fun processorTimeline(
        outTimeline: NvsTimeline?,
        originalVideoPart: MutableList<DuplicatesVideoPart>,
        targetWidth: Int?,
        targetHeight: Int?,
        targetFps: Int?
    ): NvsTimeline {
        val timeline = setTimeline(outTimeline, targetWidth, targetHeight, targetFps)
        val videoTrack = timeline.getVideoTrackByIndex(0) ?: timeline.appendVideoTrack()
        ?: throw IllegalArgumentException("创建VideoTrack失败")

        // These save calls run before removeAllClips, so they still see the track's existing
        // clips; the matching add/process calls after the loop come once the new clips are in
        // place.
        saveVolumeData(videoTrack)
        saveBackgroundBlurData(videoTrack)
        saveAudioIndexInVideoTrack(outTimeline)
        saveBackgroundAudioIndexInVideoTrack(outTimeline)
        videoTrack.removeAllClips()

        val videoInfo =
            getVideoInfo(originalVideoPart.first().path) ?: throw IllegalArgumentException("获取视频信息失败")

        val videoTrackBg = timeline.appendVideoTrack() ?: throw IllegalArgumentException("创建VideoTrack失败")

        // Timeline position in timebase units. Each part advances it by its original slot length,
        // not by its trimmed length.
        var startPoint: Long = 0
        // A new audio track is made only for a fresh timeline; with an outTimeline the caller's
        // audio tracks are handled by processAudioTrack and processBgmTrack.
        val audioTrack = if (outTimeline == null) {
            timeline.appendAudioTrack() ?: throw IllegalArgumentException("创建AudioTrack失败")
        } else {
            null
        }

        var newAudioDuration: Long = 0
        // All timeline audio comes from the first part's file, stretched later to the total
        // length.
        val audioPath = originalVideoPart.firstOrNull()?.path
            ?: throw IllegalArgumentException("视频不存在")
        val videoParts = mutableListOf<DuplicatesVideoPart>()
        for (index in originalVideoPart.indices) {
            yield()
            LogUtils.w("${funcType.name}->${index + 1}/${originalVideoPart.size}")
            val clipInfo = originalVideoPart[index]
            val videoPath = clipInfo.path
            // Millisecond fields are converted to timeline timebase units.
            val trimIn = (clipInfo.trimIn / 1000.0 * ITC_NV_TIMEBASE).toLong()
            val trimOut = (clipInfo.trimOut / 1000.0 * ITC_NV_TIMEBASE).toLong()
            val inPoint = (clipInfo.startTimeMs / 1000.0 * ITC_NV_TIMEBASE).toLong()
            val outPoint = (clipInfo.endTimeMs / 1000.0 * ITC_NV_TIMEBASE).toLong()

            val trimDuration = trimOut - trimIn
            val originalDuration = outPoint - inPoint
            newAudioDuration += trimDuration

            val clip = videoTrack.addClip(
                videoPath, startPoint, trimIn, trimOut
            )
            // The speed factor makes the trimmed range fill the slot. For example, trim 0–4000 ms
            // into slot 0–2000 ms gives scale 2, so the clip plays twice as fast and lasts 2 s.
            var scale = trimDuration.toFloat() / originalDuration
            clip.changeSpeed(scale.toDouble(), true)

            // The clip is muted first, then gets the saved gain for the same index. Parts beyond
            // the saved data stay muted.
            clip.setVolumeGain(0f, 0f)
            volumeData.getOrNull(index)?.let {
                clip.setVolumeGain(it.x, it.y)
            }

            val clipBg = videoTrackBg.addClip(
                videoPath, startPoint, trimIn, trimOut
            )
            clipBg.changeSpeed(scale.toDouble(), true)
            clipBg.setSourceBackgroundColor(NvsColor(0f, 0f, 0f, 0f))
            clipBg.setVolumeGain(0f, 0f)
            clipBg.imageMotionAnimationEnabled = false

            // Faint, randomly shifted copy of the clip on the second track
            val fx = clipBg.appendBuiltinFx("Transform 2D")
            // Shift is up to ±5% of the source size. For example, width 1080 with a random value
            // of 30 gives 1080 × 30 × 0.001 = 32.4.
            val transX = videoInfo.width * (-50..50).random() * 0.001
            val transY = videoInfo.height * (-50..50).random() * 0.001
            fx?.setFloatVal("Trans X", transX)
            fx?.setFloatVal("Trans Y", transY)
            fx?.setFloatVal("Opacity", 0.05)

            // The stored values are the timebase values divided by 1000. They replace the caller's
            // list after the loop.
            videoParts.add(
                DuplicatesVideoPart(
                    videoPath,
                    trimIn / 1000,
                    trimOut / 1000,
                    inPoint / 1000,
                    outPoint / 1000,
                )
            )
            startPoint += originalDuration
        }

        // If the download gives null, the effect is skipped silently.
        val result = downloadFile(FuncSecondSort.MengHuan_0.sourceUrl)
        if (result != null) {
            AssetLoader.loadAsset(
                type = 0,
                id = FuncSecondSort.MengHuan_0.sourceSeId,
                assetZip = File(result),
                listener = object : AssetLoader.OnAssetLoadListener {
                    override fun onLoadSuccess(assetId: String) {
                        // The effect spans the whole main track, from 0 to its current duration.
                        val fx = timeline.addPackagedTimelineVideoFx(
                            0, videoTrack.duration, assetId
                        )
                        fx.filterIntensity = 0.1f
                    }

                    override fun onLoadFailed(errMsg: String) {
                        ToastUtils.showLong(errMsg)
                    }
                })
        }

        audioTrack?.let {
            val audioClip = audioTrack.addClip(
                audioPath, 0
            )
            // Ratio of total trimmed source length to total timeline length. For example, 10 s of
            // trimmed material placed in 5 s of slots gives speed 2.
            val scale = newAudioDuration.toDouble() / startPoint.toDouble()
            audioClip?.changeSpeed(scale, true)
        }

        addBackgroundBlur(videoTrack)
        processAudioTrack(outTimeline)
        processBgmTrack(outTimeline)

        // The caller's list is mutated in place, so later reads see the converted values.
        originalVideoPart.clear()
        originalVideoPart.addAll(videoParts)
        return timeline
    }

    override suspend fun processor(
        outTimeline: NvsTimeline?,
        originalVideoPart: MutableList<DuplicatesVideoPart>,
        oriAudio: String,
        width: Int,
        height: Int,
        onProgress: ((Float) -> Unit)?
    ): Result<String> = runCatching {
        val videoInfo = getVideoInfo(originalVideoPart.first().path) ?: throw IllegalArgumentException("获取视频信息失败")
        val fps = videoInfo.fps
        val videoParts = ArrayList<VideoPartBean>()
        // A total trimmed length of zero or less throws, and runCatching turns this into a failed
        // Result.
        val videoTime =
            getVideoPartsBean(originalVideoPart, videoInfo, videoParts, onProgress).takeIf { it > 0 }
                ?: throw IllegalArgumentException()
        onProgress?.invoke(0.3f)
        // Integer arithmetic here leaves width and height equal to the source dimensions.
        val targetWidth = videoInfo.width * 4 / 4
        val targetHeight = videoInfo.height * 2 / 2
        val videoFile = File(Util.cacheComposeVideoDir, "onlyVideo_${System.currentTimeMillis()}.mp4")

        // processorTimeline rewrites originalVideoPart, which is why videoTime is computed before
        // this call.
        val timeline = processorTimeline(outTimeline, originalVideoPart, targetWidth, targetHeight, fps)

        // Rendering to a file, and adding the original audio to it, happen only without an
        // outTimeline. Otherwise the caller's timeline is edited in place.
        if (outTimeline == null) {
            compose(timeline, videoFile.absolutePath, targetHeight) {
                // Compose progress 0–100 maps onto 0.3–0.99. For example, 50 gives 0.3 + 0.5 ×
                // 0.69 = 0.645.
                onProgress?.invoke(0.3f + (it.toFloat() / 100) * 0.69f)
            }
        }

        onProgress?.invoke(0.99f)

        var resultPath = videoFile.absolutePath
        if (outTimeline == null && oriAudio.isNotEmpty()) {
            val audioDuration = Util.getAudioDurationMs(oriAudio)
            // The factor fits the audio to the video. For example, 12000 ms of audio against a
            // videoTime of 10000 gives speed 1.2.
            val speed = audioDuration.toFloat() / videoTime
            val speedAudioPath =
                ffmpegProvider.audioSpeedChange(oriAudio, speed) ?: throw IllegalArgumentException()
            resultPath =
                ffmpegProvider.addAudio2Video(speedAudioPath, videoFile.absolutePath) ?: throw IllegalArgumentException()
        }
        onProgress?.invoke(1f)
        return@runCatching resultPath
    }

    /**
     * Lays the parts end to end by trimmed length, fills videoParts with their sizes and
     * positions, and returns the summed trimmed length. For example, trims 1000–3000 and 0–500
     * give ranges 0–2000 and 2000–2500, and it returns 2500.
     */
    private suspend fun getVideoPartsBean(
        originalVideoPart: List<DuplicatesVideoPart>,
        videoInfo: MediaInfo,
        videoParts: ArrayList<VideoPartBean>,
        onProgress: ((Float) -> Unit)?
    ): Long {
        var start: Long = 0
        var time: Long = 0
        originalVideoPart.forEachIndexed { index, part ->
            val info = loadVideoInfo(part.path)
            val startTime: Long = start
            val trimIn: Long = part.trimIn
            val trimOut: Long = part.trimOut
            val endTime: Long = start + trimOut - trimIn
            start = endTime
            videoParts.add(
                VideoPartBean(
                    part.path,
                    "",
                    info.width,
                    info.height,
                    startTime,
                    endTime,
                    trimOut - trimIn,
                    trimIn,
                    trimOut,
                )
            )
            time += trimOut - trimIn
            // Progress climbs from 0 toward, but never reaching, 0.3; processor then sets 0.3.
            onProgress?.invoke(0.3f * (index.toFloat() / originalVideoPart.size))
        }
        return time
    }
}
