package com.brareto.lib.videoremoveduplicates.processors_nv

import com.meicam.sdk.NvsAudioTrack
import com.meicam.sdk.NvsColor
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsVideoFx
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
import java.io.File
import kotlinx.coroutines.yield

class FuncProcessor2_Nv : NvProcessor(), IRemoveDuplicatesProcessorNvs {
    override val funcType: FuncEnum
        get() = FuncEnum.FUNC_2

    private val ffmpegProvider: FFmpegProvider by ModuleProviderLazy(FFmpegProvider::class.java)
    override suspend fun processorTimeline(
        outTimeline: NvsTimeline?,
        originalVideoPart: MutableList<DuplicatesVideoPart>,
        targetWidth: Int?,
        targetHeight: Int?,
        targetFps: Int?
    ): NvsTimeline {
        val outTimeL = setTimeline(outTimeline, targetWidth, targetHeight, targetFps)
        val videoTrack = outTimeL.getVideoTrackByIndex(0) ?: outTimeL.appendVideoTrack()
        ?: throw IllegalArgumentException("创建VideoTrack失败")

        saveVolumeData(videoTrack)
        saveBackgroundBlurData(videoTrack)
        saveAudioIndexInVideoTrack(outTimeline)
        saveBackgroundAudioIndexInVideoTrack(outTimeline)
        // Second video track that only holds the short fade overlays placed at each clip boundary.
        val needAddBlurForTrack =
            outTimeL.appendVideoTrack() ?: throw IllegalArgumentException("创建VideoTrack失败")

        // recompile
        videoTrack.removeAllClips()

        var currDuration = 0L
        var audioTrack: NvsAudioTrack? = null
        // Only a timeline created here gets an audio track, fed from the first part's file. A
        // timeline passed in keeps its own audio.
        if (outTimeline == null) {
            audioTrack =
                outTimeL.appendAudioTrack() ?: throw IllegalArgumentException("创建AudioTrack失败")
        }
        var duration = 0L

        val firstOrNull = originalVideoPart.firstOrNull()
        val originalAudioFilePath =
            firstOrNull?.path ?: throw IllegalArgumentException("视频不存在")


        // compile
        val clipInfoList = arrayListOf<DuplicatesVideoPart>()
        originalVideoPart.forEachIndexed { index, part ->

            yield()

            LogUtils.w("${funcType.name}->${index + 1}/${originalVideoPart.size}")

            val originalFilePath = part.path

            val duplicatesVideoPart = part
            // Milliseconds to seconds, then to timeline units. trimIn 1500 becomes 1.5 *
            // ITC_NV_TIMEBASE.
            val trimIn =
                (duplicatesVideoPart.trimIn / 1000.0 * ITC_NV_TIMEBASE).toLong()
            val trimOut =
                (duplicatesVideoPart.trimOut / 1000.0 * ITC_NV_TIMEBASE).toLong()

            val startTimeMs =
                (duplicatesVideoPart.startTimeMs / 1000.0 * ITC_NV_TIMEBASE).toLong()
            val endTimeMs =
                (duplicatesVideoPart.endTimeMs / 1000.0 * ITC_NV_TIMEBASE).toLong()
            val originalDuration = trimOut - trimIn
            val targetDuration = endTimeMs - startTimeMs
            duration += originalDuration

            val nvsVideoClip =
                videoTrack.addClip(originalFilePath, currDuration, trimIn, trimOut) ?: return@forEachIndexed
            // Speed is source length over slot length, so the clip fills exactly its target span.
            // A 4 s source in a 2 s slot plays at 2.0.
            nvsVideoClip.changeSpeed(originalDuration.toFloat() / targetDuration, true)

            nvsVideoClip.setVolumeGain(0f, 0f)

            volumeData.getOrNull(index)?.let {
                nvsVideoClip.setVolumeGain(it.x, it.y)
            }
            // Dividing timeline units by 1000 gives the values stored here. This list replaces the
            // caller's parts at the end.
            clipInfoList.add(
                DuplicatesVideoPart(originalFilePath, trimIn / 1000, trimOut / 1000, startTimeMs / 1000, endTimeMs / 1000)
            )


            nvsVideoClip.setSourceBackgroundColor(NvsColor(0f, 0f, 0f, 0f))
            nvsVideoClip.setVolumeGain(0f, 0f)
            nvsVideoClip.imageMotionAnimationEnabled = false


            val lastFx: NvsVideoFx? =
                nvsVideoClip.appendBuiltinFx("Transform 2D")

            val scaleMax = 1.0
            // The zoom steps in thirds and resets every third part. Indexes 0, 1 and 2 start at
            // 1.0, 1.0333 and 1.0667 and end at 1.0333, 1.0667 and 1.1.
            val scaleTarget_1 = (scaleMax + index % 3 * 0.03333333333333333)
            val scaleTarget_2 = (scaleMax + (index % 3 + 1) * 0.03333333333333333)
            lastFx?.setFloatValAtTime("Scale X", scaleTarget_1, 0)
            lastFx?.setFloatValAtTime("Scale Y", scaleTarget_1, 0)

            lastFx?.setFloatValAtTime("Scale X", scaleTarget_2, targetDuration)
            lastFx?.setFloatValAtTime("Scale Y", scaleTarget_2, targetDuration)

            currDuration += targetDuration

            fun isNotRecycleIndex(index: Int): Boolean {
                return originalVideoPart.size == index + 1
            }

            // True for every part but the last, which has no following clip to fade into.
            if (!isNotRecycleIndex(index)) {
                //关键帧黑屏转场动画
                val videoClip = needAddBlurForTrack.addClip(
                    originalFilePath, currDuration, trimOut,
                    trimOut + (0.3333333333333333 / 100 * ITC_NV_TIMEBASE).toLong()
                )
                // currDuration has already moved to the next clip's start. The source span is
                // 0.3333/100 s, and at speed 0.01 it stretches to about 0.3333 s on the track.
                videoClip?.changeSpeed(0.01)
                val lastFx: NvsVideoFx? =
                    videoClip?.appendBuiltinFx("Transform 2D")

                videoClip?.imageMotionAnimationEnabled = false
                // Matches the end zoom of the clip just placed, so the overlay lines up with its
                // last frame.
                lastFx?.setFloatVal("Scale X", scaleTarget_2)
                lastFx?.setFloatVal("Scale Y", scaleTarget_2)
                lastFx?.setFloatValAtTime("Opacity", 1.0, 0)
                lastFx?.setFloatValAtTime("Opacity", 1.0, 0)
                // Fades the overlay from opaque to clear over about a third of a second.
                lastFx?.setFloatValAtTime("Opacity", 0.0, (0.3333333333333333 * NV_TIME_BASE).toLong())
                lastFx?.setFloatValAtTime("Opacity", 0.0, ((0.3333333333333333) * NV_TIME_BASE).toLong())
            }
        }

        audioTrack?.run {
            val presetAudioClip =
                this.addClip(originalAudioFilePath, 0)
            // Summed source length over summed timeline length. 10 s of source in 8 s of timeline
            // plays the audio at 1.25.
            val scale = duration.toDouble() / currDuration
            presetAudioClip?.changeSpeed(scale, true)
        }
        addBackgroundBlur(videoTrack)
        processAudioTrack(outTimeline)
        processBgmTrack(outTimeline)
        // Cleared and refilled in place so the caller's list now holds the rebuilt parts.
        originalVideoPart.clear()
        originalVideoPart.addAll(clipInfoList)
        return outTimeL
    }

