/*
 * Turns a list of video parts into one output video. processorTimeline rebuilds a Meishe timeline
 * in which each part is speed-changed to fill its target slot, adjacent clips get a Fade
 * transition, and a chroma-keyed watermark clip is tiled on a second video track. When no timeline
 * is passed in, it also adds the main file's audio on a new audio track. processor drives the
 * whole job: it sums the trimmed lengths, rebuilds the timeline, exports it with compose and
 * merges the original audio through the FFmpeg provider, reporting progress as 0–0.3, 0.3–0.99 and
 * 0.99–1. processorTimeline replaces the contents of the caller's part list, and processor reads
 * that list afterwards.
 */
package com.brareto.lib.videoremoveduplicates.processors_nv

import com.meicam.sdk.NvsColor
import com.meicam.sdk.NvsTimeline
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ModuleProviderLazy
import com.brareto.engine.utils.VideoUtils
import com.brareto.lib.videoremoveduplicates.FuncEnum
import com.brareto.lib.videoremoveduplicates.IRemoveDuplicatesProcessorNvs
import com.brareto.lib.videoremoveduplicates.MediaInfo
import com.brareto.lib.videoremoveduplicates.Util
import com.brareto.lib.videoremoveduplicates.VideoPartBean
import com.brareto.lib.videoremoveduplicates.getVideoInfo
import com.brareto.provider.center.ffmpeg.FFmpegProvider
import com.brareto.provider.center.logger.logD
import com.brareto.provider.center.toast.dToast
import com.brareto.provider.center.videoremoveduplicates.DuplicatesVideoPart
import com.brareto.utils_standard.util.LogUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import kotlin.math.ceil
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.yield

//变速 + 淡入淡出转场 + 视频水印 + 随主轨变速的原音频
class FuncProcessor8_Nv : NvProcessor(), IRemoveDuplicatesProcessorNvs {
    /**
     * Resolved lazily on first use, which happens only in the original-audio step of processor.
     */
    private val ffmpegProvider by ModuleProviderLazy(FFmpegProvider::class.java)
    override val funcType: FuncEnum
        get() = FuncEnum.FUNC_8

    override suspend fun processor(
        outTimeline: NvsTimeline?,
        originalVideoPart: MutableList<DuplicatesVideoPart>,
        oriAudio: String,
        width: Int,
        height: Int,
        onProgress: ((Float) -> Unit)?
    ): Result<String> {
        return runCatching {
            // Only the first part's file is probed, and its fps and size are applied to all parts.
            val info = getVideoInfo(originalVideoPart.first().path)
            requireNotNull(info) {
                "获取视频信息失败"
            }
            val fps = info.fps
            val videoParts = arrayListOf<VideoPartBean>()
            // realFrame is one frame in milliseconds, e.g. 1000f / 25 = 40. A sum of trimmed
            // lengths that is zero or negative aborts with an exception, which runCatching turns
            // into a failed Result.
            val totalDuration =
                getVideoPartsBean(originalVideoPart, 1000f / fps, info, videoParts, onProgress)
                    .takeIf { it > 0 } ?: throw IllegalArgumentException()
            onProgress?.invoke(0.3f)
            // The millisecond timestamp gives each run its own file name in the compose cache
            // directory.
            val onlyVideoFile = File(Util.cacheComposeVideoDir, "onlyVideo_${System.currentTimeMillis()}.mp4")
            val sdkOutVideoWidth = info.width * 4 / 4
            val sdkOutVideoHeight = info.height * 2 / 2

            //导出 <=> 0.3-0.99
            val sdkOutTimeline = this@FuncProcessor8_Nv.processorTimeline(
                outTimeline,
                originalVideoPart,
                sdkOutVideoWidth,
                sdkOutVideoHeight,
                fps
            )
            // When the caller supplies a timeline, the export step and the original-audio step
            // are skipped.
            if (outTimeline == null) {
                // Export progress p runs from 0 to 100 and maps onto 0.3–0.99; for example, p = 50
                // gives 0.5 * 0.69 + 0.3 = 0.645.
                this@FuncProcessor8_Nv.compose(
                    sdkOutTimeline,
                    onlyVideoFile.absolutePath,
                    sdkOutVideoHeight
                ) { p ->
                    onProgress?.invoke(p.toFloat() / 100 * 0.69f + 0.3f)
                }
            }
            onProgress?.invoke(0.99f)

            //加音乐 = 0.99-1
            var muteVideoPath = onlyVideoFile.absolutePath
            // With an empty oriAudio, the exported video path is returned unchanged.
            if (outTimeline == null && oriAudio.isNotEmpty()) {
                val audioDurationMs = Util.getAudioDurationMs(oriAudio)
                //原音频按视频时长变速后合入视频
                val composedDuration = originalVideoPart.sumOf { it.endTimeMs - it.startTimeMs }
                // composedDuration is summed from the list after processorTimeline has replaced
                // it, so it uses the converted start and end values. The speed factor is audio
                // length over that sum; for example, 20000 over 10000 gives 2.0.
                val speedAudioPath = ffmpegProvider.audioSpeedChange(oriAudio, audioDurationMs.toFloat() / composedDuration)
                    ?: throw IllegalArgumentException()
                // A null result from either ffmpeg call throws, so the Result fails instead of
                // returning a video without audio.
                muteVideoPath = ffmpegProvider.addAudio2Video(speedAudioPath, onlyVideoFile.absolutePath)
                    ?: throw IllegalArgumentException()
            }
            onProgress?.invoke(1f)

            // The returned path is the exported file, or the audio-merged file when the audio step
            // ran.
            muteVideoPath
        }.onFailure {
            // Cancellation is rethrown so the coroutine stops instead of ending as a failed
            // Result. Every other error is logged and shown as a toast, and the failure still
            // reaches the caller.
            if (it is CancellationException) throw it
            logD("去重8失败:${it.message}")
            dToast("去重8失败:${it.message}")
        }
    }

