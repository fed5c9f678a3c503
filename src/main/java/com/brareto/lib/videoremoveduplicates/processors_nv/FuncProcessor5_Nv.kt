/*
 * Rebuilds an NvsTimeline from a list of source video parts. Each part is speed-changed to fit its
 * output slot, zoomed to 110% and shifted by a random offset. The first part loses a short
 * lead-in. After each middle part, a few frames are appended at very slow speed. processorTimeline
 * fills the single video track and, when no outTimeline is given, one audio track; it then
 * rewrites the caller's part list to the adjusted ranges. processor wraps this, composes the
 * result to a cache file and reports progress. getVideoPartsBean computes a parallel back-to-back
 * layout as VideoPartBean entries.
 */
package com.brareto.lib.videoremoveduplicates.processors_nv

import com.meicam.sdk.NvsTimeline
import com.brareto.lib.videoremoveduplicates.FuncEnum
import com.brareto.lib.videoremoveduplicates.IRemoveDuplicatesProcessorNvs
import com.brareto.lib.videoremoveduplicates.MediaInfo
import com.brareto.lib.videoremoveduplicates.Util
import com.brareto.lib.videoremoveduplicates.VideoPartBean
import com.brareto.lib.videoremoveduplicates.getVideoInfo
import com.brareto.provider.center.videoremoveduplicates.DuplicatesVideoPart
import com.brareto.utils_standard.util.LogUtils
import java.io.File
import kotlin.random.Random
import kotlinx.coroutines.yield

/**
 * 片段按原时长改速，整体放大后随机平移，首段去掉开头一小部分，中间片段之后各插入一小段慢速帧
 */
class FuncProcessor5_Nv : NvProcessor(), IRemoveDuplicatesProcessorNvs {

    override val funcType: FuncEnum
        get() = FuncEnum.FUNC_5

