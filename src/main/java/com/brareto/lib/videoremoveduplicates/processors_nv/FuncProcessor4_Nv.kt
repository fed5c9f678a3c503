/*
 * Turns a list of source parts into an NvsTimeline where each part loses a random 5–10% of its
 * length, and can also render that timeline to an mp4 in the cache directory. processor reads size
 * and fps from the first part's file, calls processorTimeline, and renders only when no outer
 * timeline is passed in. processorTimeline runs its save calls before clearing the video track,
 * rebuilds the clips one after another, and then runs the blur, audio-track and background-music
 * steps. When it finishes, the caller's part list holds the adjusted parts.
 */
package com.brareto.lib.videoremoveduplicates.processors_nv

import com.meicam.sdk.NvsAudioTrack
import com.meicam.sdk.NvsTimeline
import com.brareto.lib.videoremoveduplicates.FuncEnum
import com.brareto.lib.videoremoveduplicates.IRemoveDuplicatesProcessorNvs
import com.brareto.lib.videoremoveduplicates.Util
import com.brareto.lib.videoremoveduplicates.getVideoInfo
import com.brareto.provider.center.videoremoveduplicates.DuplicatesVideoPart
import com.brareto.utils_standard.util.LogUtils
import kotlinx.coroutines.yield
import java.io.File

class FuncProcessor4_Nv : NvProcessor(), IRemoveDuplicatesProcessorNvs {
    override val funcType = FuncEnum.FUNC_4

    override suspend fun processorTimeline(
        outTimeline: NvsTimeline?,
        originalVideoPart: MutableList<DuplicatesVideoPart>,
        targetWidth: Int?,
        targetHeight: Int?,
        targetFps: Int?
    ): NvsTimeline {
        val timeline = setTimeline(
            outTimeline,
            targetWidth, targetHeight, targetFps
        )

        // Reuses track 0 if there is one, otherwise appends a track, and throws if neither works.
        val videoTrack = timeline.getVideoTrackByIndex(0)
            ?: timeline.appendVideoTrack()
            ?: throw IllegalArgumentException("创建VideoTrack失败")

        saveVolumeData(videoTrack)
        saveBackgroundBlurData(videoTrack)
        saveAudioIndexInVideoTrack(outTimeline)
        saveBackgroundAudioIndexInVideoTrack(outTimeline)
        videoTrack.removeAllClips()
        var index = 0L
        var audioTrack: NvsAudioTrack? = null
        // A separate audio track exists only for a new timeline; with outTimeline given,
        // audioTrack stays null and the audio block below is skipped.
        if (outTimeline == null) {
            audioTrack = timeline.appendAudioTrack()
                ?: throw IllegalArgumentException("创建AudioTrack失败")
        }
        var duration = 0L
        // Throws on an empty list; this path is never reassigned, so the audio track gets a single
        // clip from the first part's file.
        var videoPath = originalVideoPart.firstOrNull()?.path
            ?: throw IllegalArgumentException("视频不存在")
        var totalDuration = 0L
        val outputParts = ArrayList<DuplicatesVideoPart>()
        // 取速度
        for (i in originalVideoPart.indices) {
            yield()
            LogUtils.w("${funcType.name}->${i + 1}/${originalVideoPart.size}")
            val item = originalVideoPart[i]
            val path = item.path
            // Converts milliseconds to timeline units: divide by 1000 to get seconds, then
            // multiply by ITC_NV_TIMEBASE.
            var trimIn = ((item.trimIn / 1000.0) * ITC_NV_TIMEBASE).toLong()
            var trimOut = ((item.trimOut / 1000.0) * ITC_NV_TIMEBASE).toLong()
            var startTime = ((item.startTimeMs / 1000.0) * ITC_NV_TIMEBASE).toLong()
            var endTime = ((item.endTimeMs / 1000.0) * ITC_NV_TIMEBASE).toLong()
            val sourceDuration = trimOut - trimIn
            val timelineDuration = endTime - startTime
            // A 4 s source span on a 2 s timeline span gives speed 2.0; the same cutRatio is used
            // on both spans, so cutting keeps this ratio.
            val speed = sourceDuration / timelineDuration.toDouble()
            duration += sourceDuration
            // Each part loses a random 5–10% of both its source span and its timeline span, so its
            // speed is unchanged. With a 10 s span and cutRatio = 0.07, 0.7 s is cut.
            val cutRatio = (5..10).random().toFloat() / 100
            // The first part is shortened at its start, and every later part at its end.
            if (i == 0) {
                // in前移动位置，适用于第一组
                trimIn += (sourceDuration * cutRatio).toLong()
                startTime += (timelineDuration * cutRatio).toLong()
            } else {
                // out后移动位置，适用于其余组
                trimOut -= (sourceDuration * cutRatio).toLong()
                endTime -= (timelineDuration * cutRatio).toLong()
            }
            val currentDuration = endTime - startTime
            // index is the sum of the earlier clips' shortened timeline lengths, so clips sit
            // back-to-back with no gaps.
            val clip = videoTrack.addClip(path, index, trimIn, trimOut)
            if (clip == null) {
                // A clip that fails to add is taken out of duration, so the audio speed counts
                // only clips that were placed.
                duration -= sourceDuration
                continue
            }
            clip.changeSpeed(speed, true)
            clip.setVolumeGain(0F, 0F) // 先静音，再恢复保存的音量
            // Saved volumes are looked up by the part's position in the input list, not by the
            // number of clips actually added.
            val volume = volumeData.getOrNull(i)
            if (volume != null) {
                clip.setVolumeGain(volume.x, volume.y)
            }
            clip.setImageMotionAnimationEnabled(false) // 删除片头片尾动画
            // Positions are divided by 1000 before being stored back in the part.
            outputParts.add(
                DuplicatesVideoPart(
                    path = path,
                    trimIn = trimIn / 1000,
                    trimOut = trimOut / 1000,
                    startTimeMs = startTime / 1000,
                    endTimeMs = endTime / 1000
                )
            )
            totalDuration += currentDuration
            index += currentDuration
        }
        audioTrack?.apply {
            val clip = addClip(videoPath, 0)
            // Total source length over total placed length, e.g. 20 s of source in 18 s gives a
            // speed of about 1.11.
            val speed = duration / index.toDouble()
            clip?.changeSpeed(speed, true)
        }

        addBackgroundBlur(videoTrack)
        // 音频轨道分离
        processAudioTrack(outTimeline)

        // 背景音乐轨道分离
        processBgmTrack(outTimeline)
        // Replaces the caller's list in place, so the caller sees the trimmed parts.
        originalVideoPart.clear()
        originalVideoPart.addAll(outputParts) // 原视频部分替换为调整后的片段
        return timeline
    }

