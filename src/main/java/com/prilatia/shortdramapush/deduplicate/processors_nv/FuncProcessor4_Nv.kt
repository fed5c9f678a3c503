/*
 * Builds a re-timed copy of the input video, where each original segment is either placed as it is
 * or shortened by a random 5–10% and then sped up to fit its slot. processorTimeline walks
 * renderModel.originalVideoPart in order and lays clips end to end on video track 0, using
 * startTime as the running cursor. It then replaces that list with the placed positions, so
 * callers see the new layout. When no outside timeline is given, it adds the first segment's
 * audio, speed-matched to the total video length. processor wraps this in a Result, picks the
 * output size, and renders to a cache file with progress from 0.3 to 1.
 */
package com.prilatia.shortdramapush.deduplicate.processors_nv

import com.meicam.sdk.NvsAudioClip
import com.meicam.sdk.NvsAudioTrack
import com.meicam.sdk.NvsTimeline
import com.brareto.utils_standard.util.LogUtils
import com.prilatia.shortdramapush.deduplicate.FuncEnum
import com.prilatia.shortdramapush.deduplicate.IRemoveDuplicatesProcessorNvs
import com.prilatia.shortdramapush.deduplicate.Util
import com.prilatia.shortdramapush.deduplicate.getVideoInfo
import com.prilatia.shortdramapush.providers.deduplicate_nvs.DuplicatesPart
import com.prilatia.shortdramapush.providers.deduplicate_nvs.RenderModel

import java.io.File

class FuncProcessor4_Nv : NvProcessor(), IRemoveDuplicatesProcessorNvs {

    override val funcType: FuncEnum
        get() = FuncEnum.FUNC_4

