/*
 * Builds a timeline that lays the render model's parts end to end, trims the head of the first
 * part when it is flagged, zooms flagged parts slightly, and can render the result to a file.
 * processor reads the first source's size and frame rate, then calls processorTimeline.
 * processorTimeline fills video track 0 between processBefore and processEnd and writes the
 * re-timed part list back into the render model. Rendering happens only when no outside timeline
 * is passed in, and so does the single audio track built from the first source.
 */
package com.prilatia.shortdramapush.deduplicate.processors_nv

import com.meicam.sdk.NvsTimeline
import com.brareto.utils_standard.util.LogUtils
import com.prilatia.shortdramapush.deduplicate.FuncEnum
import com.prilatia.shortdramapush.deduplicate.IRemoveDuplicatesProcessorNvs
import com.prilatia.shortdramapush.deduplicate.MediaInfo
import com.prilatia.shortdramapush.deduplicate.Util
import com.prilatia.shortdramapush.deduplicate.VideoPartBean
import com.prilatia.shortdramapush.deduplicate.getVideoInfo
import com.prilatia.shortdramapush.providers.deduplicate_nvs.DuplicatesPart
import com.prilatia.shortdramapush.providers.deduplicate_nvs.RenderModel
import kotlinx.coroutines.yield
import java.io.File

class FuncProcessor5_Nv : NvProcessor(), IRemoveDuplicatesProcessorNvs {

    override val funcType: FuncEnum
        get() = FuncEnum.FUNC_5