    /**
     * Clips are placed in order at a running cursor, index, in timeline units. Part times arrive
     * in milliseconds and are scaled by ITC_NV_TIMEBASE per second.
     */
    override suspend fun processorTimeline(
        outTimeline: NvsTimeline?,
        originalVideoPart: MutableList<DuplicatesVideoPart>,
        targetWidth: Int?,
        targetHeight: Int?,
        targetFps: Int?
    ): NvsTimeline {
        val newTimeline = setTimeline(outTimeline, targetWidth, targetHeight, targetFps)
        val videoTrack = (newTimeline.getVideoTrackByIndex(0)
            ?: newTimeline.appendVideoTrack())
            ?: throw IllegalArgumentException("创建VideoTrack失败")

        // 保存旧的音量信息
        saveVolumeData(videoTrack)
        // 保存背景模糊信息
        saveBackgroundBlurData(videoTrack)
        // 保存视频轨道的声音
        saveAudioIndexInVideoTrack(outTimeline)
        // 保存视频轨道的背景声音
        saveBackgroundAudioIndexInVideoTrack(outTimeline)

        videoTrack.removeAllClips()
        val videoInfo =
            getVideoInfo(originalVideoPart.first().path) ?: throw IllegalArgumentException("获取视频信息失败")
        var index = 0L
        // A fresh audio track is only made for a new timeline; with an existing outTimeline, audio
        // is left to processAudioTrack and processBgmTrack.
        val audioTrack = if (outTimeline == null) {
            newTimeline.appendAudioTrack()
                ?: throw IllegalArgumentException("创建AudioTrack失败")
        } else null
        var totalInAll = 0L
        val oriAudio = originalVideoPart.firstOrNull()?.path
            ?: throw IllegalArgumentException("视频不存在")
        val newOriParts = mutableListOf<DuplicatesVideoPart>()

        originalVideoPart.forEachIndexed { i, originInfo ->
            yield()
            LogUtils.w("${funcType.name}->${i + 1}/${originalVideoPart.size}")
            val videoPath = originInfo.path
            var trimIn =
                (originInfo.trimIn.toDouble() / 1000 * ITC_NV_TIMEBASE).toLong() //原trimIn
            val trimOut =
                (originInfo.trimOut.toDouble() / 1000 * ITC_NV_TIMEBASE).toLong() //原trimOut
            var startTime =
                (originInfo.startTimeMs.toDouble() / 1000 * ITC_NV_TIMEBASE).toLong()//开始时间
            val endTime =
                (originInfo.endTimeMs.toDouble() / 1000 * ITC_NV_TIMEBASE).toLong()//结束时间
            val inLength = trimOut - trimIn
            val keepLength = endTime - startTime
            // Source length over output length, e.g. 4 s of source in a 2 s slot gives 2.0.
            val speedRate = inLength.toFloat() / keepLength
            totalInAll += inLength

            // The cut is half the source, capped at half a second. For a 2 s source, cutScale =
            // 0.5 s / 2 s = 0.25, so 0.5 s is dropped. A 0.4 s source keeps 0.5 and loses 0.2 s.
            val cutScale =
                run findCorrectScale@{
                    var cutScale = 0.5
                    if (inLength.toDouble() > cutScale * ITC_NV_TIMEBASE) {
                        cutScale = cutScale * ITC_NV_TIMEBASE / inLength.toDouble()
                    }
                    return@findCorrectScale cutScale
                }

            // 首段去掉开头的一小部分
            if (i == 0) {
                trimIn += (inLength.toDouble() * cutScale).toLong()
                // The output start moves by the same fraction, so speedRate stays valid for the
                // shortened clip.
                startTime += (keepLength.toDouble() * cutScale).toLong()
            }

            val myDuration = endTime - startTime

            val clip = videoTrack.addClip(videoPath, index, trimIn, trimOut)
            clip.changeSpeed(speedRate.toDouble(), true)
            clip.setVolumeGain(0f, 0f)
            volumeData.getOrNull(i)?.apply {
                clip.setVolumeGain(this.x, this.y)
            }
            clip.setImageMotionAnimationEnabled(false)
            val zoomFx = clip.appendBuiltinFx("Transform 2D")
            zoomFx?.setFloatVal("Scale X", 1.1)//放大，使左右有小范围的移动
            zoomFx?.setFloatVal("Scale Y", 1.1)//放大，使左右有小范围的移动
            // Offsets reach at most ±5% of the source width and height, which is the margin the
            // 1.1 scale creates on each side.
            val moveRate = Random.nextFloat() * 2 - 1 // -1到1
            val vertical = Random.nextFloat() * 2 - 1
            val moveX = videoInfo.width * moveRate * 0.1 * 0.5
            val moveY = videoInfo.height * vertical * 0.1 * 0.5
            zoomFx?.setFloatVal("Trans X", moveX)
            zoomFx?.setFloatVal("Trans Y", moveY)

            //添加新的要参与合成的videoPart的数据
            newOriParts.add(
                DuplicatesVideoPart(
                    path = videoPath,
                    trimIn = trimIn / 1000,
                    trimOut = trimOut / 1000,
                    startTimeMs = startTime / 1000,
                    endTimeMs = endTime / 1000
                )
            )
            // The cursor advances by the output length, which for the first part already excludes
            // the removed lead-in.
            index += myDuration

            // Slow frames go only between middle parts, so lists of one or two parts get none.
            if (i == 0 || i >= originalVideoPart.size - 1) return@forEachIndexed

            //插入一小段慢速帧，时长为3到5帧（按30帧/秒）
            val duration = (3..5).random() * (1 / 30.0)
            // The source range is duration/100 long and plays at speed 0.01, so it fills exactly
            // duration on the timeline. For 4 frames, duration is 0.133 s, built from 1.33 ms of
            // source just past trimOut.
            val newClip = // 截取的时间范围
                videoTrack.addClip(
                    videoPath,
                    index,
                    trimOut,
                    trimOut + ((duration / 100) * ITC_NV_TIMEBASE).toLong()
                )
            newClip.setImageMotionAnimationEnabled(false)
            newClip.changeSpeed(0.01)
            val newZoomFx = newClip.appendBuiltinFx("Transform 2D")
            newZoomFx?.setFloatVal("Scale X", 1.1)//放大，使左右有小范围的移动
            newZoomFx?.setFloatVal("Scale Y", 1.1)//放大，使左右有小范围的移动
            // The slow clip reuses its part's random offsets, so it lines up with the clip before
            // it.
            val newMoveX = moveRate * videoInfo.width * 0.1 * 0.5
            val newMoveY = videoInfo.height * vertical * 0.1 * 0.5
            newZoomFx?.setFloatVal("Trans X", newMoveX)
            newZoomFx?.setFloatVal("Trans Y", newMoveY)
            index += (duration * ITC_NV_TIMEBASE).toLong()
        }

        audioTrack?.addClip(oriAudio, 0)?.apply {
            // totalInAll counts every part's full source length, including the first part's
            // removed lead-in. The cursor index also includes the inserted slow frames, so the
            // audio is stretched or squeezed to end with the video.
            val audioSpeed = totalInAll.toDouble() / index   //按视频总时长对音频进行改速
            this.changeSpeed(audioSpeed, true)
        }

        //加背景模糊
        addBackgroundBlur(videoTrack)

        // 处理原音频和背景音乐
        processAudioTrack(outTimeline)
        processBgmTrack(outTimeline)

        //重置视频片段的参数
        originalVideoPart.clear()
        // The caller's list now holds the trimmed first-part range. Inserted slow clips are not
        // listed.
        originalVideoPart.addAll(newOriParts)
        // This runs after all clips, including slow inserts, are added, so every clip index on the
        // track is covered.
        videoTrack.clipCount.apply {
            for (i in 0 until this) {
                videoTrack.setBuiltinTransition(i, "")
            }
        }

        return newTimeline
    }