    override suspend fun processor(
        outTimeline: NvsTimeline?,
        originalVideoPart: MutableList<DuplicatesVideoPart>,
        oriAudio: String,
        width: Int,
        height: Int,
        onProgress: ((Float) -> Unit)?
    ): Result<String> =
        runCatching {
            //获取视频信息
            val bMMediaInfo = getVideoInfo(originalVideoPart.first().path)
                ?: throw IllegalArgumentException("获取视频信息失败")

            // Milliseconds per frame. At 25 fps this is 40 ms.
            val firstVideoFrameDuration = 1000F / bMMediaInfo.fps

            val videoPartsBean = arrayListOf<VideoPartBean>()

            // 获取被重组视频Part的开始结束时间
            val durations =
                getVideoPartsBean(
                    originalVideoPart,
                    firstVideoFrameDuration,
                    bMMediaInfo,
                    videoPartsBean,
                    onProgress
                )
            if (durations <= 0L) {
                throw IllegalArgumentException()
            }
            onProgress?.invoke(0.3F)

            val targetWidth = (bMMediaInfo.width * 4 / 4)
            val targetHeight = (bMMediaInfo.height * 2 / 2)

            val outFile = File(
                Util.cacheComposeVideoDir, "onlyVideo_${System.currentTimeMillis()}.mp4"
            )

            val timeline =
                processorTimeline(outTimeline, originalVideoPart, targetWidth, targetHeight, bMMediaInfo.fps)
            //简单的nvs合成测试
            if (outTimeline == null) {
                // Maps render progress 0–100 onto 0.3–0.99.
                compose(
                    timeline,
                    outFile.absolutePath,
                    targetHeight
                ) { process ->
                    onProgress?.invoke(0.3F + (process / 100F) * 0.69F)
                }
            }
            onProgress?.invoke(0.99F)

            var resultPath = outFile.absolutePath

            // The original audio goes into the composed file, which exists only without an
            // outTimeline.
            if (outTimeline == null && oriAudio.isNotEmpty()) {
                val duration = Util.getAudioDurationMs(oriAudio) //毫秒
                val changeSpeedPath =
                    ffmpegProvider.audioSpeedChange(oriAudio, duration / durations.toFloat())
                        ?: throw  IllegalArgumentException()
                val audioAddedPath = ffmpegProvider.addAudio2Video(
                    changeSpeedPath,
                    outFile.absolutePath
                ) ?: throw  IllegalArgumentException()
                resultPath = audioAddedPath
            }

            onProgress?.invoke(1F)
            return@runCatching resultPath
        }