    override suspend fun processorTimeline(
        outTimeline: NvsTimeline?,
        renderModel: RenderModel,
        targetWidth: Int?,
        targetHeight: Int?,
        targetFps: Int?
    ): NvsTimeline {
        // The cast lets the method replace the contents of the render model's own list at the end,
        // so callers that read originalVideoPart afterwards get the re-timed parts.
        val originalVideoParts = renderModel.originalVideoPart as MutableList<DuplicatesPart>
        val nvsTimeline = setTimeline(outTimeline, targetWidth, targetHeight, targetFps)
        // The timeline's first video track is reused when it exists; otherwise one is appended,
        // and the method fails if neither yields a track.
        val videoTrack = nvsTimeline.getVideoTrackByIndex(0) ?: nvsTimeline.appendVideoTrack()
            ?: throw IllegalArgumentException("创建VideoTrack失败")
        processBefore(outTimeline, videoTrack)

        // The track is emptied because clips are placed at a running target position that starts
        // from zero.
        videoTrack.removeAllClips()
        val firstVideoPath = originalVideoParts.first().path
        val videoInfo = getVideoInfo(firstVideoPath) ?:
            throw IllegalArgumentException("获取视频信息失败")

        // An audio track is made only for a fresh timeline; with an outside timeline audioTrack
        // stays null and the audio block after the loop does nothing.
        val audioTrack = if (outTimeline == null) (nvsTimeline.appendAudioTrack() ?: throw IllegalArgumentException("创建AudioTrack失败")) else null
        var totalSrcDuration = 0L
        var totalTargetDuration = 0L
        val newDeduplicatesParts = ArrayList<DuplicatesPart>()
        for ((index, part) in originalVideoParts.withIndex()) {
            // yield lets the coroutine be cancelled between parts.
            yield()
            LogUtils.w("${funcType.name}->${index + 1}/${originalVideoParts.size}")
            val originVideoSrc = part.path
            // Millisecond values from the part are converted to timeline units through
            // ITC_NV_TIMEBASE.
            val trimIn = (part.trimIn / 1000.0 * ITC_NV_TIMEBASE).toLong()
            val trimOut = (part.trimOut / 1000.0 * ITC_NV_TIMEBASE).toLong()
            val startTimeNv = (part.startTimeMs / 1000.0 * ITC_NV_TIMEBASE).toLong()
            val endTimeNv = (part.endTimeMs / 1000.0 * ITC_NV_TIMEBASE).toLong()
            val totalDurationSrcUnchanged = trimOut - trimIn
            val totalDurationDstUnchanged = endTimeNv - startTimeNv
            // Speed is the source span over the target span; a 6000 ms source fitted into a 4000
            // ms target gives 1.5.
            val videoSpeed = (totalDurationSrcUnchanged / totalDurationDstUnchanged.toFloat())

            totalSrcDuration += totalDurationSrcUnchanged

            if (part.isNeedDeal) {
                // 首个片段裁掉头部（约0.5秒）
                val randomCount = 0.5
                // headFraction is half a second measured against the source span in NV_TIME_BASE
                // units; a span of 4 × NV_TIME_BASE gives 0.125, so both spans lose an eighth.
                val headFraction = 0.5 / (totalDurationSrcUnchanged.toDouble() / NV_TIME_BASE)
                // A span of half a second or less, zero included, falls back to half the
                // part. The target span is cut by the same fraction, so the speed is unchanged.
                val randomTransitionDuration = (totalDurationSrcUnchanged * if (headFraction < 1) headFraction else 0.5).toLong()
                val randomTransitionDurationDst = (totalDurationDstUnchanged * if (headFraction < 1) headFraction else 0.5 ).toLong()

                // Only the part at index 0 loses its head; later flagged parts keep their trim and
                // start, so the computed cut is not applied to them.
                val (newTrimIn, newStartTimeNv) = if (index == 0) {
                    trimIn + randomTransitionDuration to startTimeNv + randomTransitionDurationDst
                } else {
                    trimIn to startTimeNv
                }

                // The target span is measured from the shifted start, so the first part shrinks on
                // the timeline while its speed stays the one computed from the full spans.
                val totalDurationDst = endTimeNv - newStartTimeNv
                // Clips sit back to back: each one starts where the running target total ends.
                val clip = videoTrack.addClip(originVideoSrc, totalTargetDuration, newTrimIn, trimOut)
                clip.changeSpeed(videoSpeed, true)
                if (!renderModel.useVideoOriginalVolume) {
                    // The clip is muted first, and a volumeData entry for this index then sets its
                    // gains, so an index with no entry stays silent.
                    clip.setVolumeGain(0F, 0F) // 原视频静音
                    val volume = volumeData.getOrNull(index)
                    if (volume != null) {
                        clip.setVolumeGain(volume.x, volume.y)
                    }
                }
                clip.setImageMotionAnimationEnabled(false)
                setCropArea(outTimeline, clip, renderModel)
                // The built-in 2D transform scales the picture by 1.1 on both axes, a 10% zoom on
                // each flagged clip.
                val fx2 = clip.appendBuiltinFx("Transform 2D")
                fx2?.setFloatVal("Scale X", 1.1)
                fx2?.setFloatVal("Scale Y", 1.1)
                // The recorded values are timeline units divided by 1000, and start and end come
                // from the running target total before it advances.
                newDeduplicatesParts.add(
                    DuplicatesPart(originVideoSrc, newTrimIn / 1000, trimOut / 1000,
                        totalTargetDuration / 1000,
                        (totalTargetDuration + totalDurationDst) / 1000)
                )
                totalTargetDuration += totalDurationDst
            } else {
                // Unflagged parts go through addOriginalVideo with their full trim and the same
                // speed, and they are recorded with their unchanged target span.
                addOriginalVideo(
                    videoTrack = videoTrack,
                    videoUrl = originVideoSrc,
                    index = index,
                    trimIn = trimIn,
                    trimOut = trimOut,
                    speed = videoSpeed.toDouble(),
                    renderModel = renderModel,
                    outTimeline = outTimeline,
                )

                newDeduplicatesParts.add(
                    DuplicatesPart(originVideoSrc, trimIn / 1000, trimOut / 1000,
                        totalTargetDuration / 1000,
                        (totalTargetDuration + totalDurationDstUnchanged) / 1000)
                )
                totalTargetDuration += totalDurationDstUnchanged
            }
        }
        audioTrack?.apply {
            val originVideoSrc = originalVideoParts.firstOrNull()?.path
                ?: throw IllegalArgumentException("视频不存在")
            // The whole first source is laid down as one audio clip at 0, whatever the individual
            // trims are.
            val nvsAudioClip = addClip(originVideoSrc, 0L)
            // The audio speed is the total source span over the total target span; 10 s of source
            // in 8 s of target gives 1.25.
            val speed = totalSrcDuration / totalTargetDuration.toDouble()
            nvsAudioClip?.changeSpeed(speed, true)
        }
        // Replacing the contents in place, rather than assigning a new list, keeps the render
        // model's list instance.
        originalVideoParts.clear()
        originalVideoParts.addAll(newDeduplicatesParts)
        // This runs after all clips are added, so it covers every index up to clipCount.
        for (i in 0 until videoTrack.clipCount) {
            videoTrack.setBuiltinTransition(i, "")
        }
        processEnd(outTimeline, videoTrack, renderModel)

        return nvsTimeline
    }