    /**
     * Walks the parts in order and lays their trimmed lengths end to end from 0. It appends one
     * VideoPartBean per part to videoParts and returns the sum of trimmed lengths, while progress
     * rises from 0 toward 0.3.
     */
    private suspend fun getVideoPartsBean(
        originalVideoPart: List<DuplicatesVideoPart>,
        realFrame: Float,
        videoInfo: MediaInfo,
        videoParts: ArrayList<VideoPartBean>,
        onProgress: ((Float) -> Unit)?
    ): Long {
        //遍历 片段信息，生成 音、轨道信息
        var totalDuration = 0L
        var startTime = 0L
        for ((index, part) in originalVideoPart.withIndex()) {
            val findInfo = loadVideoInfo(part.path)
            val duration = (part.trimOut - part.trimIn)
            val endTime = startTime + duration
            // The bean's end is pushed four frames past the next part's start, e.g. 160 ms at 40
            // ms per frame, so consecutive beans overlap. The stored duration stays the unpadded
            // trimmed length.
            videoParts.add(
                VideoPartBean(
                    part.path,
                    "",
                    findInfo.width,
                    findInfo.height,
                    startTime,
                    endTime + (realFrame * 4).toLong(),
                    duration,
                    part.trimIn,
                    part.trimOut
                )
            )
            totalDuration += duration
            startTime = endTime
            // Progress uses the index before it is incremented, so with 3 parts it reports 0, 0.1
            // and 0.2 and never 0.3 here; processor reports 0.3 next.
            onProgress?.invoke((index.toFloat() / originalVideoPart.size) * 0.3f)
        }
        return totalDuration
    }