    /**
     * 返回视频总时长
     */
    private suspend fun getVideoPartsBean(
        originalVideoPart: MutableList<DuplicatesVideoPart>,
        firstVideoFrameDuration: Float,
        bMMediaInfo: MediaInfo,
        videoPartsBean: ArrayList<VideoPartBean>,
        onProgress: ((Float) -> Unit)?
    ): Long {
        var durations = 0L
        var totalStartTimeMs = 0L
        originalVideoPart.forEachIndexed { index, part ->
            val videoPartInfo = loadVideoInfo(part.path)
            val partTotalDuringMs = part.trimOut - part.trimIn
            val ttsVideoPartTotalStartTimeMs = totalStartTimeMs + partTotalDuringMs
            // 上数三段动画前补10帧
            val ttTsVideoPartTotalEndTimeMs =
                if ((index % 3) == 2) {
                    ttsVideoPartTotalStartTimeMs + (10 * firstVideoFrameDuration).toLong()
                } else {
                    ttsVideoPartTotalStartTimeMs
                }
            videoPartsBean.add(
                VideoPartBean(
                    part.path, "", videoPartInfo.width, videoPartInfo.height, totalStartTimeMs,
                    ttTsVideoPartTotalEndTimeMs, partTotalDuringMs, part.trimIn, part.trimOut
                )
            )
            durations += partTotalDuringMs
            // The next start does not include the 10-frame padding, so the padding never
            // accumulates.
            totalStartTimeMs = ttsVideoPartTotalStartTimeMs
            // Reaches just under 0.3, the value the caller reports next.
            onProgress?.invoke((index / originalVideoPart.size.toFloat() * 0.3F))
        }
        return durations
    }
}