    override suspend fun processor(
        outTimeline: NvsTimeline?,
        originalVideoPart: MutableList<DuplicatesVideoPart>,
        oriAudio: String,
        width: Int,
        height: Int,
        onProgress: ((Float) -> Unit)?
    ): Result<String> {
        return try {
            // first() throws on an empty list; the catch below turns that into Result.failure.
            val first = originalVideoPart.first() // 只需获取第一个视频的宽高fps
            val videoInfo = getVideoInfo(first.path)
                ?: throw IllegalArgumentException("获取视频信息失败")
            val fps = videoInfo.fps
            onProgress?.invoke(0.3f)
            val cutWitch = 4
            val cutHeight = 2
            // Multiplying and dividing by the same factor leaves the source width and height
            // unchanged.
            val frameWidth = videoInfo.width * cutWitch / cutWitch
            val frameHeight = videoInfo.height * cutHeight / cutHeight
            val videoFile =
                File(Util.cacheComposeVideoDir, "onlyVideo_${System.currentTimeMillis()}.mp4")
            processorTimeline(
                outTimeline = outTimeline,
                originalVideoPart = originalVideoPart,
                targetWidth = frameWidth,
                targetHeight = frameHeight,
                targetFps = fps
            ).apply {
                if (outTimeline == null) {
                    // 未传入时间线时，将时间线合成到视频文件
                    compose(this, videoFile.absolutePath, frameHeight) {
                        // Maps render progress 0–100 onto 0.3–0.99, so 50 reports 0.645.
                        onProgress?.invoke(0.3f + 0.69f * (it.toFloat() / 100f))
                    }
                }
            }
            // The path is returned even when outTimeline was given and nothing was rendered.
            val outputPath = videoFile.absolutePath
            onProgress?.invoke(1f)
            Result.success(outputPath)
        } catch (t: Throwable) {
            Result.failure(t)
        }
    }

}