    /**
     * Rebuilds video track 0 from the parts, then adds transitions, the watermark track, the main
     * audio and the background blur. Finally it replaces originalVideoPart with the converted
     * parts. It suspends at yield points so the coroutine can be cancelled between clips.
     */
    override suspend fun processorTimeline(
        outTimeline: NvsTimeline?,
        originalVideoPart: MutableList<DuplicatesVideoPart>,
        targetWidth: Int?,
        targetHeight: Int?,
        targetFps: Int?
    ): NvsTimeline {
        val sdkTimeline = this@FuncProcessor8_Nv.setTimeline(outTimeline, targetWidth, targetHeight, targetFps)
        // 获取或创建视频轨道
        val sdkVideoTrack =
            sdkTimeline.getVideoTrackByIndex(0) ?: sdkTimeline.appendVideoTrack()
            ?: throw IllegalArgumentException("创建VideoTrack失败")

        //清空片段前保存原来的参数
        this@FuncProcessor8_Nv.saveVolumeData(sdkVideoTrack)
        this@FuncProcessor8_Nv.saveBackgroundBlurData(sdkVideoTrack)
        this@FuncProcessor8_Nv.saveAudioIndexInVideoTrack(outTimeline)
        this@FuncProcessor8_Nv.saveBackgroundAudioIndexInVideoTrack(outTimeline)

        // Clips are cleared only after the saves above. volumeData is later read by clip index, so
        // the i-th rebuilt clip takes the gain saved from the i-th old clip.
        sdkVideoTrack.removeAllClips()
        var startTime = 0L
        var totalDuration = 0L
        // With an outside timeline no audio track is appended, so the main-audio step below is
        // skipped.
        val sdkAudioTrack = if (outTimeline == null) {
            //只在外部timeline==null时新建音频轨道
            sdkTimeline.appendAudioTrack()
                ?: throw IllegalArgumentException("创建AudioTrack失败")
        } else {
            null
        }

        val mainPath = originalVideoPart.firstOrNull()?.path
            ?: throw IllegalArgumentException("视频不存在")

        //遍历 片段信息，生成 音、轨道信息
        val nVideoPart = arrayListOf<DuplicatesVideoPart>()
        // startTime advances by each part's target length, so clips are placed back to back from 0
        // in list order; totalDuration sums the trimmed source lengths instead.
        originalVideoPart.forEachIndexed { index, part ->
            yield()
            LogUtils.w(this@FuncProcessor8_Nv.funcType.name + "->${(index + 1)}/${originalVideoPart.size}")
            val path = part.path
            // Millisecond values are scaled into the time base by dividing by 1000 and multiplying
            // by ITC_NV_TIMEBASE, with toLong truncating the fraction.
            val sdkTrimIn =
                (((part.trimIn / 1000.0) * ITC_NV_TIMEBASE)
                    .toLong()
                    )

            val sdkTrimOut =
                (((part.trimOut / 1000.0) * ITC_NV_TIMEBASE)
                    .toLong()
                    )
            val sdkStartTime =
                (((part.startTimeMs / 1000.0) * ITC_NV_TIMEBASE)
                    .toLong()
                    )
            val sdkEndTime =
                (((part.endTimeMs / 1000.0) * ITC_NV_TIMEBASE)
                    .toLong()
                    )
            val sdkDuration = sdkTrimOut - sdkTrimIn
            val duration = sdkEndTime - sdkStartTime
            totalDuration += sdkDuration

            val sdkVideoClip = sdkVideoTrack.addClip(
                path,
                startTime,
                sdkTrimIn,
                sdkTrimOut
            )
            // Speed is source length over slot length, so the clip fills exactly its slot; for
            // example, 4000 ms trimmed into a 2000 ms slot gives 2.0.
            sdkVideoClip.changeSpeed(sdkDuration.toDouble() / duration, true)

            // Each clip starts muted and stays silent unless a saved gain exists for its index.
            sdkVideoClip.setVolumeGain(0f, 0f)
            this@FuncProcessor8_Nv.volumeData.getOrNull(index)?.let {
                //找到之前的音量
                sdkVideoClip.setVolumeGain(it.x, it.y)
            }
            // The stored values are the time-base values divided by 1000, and they replace the
            // caller's list at the end.
            nVideoPart.add(
                DuplicatesVideoPart(
                    part.path,
                    sdkTrimIn / 1000,
                    sdkTrimOut / 1000,
                    sdkStartTime / 1000,
                    sdkEndTime / 1000
                )
            )
            startTime += duration
        }
        // 添加转场
        repeat(sdkVideoTrack.getClipCount() - 1) {
            yield()
            // Transition i sits between clip i and clip i+1. One clip, or none, gives no
            // transitions, since repeat does nothing for counts below 1.
            sdkVideoTrack.setBuiltinTransition(it, "Fade")
        }


        // A null path, returned when the asset copy fails, skips the whole watermark step.
        val subtitleFilePath = getSubtitleFilePath()
        if (subtitleFilePath != null) {
            val sdkSubtitleTrack = sdkTimeline.appendVideoTrack()
            val mainPathInfo = getVideoInfo(mainPath)
                ?: throw IllegalArgumentException("获取视频信息失败")
            val subtitleFilePathInfo = VideoUtils.getVideoInfo(subtitleFilePath)
            val duration =
                (subtitleFilePathInfo.durationS * NV_TIME_BASE).toLong()
            val timelineDuration = startTime
            // The watermark file is tiled to cover the main track; for example, a 25 s timeline
            // and a 10 s watermark need ceil(2.5) = 3 clips.
            val clipCount: Int = ceil((timelineDuration).toDouble() / duration).toInt()
            // This local startTime shadows the outer one, so the outer value stays at the main
            // track's end for the audio speed below.
            var startTime = 0L
            repeat(clipCount) {
                yield()
                val clipEnd = startTime + duration
                // The last tile is cut to the remaining time; in the example above, the third clip
                // starts at 20 s and is trimmed to 5 s.
                val sdkSubtitleClip = sdkSubtitleTrack.addClip(
                    subtitleFilePath,
                    startTime,
                    0,
                    if (clipEnd > timelineDuration) {
                        timelineDuration - startTime
                    } else {
                        duration
                    }
                )
                sdkSubtitleClip.setVolumeGain(0f, 0f)
                sdkSubtitleClip.setImageMotionAnimationEnabled(false)
                // The keyer removes the given key color from the watermark clip, and the same
                // color is set as the clip's source background.
                sdkSubtitleClip.appendBuiltinFx("Master Keyer")?.apply {
                    // 定义要移除的颜色
                    val originalKeyColor = NvsColor(0.516f, 0.992f, 0.296f, 1f)
                    sdkSubtitleClip.setSourceBackgroundColor(originalKeyColor)

                    setColorVal("Key Color", originalKeyColor)
                    setBooleanVal("Spill Removal", true)
                    setFloatVal("Spill Removal Intensity", 0.0)
                    setFloatVal("Shrink Intensity", 1.0)
                }
                sdkSubtitleClip.appendBuiltinFx("Transform 2D")?.apply {
                    // 设置水印大小
                    val scale = 0.5
                    setFloatVal("Scale X", scale)
                    setFloatVal("Scale Y", scale)
                    setFloatVal("Opacity", 0.5)
                    // 设置水印位置
                    var translateX = -((mainPathInfo.width - 360) * 0.5)
                    var translateY = -((mainPathInfo.height - 180) * 0.5)
                    // The offsets come from the main file's size; for 1080 x 1920 they are -360
                    // and -870.
                    setFloatVal("Trans X", translateX)
                    setFloatVal("Trans Y", translateY)
                }
                startTime += duration
            }
        }

        //添加主轨原音频，按总时长等比例变速
        sdkAudioTrack?.addClip(mainPath, 0)?.apply {
            // The whole main file's audio is added at 0 and sped up by total trimmed length over
            // timeline length; for example, 8 s of trimmed source in a 4 s timeline gives 2.0.
            this.changeSpeed(totalDuration.toDouble() / startTime, true)
        }


        // 添加背景模糊效果
        this@FuncProcessor8_Nv.addBackgroundBlur(sdkVideoTrack)
        // These run after the clips and tracks are rebuilt, and they receive the same outTimeline.
        processAudioTrack(outTimeline)
        processBgmTrack(outTimeline)

        // The caller's list is mutated in place, and processor relies on this when it sums the
        // parts afterwards.
        originalVideoPart.clear()
        originalVideoPart.addAll(nVideoPart)
        return sdkTimeline
    }

    private fun getSubtitleFilePath(): String? {
        // 从assets复制水印视频到缓存并返回路径
        return copyAssetToCache(
            "waterMark1.mov"
        )
    }

    /**
     * Copies an asset into subtitleCacheDir under the same name and returns the copy's path, or
     * null on any IOException.
     */
    private fun copyAssetToCache(assetFileName: String): String? {
        val assetManager = application.assets
        // This directory is created here if it is missing.
        val cacheDir = File(application.cacheDir, "subtitleCacheDir")
        cacheDir.mkdirs()

        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null

        try {
            // 打开assets中的文件
            inputStream = assetManager.open(assetFileName)

            // 创建缓存目录中的目标文件
            val outFile = File(cacheDir, assetFileName)
            // FileOutputStream truncates an existing file, so each call rewrites the copy in full.
            outputStream = FileOutputStream(outFile)

            // 复制数据
            val buffer = ByteArray(1024)
            var bytesRead: Int
            // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
            while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                outputStream.write(buffer, 0, bytesRead)
            }

            // 返回缓存文件路径
            return outFile.absolutePath
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        } finally {
            // Both streams are closed on every path, including when opening or copying fails part
            // way.
            inputStream?.close()
            outputStream?.close()
        }
    }
}
