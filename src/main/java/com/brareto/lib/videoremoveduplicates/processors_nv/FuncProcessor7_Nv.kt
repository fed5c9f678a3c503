/*
 * Builds an NvsTimeline in which each source part plays twice over the same time span: a blurred
 * copy enlarged by 10% on track 0, and a copy shrunk by 10% on a second track that drifts between
 * random offsets. processorTimeline lays the parts back to back, fits each to its
 * startTimeMs–endTimeMs length by changing speed, and rewrites originalVideoPart in place with the
 * new positions. processor reads size and fps from the first part and calls processorTimeline.
 * When no outer timeline is passed, it also composes the result into a cache file and reports
 * progress from 0.3 to 1.
 */
package com.brareto.lib.videoremoveduplicates.processors_nv

import android.graphics.PointF
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsVideoTrack
import com.brareto.lib.videoremoveduplicates.FuncEnum
import com.brareto.lib.videoremoveduplicates.IRemoveDuplicatesProcessorNvs
import com.brareto.lib.videoremoveduplicates.Util
import com.brareto.lib.videoremoveduplicates.getVideoInfo
import com.brareto.provider.center.videoremoveduplicates.DuplicatesVideoPart
import com.brareto.utils_standard.util.LogUtils
import java.io.File
import kotlinx.coroutines.yield

class FuncProcessor7_Nv : NvProcessor(), IRemoveDuplicatesProcessorNvs {

    override val funcType: FuncEnum
        get() = FuncEnum.FUNC_7

    override suspend fun processorTimeline(
        outTimeline: NvsTimeline?,
        originalVideoPart: MutableList<DuplicatesVideoPart>,
        targetWidth: Int?,
        targetHeight: Int?,
        targetFps: Int?
    ): NvsTimeline {
        val timeline = setTimeline(outTimeline, targetWidth, targetHeight, targetFps)
        // 向视频轨道上添加视频片段，视频资源有几个就添加几个，一个视频资源一个VideoClip
        var videoTrack0: NvsVideoTrack? = timeline.getVideoTrackByIndex(0)
        if (videoTrack0 == null) {
            videoTrack0 = timeline.appendVideoTrack()
        }
        // Fails the call if track 0 could be neither fetched nor appended.
        videoTrack0 ?: throw IllegalArgumentException("创建VideoTrack失败")

        // Runs while track 0 still holds its old clips, because they are all removed right after.
        this.processBefore(outTimeline, videoTrack0)
        videoTrack0.removeAllClips()
        // Holds the smaller, moving copy of each part at the same positions as track 0.
        val videoTrack1 = timeline.appendVideoTrack() ?: throw IllegalArgumentException("创建VideoTrack失败")

        var lastMaxTime = 0L
        // 所有新增的片段
        val newList = mutableListOf<DuplicatesVideoPart>()
        var totalOldDuration = 0L
        val videoInfo = getVideoInfo(originalVideoPart.first().path) ?: throw IllegalArgumentException("获取视频信息失败")
        val pointList = ArrayList<PointF>()
        // Offsets reach up to ±5% of the frame. For example, a width of 1920 gives 96, so x falls
        // in [-96, 96).
        val pointRangX = videoInfo.width * 0.1 * 0.5
        val pointRangY = videoInfo.height * 0.1 * 0.5
        originalVideoPart.forEach { _ ->
            val x = (Math.random() * 2 - 1) * pointRangX
            val y = (Math.random() * 2 - 1) * pointRangY
            pointList.add(PointF(x.toFloat(), y.toFloat()))
        }
        // Only a freshly built timeline gets an audio track. With outTimeline given, audioTrack is
        // null and no audio clip is added.
        val audioTrack = if (outTimeline == null) {
            timeline.appendAudioTrack() ?: throw IllegalArgumentException("创建AudioTrack失败")
        } else null
        originalVideoPart.forEachIndexed { index, videoPart ->
            yield()
            LogUtils.w("${funcType.name}->${index + 1}/${originalVideoPart.size}")
            val audioPath = videoPart.path
            // Part times are in milliseconds; they are turned into seconds and then scaled by
            // ITC_NV_TIMEBASE into timeline units.
            val trimIn = (videoPart.trimIn / 1000.0 * ITC_NV_TIMEBASE).toLong()
            val trimOut = (videoPart.trimOut / 1000.0 * ITC_NV_TIMEBASE).toLong()
            val newDuration = (videoPart.endTimeMs / 1000.0 * ITC_NV_TIMEBASE).toLong() - (videoPart.startTimeMs / 1000.0 * ITC_NV_TIMEBASE).toLong()
            // Speed is source length over slot length. For example, 4 s of trimmed source in a 2 s
            // slot gives 2.0.
            val videoSpeed = ((trimOut - trimIn).toDouble()) / (newDuration)
            // The summed source time later sets the audio speed.
            totalOldDuration += trimOut - trimIn

            val videoClip1 = videoTrack0.addClip(audioPath, lastMaxTime, trimIn, trimOut) ?: throw IllegalArgumentException("创建VideoTrack失败")
            videoClip1.changeSpeed(videoSpeed, true)
            // The clip starts muted; a volumeData entry at the same index overrides this with its
            // x and y as the two gains.
            videoClip1.setVolumeGain(0f, 0f)
            volumeData.getOrNull(index)?.let {
                videoClip1.setVolumeGain(it.x, it.y)
            }
            videoClip1.imageMotionAnimationEnabled = false
            videoClip1.appendBuiltinFx("Gaussian Blur")?.let {
                it.setFloatVal("Radius", 50.0)
            }
            videoClip1.appendBuiltinFx("Transform 2D")?.let {
                it.setFloatVal("Scale X", 1.1)
                it.setFloatVal("Scale Y", 1.1)
            }
            val videoClip2 = videoTrack1.addClip(audioPath, lastMaxTime, trimIn, trimOut) ?: throw IllegalArgumentException("创建VideoTrack失败")
            videoClip2.changeSpeed(videoSpeed, true)
            videoClip2.setVolumeGain(0f, 0f)
            videoClip2.imageMotionAnimationEnabled = false
            // The translation is keyframed from this part's point at 0 to the next part's point at
            // newDuration. The last part wraps to pointList[0], so with three parts, part three
            // ends where part one starts.
            videoClip2.appendBuiltinFx("Transform 2D")?.let {
                it.setFloatVal("Scale X", 0.9)
                it.setFloatVal("Scale Y", 0.9)
                val offsetP1 = pointList[index]
                val offsetP2 = if (pointList.size > (index + 1)) pointList[(index + 1)] else pointList[0]
                it.setFloatVal("Trans X", offsetP1.x.toDouble())
                it.setFloatVal("Trans Y", offsetP1.y.toDouble())
                it.setFloatValAtTime("Trans X", offsetP1.x.toDouble(), 0)
                it.setFloatValAtTime("Trans X", offsetP2.x.toDouble(), newDuration)
                it.setFloatValAtTime("Trans Y", offsetP1.y.toDouble(), 0)
                it.setFloatValAtTime("Trans Y", offsetP2.y.toDouble(), newDuration)
            }
            // Trim and position values are stored as timeline units divided by 1000.
            newList.add(
                DuplicatesVideoPart(
                    originalVideoPart[index].path,
                    trimIn / 1000,
                    trimOut / 1000,
                    lastMaxTime / 1000,
                    (lastMaxTime + newDuration) / 1000
                )
            )
            // The next part starts where this one ends, so the parts never overlap.
            lastMaxTime += newDuration
        }
        // Plays the whole file of the first part from time 0, sped by source time over output
        // time. For example, 10 s of trimmed source over 5 s of output gives 2.0.
        audioTrack?.addClip(originalVideoPart.firstOrNull()?.path ?: throw IllegalArgumentException("视频不存在"), 0)?.let {
            val audioRat = totalOldDuration.toDouble() / lastMaxTime
            it.changeSpeed(audioRat, true)
        }
        // Replaces the contents of the caller's list, so the caller sees the retimed parts.
        originalVideoPart.clear()
        originalVideoPart.addAll(newList)

        processEnd(outTimeline, videoTrack0)
        return timeline
    }

