/*
 * Builds a two-layer timeline in which each part flagged for processing shows a blurred, enlarged
 * copy behind a smaller, cropped copy of the same footage, then optionally renders it to a file.
 * processor derives frame dimensions from the first part's video info and calls processorTimeline.
 * It composes a cache file only when no outside timeline is supplied. processorTimeline walks the
 * parts in order, advancing one timeline cursor by each part's slot, and finally overwrites
 * renderModel.originalVideoPart with the placements it produced.
 */
package com.prilatia.shortdramapush.deduplicate.processors_nv

import android.graphics.PointF
import com.meicam.sdk.NvsTimeline
import com.brareto.utils_standard.util.LogUtils
import com.prilatia.shortdramapush.deduplicate.FuncEnum
import com.prilatia.shortdramapush.deduplicate.IRemoveDuplicatesProcessorNvs
import com.prilatia.shortdramapush.deduplicate.Util
import com.prilatia.shortdramapush.deduplicate.getVideoInfo
import com.prilatia.shortdramapush.providers.deduplicate_nvs.DuplicatesPart
import com.prilatia.shortdramapush.providers.deduplicate_nvs.RenderModel
import java.io.File
import kotlinx.coroutines.yield

class FuncProcessor7_Nv : NvProcessor(), IRemoveDuplicatesProcessorNvs {
    override val funcType: FuncEnum
        get() = FuncEnum.FUNC_7

    override suspend fun processorTimeline(
        outTimeline: NvsTimeline?, renderModel: RenderModel, targetWidth: Int?, targetHeight: Int?, targetFps: Int?
    ): NvsTimeline {
        // Cast to a mutable list so it can be cleared and refilled with the new placements at the
        // end of this method.
        val originalVideoList = renderModel.originalVideoPart as MutableList<DuplicatesPart>
        val timeline = setTimeline(outTimeline, targetWidth, targetHeight, targetFps)
        val videoTrack0 = timeline.getVideoTrackByIndex(0) ?: timeline.appendVideoTrack() ?: throw IllegalArgumentException("创建VideoTrack失败")
        processBefore(outTimeline, videoTrack0)
        videoTrack0.removeAllClips()

        // This second track lies above track 0 and holds the foreground copies of processed parts.
        val videoTrack1 = timeline.appendVideoTrack() ?: throw IllegalArgumentException("创建VideoTrack失败")
        val videoInfo = getVideoInfo(originalVideoList.first().path) ?: throw IllegalArgumentException("获取视频信息失败")
        var curTimelineUs = 0L

        val zoomOffsets = mutableListOf<PointF>()
        // Offsets are drawn uniformly within plus or minus these ranges, for example a width of
        // 1080 gives 1080 * 0.05 = 54, so X falls between -54 and 54.
        val zoomXRange = (videoInfo.width * 0.1 * 0.5)
        val zoomYRange = (videoInfo.height * 0.1 * 0.5)
        repeat(originalVideoList.size) {
            zoomOffsets.add(
                PointF(
                    ((Math.random() * 2 - 1) * zoomXRange).toFloat(),
                    ((Math.random() * 2 - 1) * zoomYRange).toFloat()
                )
            )
        }
        // Audio is added only when this method builds its own timeline; with an outside timeline
        // this stays null and the audio step below is skipped.
        val audioTrack = if (outTimeline == null) timeline.appendAudioTrack() ?: throw IllegalArgumentException("创建AudioTrack失败") else null
        var audioDuration = 0L
        val removeDuplicatesList = mutableListOf<DuplicatesPart>()
        originalVideoList.forEachIndexed { index, part ->
            yield()
            LogUtils.w("${funcType.name}->${index + 1}/${originalVideoList.size}")
            val path = part.path
            // Trim points arrive in milliseconds and are converted to timeline units as ms / 1000
            // * ITC_NV_TIMEBASE.
            val trimIn = (part.trimIn / 1000.0 * ITC_NV_TIMEBASE).toLong()
            val trimOut = (part.trimOut / 1000.0 * ITC_NV_TIMEBASE).toLong()
            // slot is the part's length on the timeline and speed squeezes the trimmed source into it.
            // For example, 4 s of source placed in a 2 s slot gives speed 2.0.
            val slot = ((part.endTimeMs / 1000.0) * ITC_NV_TIMEBASE).toLong() - (part.startTimeMs / 1000.0 * ITC_NV_TIMEBASE).toLong()
            val speed = (trimOut - trimIn).toDouble() / slot
            // Sums source lengths rather than slot lengths, so the later ratio to the cursor gives
            // the average playback speed.
            audioDuration += (trimOut - trimIn)

            // Both branches record the same placement and advance the cursor by the slot, so later
            // parts start where this one ends.
            if (!part.isNeedDeal) {
                addOriginalVideo(videoTrack0, path, index, trimIn, trimOut, speed, renderModel, outTimeline)
                removeDuplicatesList.add(DuplicatesPart(path, trimIn / 1000, trimOut / 1000, curTimelineUs / 1000, (curTimelineUs + slot) / 1000))
                curTimelineUs += slot
            } else {
                // Background copy on track 0 at the cursor, sped up or slowed to fill the slot.
                val videoClip = videoTrack0.addClip(path, curTimelineUs, trimIn, trimOut) ?: throw IllegalArgumentException("创建VideoTrack失败")
                videoClip.changeSpeed(speed, true)
                // Muted first, then given the per-index gain pair from volumeData when one exists
                // for this index.
                if (!renderModel.useVideoOriginalVolume) {
                    videoClip.setVolumeGain(0f, 0f)
                    volumeData.getOrNull(index)?.apply {
                        videoClip.setVolumeGain(x, y)
                    }
                }
                videoClip.imageMotionAnimationEnabled = false
                // Blur plus a 1.1 scale makes the background copy extend past the frame edges
                // behind the foreground.
                videoClip.appendBuiltinFx("Gaussian Blur")?.setFloatVal("Radius", 50.0)
                videoClip.appendBuiltinFx("Transform 2D")?.apply {
                    this.setFloatVal("Scale X", 1.1)
                    this.setFloatVal("Scale Y", 1.1)
                }
                // Foreground copy with the same start, trim and speed, muted so only the track 0
                // clip carries sound, then cropped and shrunk to 0.9.
                val videoClip2 = videoTrack1.addClip(path, curTimelineUs, trimIn, trimOut) ?: throw IllegalArgumentException("创建VideoTrack失败")
                videoClip2.changeSpeed(speed, true)
                videoClip2.setVolumeGain(0f, 0f)
                videoClip2.imageMotionAnimationEnabled = false
                setCropArea(outTimeline, videoClip2, renderModel)
                videoClip2.appendBuiltinFx("Transform 2D")?.apply {
                    this.setFloatVal("Scale X", 0.9)
                    this.setFloatVal("Scale Y", 0.9)
                }
                removeDuplicatesList.add(DuplicatesPart(path, trimIn / 1000, trimOut / 1000, curTimelineUs / 1000, (curTimelineUs + slot) / 1000))
                curTimelineUs += slot
            }
        }
        audioTrack?.apply {
            val path = originalVideoList.firstOrNull()?.path ?: throw IllegalArgumentException("视频不存在")
            val audioClip = this.addClip(path, 0)
            // For example, 12 s of source laid into 6 s of timeline gives an audio speed of 2.0.
            val audioSpeed = audioDuration / curTimelineUs.toDouble()
            audioClip?.changeSpeed(audioSpeed, true)
        }
        // Replaces the parts so callers see positions on the new timeline instead of the source
        // placements.
        originalVideoList.clear()
        originalVideoList.addAll(removeDuplicatesList)
        processEnd(outTimeline, videoTrack0, renderModel)
        return timeline
    }