    /**
     * Progress reaches 0.3 before building, maps compose progress 0 to 100 onto 0.3 to 0.99, then
     * ends at 1.
     */
    override suspend fun processor(
        outTimeline: NvsTimeline?,
        originalVideoPart: MutableList<DuplicatesVideoPart>,
        oriAudio: String,
        width: Int,
        height: Int,
        onProgress: ((progress: Float) -> Unit)?
    ): Result<String> {
        return runCatching {
            //遍历视频片段，获取视频片段
            val videoInfo =
                getVideoInfo(originalVideoPart.first().path) ?: throw IllegalArgumentException(
                    "获取视频信息失败"
                )
            val fps = videoInfo.fps
            onProgress?.invoke(0.3f)

            // With integer arithmetic, these keep the source width and height unchanged.
            val myWidth = videoInfo.width * 4 / 4
            val myHeight = videoInfo.height * 2 / 2
            val videoFile =
                File(Util.cacheComposeVideoDir, "onlyVideo_${System.currentTimeMillis()}.mp4")

            val newTimeline =
                processorTimeline(outTimeline, originalVideoPart, myWidth, myHeight, fps)

            // The cache file is only written by compose when a new timeline was built; otherwise
            // the returned path is just the generated name.
            if (outTimeline == null) {
                compose(newTimeline, videoFile.absolutePath, myHeight) {
                    onProgress?.invoke(0.3f + it.toFloat() / 100 * 0.69f)
                }
            }
            onProgress?.invoke(0.99f)
            val finalVideo = videoFile.absolutePath
            onProgress?.invoke(1f)
            return@runCatching finalVideo
        }
    }

    /**
     * Lays parts end to end and returns the summed length in the same millisecond units as trimIn
     * and trimOut. Progress is reported up to 0.3.
     */
    private suspend fun getVideoPartsBean(
        originalVideoPart: List<DuplicatesVideoPart>,
        frameDurationMs: Float,
        videoInfo: MediaInfo,
        videoParts: ArrayList<VideoPartBean>,
        onProgress: ((progress: Float) -> Unit)?
    ): Long {
        var totalDuration = 0L
        var lastIndex = 0L
        originalVideoPart.forEachIndexed { index, originInfo ->
            val nvAvInfo = loadVideoInfo(originInfo.path)
            // 2到5帧的间隔
            val singleDuration = (frameDurationMs * (2..5).random()).toLong()
            val needTotalDuration = originInfo.trimOut - originInfo.trimIn
            // The first part skips 20% of its source. For trimIn 1000 and trimOut 6000,
            // needTotalDuration is 5000 and startIndex is 1000. The part then fills 0 to 4000 and
            // reads source from 2000.
            val startIndex = if (index == 0) (needTotalDuration * 0.2).toLong() else 0L
            // Later parts are lengthened by a gap of 2 to 5 times frameDurationMs.
            val needDuration =
                if (index == 0) needTotalDuration - startIndex else needTotalDuration + singleDuration
            // lastIndex is the running end, so each bean starts where the previous one ended.
            lastIndex += needDuration
            videoParts.add(VideoPartBean(
                originInfo.path,
                "",
                nvAvInfo.width,
                nvAvInfo.height,
                lastIndex - needDuration,
                lastIndex,
                needTotalDuration,
                startIndex + originInfo.trimIn,
                originInfo.trimOut
            ))
            totalDuration += needDuration
            onProgress?.invoke(index.toFloat() / originalVideoPart.size * 0.3f) // 0.3
        }
        return totalDuration
    }
}