    override suspend fun processor(
        outTimeline: NvsTimeline?,
        originalVideoPart: MutableList<DuplicatesVideoPart>,
        oriAudio: String,
        width: Int,
        height: Int,
        onProgress: ((progress: Float) -> Unit)?
    ): Result<String> {
        // Any exception thrown inside, including the IllegalArgumentExceptions, becomes a failed
        // Result.
        return runCatching {
            val videoInfo = getVideoInfo(originalVideoPart.first().path) ?: throw IllegalArgumentException("获取视频信息失败")
            val fps = videoInfo.fps
            onProgress?.invoke(0.3f)
            val videoPath = File(Util.cacheComposeVideoDir, "onlyVideo_" + System.currentTimeMillis() + ".mp4")
            // Width is rounded down to a multiple of 4 and height to a multiple of 2. For example,
            // 1082x1921 becomes 1080x1920.
            val videoWidth = (videoInfo.width / 4) * 4
            val videoHeight = (videoInfo.height / 2) * 2
            val timelineComposeVideo = processorTimeline(outTimeline, originalVideoPart, videoWidth, videoHeight, fps)
            if (outTimeline == null) {
                // Compose progress from 0 to 100 maps onto 0.3 to 1.0. For example, 50 gives 0.65.
                compose(timelineComposeVideo, videoPath.absolutePath, videoHeight) {
                    onProgress?.invoke(0.3f + (it.toFloat() / 100) * 0.7f)
                }
            }
            onProgress?.invoke(1f)
            videoPath.absolutePath
        }
    }
}