    override suspend fun processor(
        outTimeline: NvsTimeline?,
        renderModel: RenderModel,
        oriAudio: String,
        width: Int,
        height: Int,
        onProgress: ((Float) -> Unit)?
    ): Result<String> {
        val originalVideoParts = renderModel.originalVideoPart
        // runCatching turns any thrown error, including the failures above, into a failed Result
        // instead of throwing it to the caller.
        return kotlin.runCatching {
            val firstVideoPath = originalVideoParts.first().path
            val videoInfo = getVideoInfo(firstVideoPath) ?:
                throw IllegalArgumentException("获取视频信息失败")
            val fps = videoInfo.fps
            onProgress?.invoke(0.3f)

            // Width is rounded down to a multiple of 4 and height to a multiple of 2, so 722×1081
            // becomes 720×1080.
            val targetWidth = videoInfo.width / 4 * 4
            val targetHeight = videoInfo.height / 2 * 2

            // The timestamp in the name gives each run its own file in the cache directory.
            val outputVideo = File(Util.cacheComposeVideoDir, "onlyVideo_${System.currentTimeMillis()}.mp4")
            val nvsTimeline = processorTimeline(outTimeline, renderModel, targetWidth, targetHeight, fps)
            // 传入外部时间线时不进行合成
            if (outTimeline == null) {
                // Compose progress, from 0 to 100, is mapped onto 0.3 to 0.99 of the overall
                // progress.
                compose(nvsTimeline, outputVideo.absolutePath, targetHeight) { progress ->
                    onProgress?.invoke(0.3f + progress / 100f * 0.69f)
                }
            }
            onProgress?.invoke(0.99f)

            // The path is returned in both cases, but this method writes to it only when it
            // composes a fresh timeline.
            val absolutePath = outputVideo.absolutePath
            onProgress?.invoke(1F)
            absolutePath
        }
    }

    /**
     * Lays out VideoPartBean entries end to end and returns the summed target span, keeping spans
     * in the DuplicatesPart units with no timebase conversion. The first part loses 20% of its
     * source span from the head, and each later part is lengthened by 2 to 5 random frames of
     * frameDuration. Progress reaches at most 0.3 × (n−1)/n, for example 0, 0.1 and 0.2 for three
     * parts.
     */
    private suspend fun getVideoPartsBean(
        originalVideoParts: List<DuplicatesPart>,
        frameDuration: Float,
        videoInfo: MediaInfo,
        videoParts: kotlin.collections.ArrayList<VideoPartBean>,
        onProgress: ((Float) -> Unit)?
    ): Long {
        var timelinePosition = 0L
        var totalTargetDuration = 0L

        originalVideoParts.forEachIndexed { index, originalPart ->
            val clip = loadVideoInfo(originalPart.path)
            // 计算原始片段的实际时长
            val totalDurationSrcUnchanged = originalPart.trimOut - originalPart.trimIn
            val randomAddDuration = ((2..5).random() * frameDuration).toLong()
            val randomTransitionDuration =
                if (index == 0) (totalDurationSrcUnchanged * 0.2).toLong() else 0L
            // Later parts keep their source trim but get a longer target span, so their end on the
            // timeline lies past their trimmed source length.
            val processedDuration = if (index == 0) {
                totalDurationSrcUnchanged - randomTransitionDuration
            } else {
                randomAddDuration + totalDurationSrcUnchanged
            }
            totalTargetDuration += processedDuration

            videoParts.add(
                VideoPartBean(
                    originalPart.path,
                    "",
                    clip.width,
                    clip.height,
                    timelinePosition,
                    timelinePosition + processedDuration,
                    totalDurationSrcUnchanged,
                    randomTransitionDuration + originalPart.trimIn,
                    originalPart.trimOut
                )
            )
            timelinePosition += processedDuration
            val progress = 0.3f * (index / originalVideoParts.size.toFloat())
            onProgress?.invoke(progress)
        }

        return totalTargetDuration
    }


}