    override suspend fun processor(
        outTimeline: NvsTimeline?, renderModel: RenderModel, oriAudio: String, width: Int, height: Int, onProgress: ((Float) -> Unit)?
    ): Result<String> {
        val videoList = renderModel.originalVideoPart
        // Any exception thrown inside, including the IllegalArgumentExceptions above, becomes a
        // failed Result.
        return runCatching {
            val videoInfo = getVideoInfo(videoList.first().path) ?: throw IllegalArgumentException("获取视频信息失败")
            val fps = videoInfo.fps
            onProgress?.invoke(0.3f)

            val videoFile = File(
                Util.cacheComposeVideoDir,
                "onlyVideo_${System.currentTimeMillis()}.mp4"
            )
            // Width is rounded down to a multiple of 4 and height to an even number, for example
            // 1082 x 1921 becomes 1080 x 1920.
            val w = videoInfo.width / 4 * 4
            val h = videoInfo.height / 2 * 2
            val timeline = processorTimeline(outTimeline, renderModel, w, h, fps)
            val videoPath = videoFile.absolutePath
            // Render progress from 0 to 100 is mapped into 0.3 to 1.0, so 50 reports 0.65.
            outTimeline ?: compose(timeline, videoPath, h) { progress ->
                onProgress?.invoke(progress / 100f * 0.7f + 0.3f)
            }
            onProgress?.invoke(1f)
            videoPath
        }
    }
}