    /**
     * 构建组件视频信息
     */
    override suspend fun processorTimeline(
        outTimeline: NvsTimeline?,
        renderModel: RenderModel,
        targetWidth: Int?, targetHeight: Int?, targetFps: Int?
    ): NvsTimeline {
        val outTimeline: NvsTimeline? = outTimeline
        // The cast lets the same list be cleared and refilled at the end, so the caller's
        // renderModel ends up holding the new placement.
        val segments = renderModel.originalVideoPart as MutableList<DuplicatesPart>
        val timeline = setTimeline(outTimeline, targetWidth, targetHeight, targetFps)
        val videoTrack = timeline.getVideoTrackByIndex(0) ?: timeline.appendVideoTrack() ?: throw IllegalArgumentException("创建VideoTrack失败")
        processBefore(outTimeline, videoTrack)
        videoTrack.removeAllClips()

        var startTime = 0L
        var totalAudio = 0L
        var totalVideo = 0L
        // An audio track is only created when this class builds its own timeline; an outside
        // timeline gets no added music.
        val audioTrack: NvsAudioTrack? =
            if (outTimeline == null) {
                timeline.appendAudioTrack() ?: throw IllegalArgumentException("创建AudioTrack失败")
            } else {
                null
            }
        val handleDuplicatesPart = ArrayList<DuplicatesPart>()
        segments.forEachIndexed { index, it ->
            LogUtils.w(funcType.name + "->${index + 1}/${segments.size}")
            var originalPath = it.path
            // Millisecond fields become timeline units by dividing by 1000 and multiplying by
            // ITC_NV_TIMEBASE.
            var trimIn = (it.trimIn * 1.0 / 1000 * ITC_NV_TIMEBASE).toLong()
            var trimOut = (it.trimOut * 1.0 / 1000 * ITC_NV_TIMEBASE).toLong()
            var startTimeNv = (it.startTimeMs * 1.0 / 1000 * ITC_NV_TIMEBASE).toLong()
            var endTimeNv = (it.endTimeMs * 1.0 / 1000 * ITC_NV_TIMEBASE).toLong()

            val originalDuration = trimOut - trimIn
            val selectedDuration = endTimeNv - startTimeNv
            // Speed factor that squeezes the source span into the selected span; for example, 6 s
            // of source into a 4 s slot gives 1.5.
            val rate = originalDuration * 1.0 / selectedDuration
            // Counts the full source length for the audio speed, and is taken back if the clip
            // fails to add.
            totalAudio += originalDuration

            if (!it.isNeedDeal) {
                addOriginalVideo(videoTrack, originalPath, index, trimIn, trimOut, rate, renderModel, outTimeline)
                // Stored positions use the running cursor, not the segment's own startTimeMs, and
                // every value is divided by 1000.
                handleDuplicatesPart.add(
                    DuplicatesPart(
                        originalPath,
                        trimIn / 1000,
                        trimOut / 1000,
                        startTime / 1000,
                        (startTime + selectedDuration) / 1000
                    )
                )
                totalVideo += selectedDuration
                startTime += selectedDuration
            } else {
                // Gives 0.05 to 0.10. The first segment loses that share at its start and later
                // segments lose it at their end. Both spans shrink by the same share, so rate
                // still fits: 6 s source, 4 s slot and 0.1 leave 5.4 s at 1.5, which plays for 3.6
                // s, the same as duration.
                val cutAdd = (5..10).random() * 1F / 100//裁剪百分比
                if (index == 0) {
                    startTimeNv += (cutAdd * selectedDuration).toLong()
                    trimIn += (cutAdd * originalDuration).toLong()
                } else {
                    endTimeNv -= (cutAdd * selectedDuration).toLong()
                    trimOut -= (cutAdd * originalDuration).toLong()
                }
                val duration = endTimeNv - startTimeNv
                val videoClip = videoTrack.addClip(originalPath, startTime, trimIn, trimOut)
                if (videoClip == null) {
                    LogUtils.e(funcType.name + "--videoClip NULL" + "->${index + 1}/${segments.size},startTime=$startTime,trimIn=$trimIn,trimOut=$trimOut")
                    totalAudio -= originalDuration
                    // Skips this segment without moving the cursor, so the next clip starts where
                    // this one would have.
                    return@forEachIndexed
                }
                videoClip.changeSpeed(rate, true)
                if (!renderModel.useVideoOriginalVolume) {
                    // The clip is muted first, then given the left and right gains from volumeData
                    // for this index if such an entry exists.
                    videoClip.setVolumeGain(0f, 0f)
                    val volume = volumeData.getOrNull(index)
                    if (volume != null) {
                        videoClip.setVolumeGain(volume.x, volume.y)
                    }
                }

                videoClip.setImageMotionAnimationEnabled(false)
                setCropArea(outTimeline, videoClip, renderModel)
                handleDuplicatesPart.add(
                    DuplicatesPart(
                        originalPath,
                        trimIn / 1000,
                        trimOut / 1000,
                        startTime / 1000,
                        (startTime + duration) / 1000
                    )
                )
                totalVideo += duration
                startTime += duration
            }
        }
        //处理音乐
        if (audioTrack != null) {
            val originalPath = segments.firstOrNull()?.path ?: throw IllegalArgumentException("视频不存在")
            val audioClip: NvsAudioClip? = audioTrack.addClip(originalPath, 0)
            // Stretches the first file's audio across the placed video; for example, 30 s of
            // source over a 27 s cursor gives a speed of about 1.11.
            val rate = totalAudio * 1.0 / startTime
            audioClip?.changeSpeed(rate, true)
        }
        segments.clear()
        segments.addAll(handleDuplicatesPart)
        processEnd(outTimeline, videoTrack, renderModel)
        return timeline
    }

    override suspend fun processor(
        outTimeline: NvsTimeline?,
        renderModel: RenderModel,
        oriAudio: String,
        width: Int,
        height: Int,
        onProgress: ((Float) -> Unit)?
    ): Result<String> {
        return kotlin.runCatching {
            val originRenderModel = renderModel.originalVideoPart
            val videoOriInfo = getVideoInfo(originRenderModel.first().path) ?: throw IllegalArgumentException("获取视频信息失败")
            val videoFps = videoOriInfo.fps
            onProgress?.invoke(0.3f)
            // The width is rounded down to a multiple of 4 and the height to an even number, so
            // 1082×1921 becomes 1080×1920.
            val videoWidth = videoOriInfo.width / 4 * 4
            val videoHeight = videoOriInfo.height / 2 * 2
            val composeVideoFile = File(Util.cacheComposeVideoDir, "onlyVideo_${System.currentTimeMillis()}.mp4")
            val videoTimeline = processorTimeline(outTimeline, renderModel, videoWidth, videoHeight, videoFps)
            val onlyVideoPath = composeVideoFile.absolutePath
            // Rendering only happens for a timeline built here, but the path is returned in both
            // cases.
            if (outTimeline == null) {
                compose(videoTimeline, onlyVideoPath, videoHeight) {
                    // Maps render percent 0–100 onto 0.3–0.99, before the final 1.
                    onProgress?.invoke(0.3f + it * 1F / 100 * 0.69f)
                }
            }
            onProgress?.invoke(1f)
            onlyVideoPath
        }
    }
}
