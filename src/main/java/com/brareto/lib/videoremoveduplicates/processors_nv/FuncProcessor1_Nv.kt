/*
 * Rebuilds an NvsTimeline from a list of trimmed video parts and, when no outside timeline is
 * given, renders it to a cached MP4. processor picks a new frame rate, calls processorTimeline,
 * then composes the result. processorTimeline lays each part on video track 0 back to back: each
 * clip is speed-changed to fit its part, shortened by a few frames, zoomed and panned by random
 * offsets. It then adds background blur, original audio, background music and a downloaded LUT
 * filter, and rewrites the caller's part list in place to describe where each clip ended up.
 */
package com.brareto.lib.videoremoveduplicates.processors_nv

import com.meicam.sdk.NvsTimeline
import com.brareto.architecture.base.application
import com.brareto.lib.videoremoveduplicates.FuncEnum
import com.brareto.lib.videoremoveduplicates.IRemoveDuplicatesProcessorNvs
import com.brareto.lib.videoremoveduplicates.Util
import com.brareto.lib.videoremoveduplicates.getVideoInfo
import com.brareto.middle.transmit.DownloadCallback
import com.brareto.middle.transmit.Downloader
import com.brareto.middle.transmit.UIType
import com.brareto.network.optional.transmit.DownloadRequest
import com.brareto.provider.center.videoremoveduplicates.DuplicatesVideoPart
import com.brareto.utils_standard.util.LogUtils
import com.brareto.utils_standard.util.ToastUtils
import java.io.File
import kotlin.random.Random
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.yield

class FuncProcessor1_Nv :
    NvProcessor(), IRemoveDuplicatesProcessorNvs {

    override val funcType: FuncEnum
        get() = FuncEnum.FUNC_1

    /**
     * Fetched through downloadFile at the end of processorTimeline.
     */
    private val lutUrl = "https://assets.example/0814lut.zip"

    /**
     * Passed to AssetLoader.loadAsset as the id for the loaded package.
     */
    private val lutId = "0FBCC8A1-C16E-4FEB-BBDE-D04B91D98A40"

    override suspend fun processorTimeline(
        outTimeline: NvsTimeline?,
        originalVideoPart: MutableList<DuplicatesVideoPart>,
        targetWidth: Int?,
        targetHeight: Int?,
        targetFps: Int?
    ): NvsTimeline {
        val timelineInfo = setTimeline(outTimeline, targetWidth, targetHeight, targetFps)
        // Reuses the first video track when there is one, otherwise appends one; the exception
        // fires only when both return null.
        val videoTrack = timelineInfo.getVideoTrackByIndex(0) ?: timelineInfo.appendVideoTrack()
        ?: throw IllegalArgumentException("创建VideoTrack失败")
        //视频音量、背景模糊、原声、背景音乐
        saveVolumeData(videoTrack)
        // These saves run before removeAllClips, while the track still holds its previous clips;
        // the loop later reads volumeData by clip index.
        saveBackgroundBlurData(videoTrack)
        saveAudioIndexInVideoTrack(outTimeline)
        saveBackgroundAudioIndexInVideoTrack(outTimeline)

        val firstItem = originalVideoPart.first()
        val vInfo =
            getVideoInfo(firstItem.path) ?: throw IllegalArgumentException("获取视频信息失败")

        videoTrack.removeAllClips()

        var startTimeMs = 0L
        //原声
        val audioTrack = if (outTimeline == null) {
            // The original-sound track is created only for a fresh timeline; with a supplied
            // timeline audioTrack stays null and the audio clip after the loop is skipped.
            timelineInfo.appendAudioTrack() ?: throw IllegalArgumentException("创建AudioTrack失败")
        } else {
            null
        }
        var totalDurationForPace = 0L
        if (originalVideoPart.firstOrNull()?.path == null) {
            throw IllegalArgumentException("视频不存在")
        }

        val newOriginalVideoPart = ArrayList<DuplicatesVideoPart>()
        var nAudioCutDuration = 0L
        for (i in originalVideoPart.indices) {
            yield()
            LogUtils.w("${funcType.name}->${i + 1}/${originalVideoPart.size}")
            val part = originalVideoPart[i]

            val timelinePath = part.path
            val timelineInPointMs = part.trimIn
            val timelineOutPointMs = part.trimOut
            val soucePartInPointMs = part.startTimeMs
            val souecPartOutPointMs = part.endTimeMs

            // Millisecond values are scaled into timeline units at ITC_NV_TIMEBASE per second; the
            // trim points are positions in the file, and the part's start and end give the span it
            // must fill.
            val timelineInPointUsed = (timelineInPointMs / 1000.0 * ITC_NV_TIMEBASE).toLong()
            val timelineOutPointUsed = (timelineOutPointMs / 1000.0 * ITC_NV_TIMEBASE).toLong()
            val sourcePartInPointUsed = (soucePartInPointMs / 1000.0 * ITC_NV_TIMEBASE).toLong()
            val sourcePartOutPointUsed = (souecPartOutPointMs / 1000.0 * ITC_NV_TIMEBASE).toLong()

            //1. 变速
            val speedF =
                (timelineOutPointUsed - timelineInPointUsed).toFloat() / (sourcePartOutPointUsed - sourcePartInPointUsed)
            // The pace total sums the file spans before the frame cut and the speed change, so it
            // can differ from the placed length.
            totalDurationForPace += (timelineOutPointUsed - timelineInPointUsed)

            //去掉尾部3~5帧
            val timelineOutPointUsed2 =
                timelineOutPointUsed - ((3..5).random() * 1f / 30 * ITC_NV_TIMEBASE).toLong()

            // The cut removes 3 to 5 frames counted at 30 fps, whatever the source rate.
            // startTimeMs holds timeline units rather than milliseconds, and clips are placed end
            // to end.
            val videoClip = videoTrack.addClip(timelinePath, startTimeMs, timelineInPointUsed, timelineOutPointUsed2)
            videoClip.changeSpeed(speedF, true)
            //变速后片段在时间线上的时长
            val clipDuration = ((timelineOutPointUsed2 - timelineInPointUsed) / speedF).toLong()
            // clipDuration is the length on the timeline after the speed change: a 2 s trim
            // filling a 1 s part gives speed 2, and after a 4-frame cut that is about 0.93 s. The
            // new part keeps the file trim points, and its source range becomes start plus
            // clipDuration, all divided by 1000.
            newOriginalVideoPart.add(
                DuplicatesVideoPart(
                    timelinePath,
                    timelineInPointUsed / 1000,
                    timelineOutPointUsed2 / 1000,
                    sourcePartInPointUsed / 1000,
                    (sourcePartInPointUsed + clipDuration) / 1000,
                )
            )

            //2. 音量
            videoClip.setVolumeGain(0f, 0f)
            // Volume starts muted, and a saved gain pair at the same index overrides it, so clips
            // beyond the saved list stay silent.
            volumeData.getOrNull(i)?.let { volumeData ->
                videoClip.setVolumeGain(volumeData.x, volumeData.y)
            }
            // 禁用ChangeSpeed内置的zoompan
            videoClip.isImageMotionAnimationEnabled = false

            nAudioCutDuration += timelineOutPointMs*1000 - timelineInPointMs*1000


            //3. 缩放、位移、溜边背景
            val trans2dFx = videoClip.appendBuiltinFx("Transform 2D")
            // Scaling to 1.1 adds 5% of the width and height on each side, which matches the
            // largest offset below.
            trans2dFx?.setFloatVal("Scale X", 1.1)
            trans2dFx?.setFloatVal("Scale Y", 1.1)

            //默认0.1的可移动范围
            val defaultDirRateRange = 0.1
            //默认方向距离比例
            val defaultDir2dLevel = 0.5

            // The offset falls within ±(0.1 × 0.5) = ±5% of the source size; a width of 1080 gives
            // a value between −54 and 54.
            val widthValue = (Random.nextFloat() * 2 - 1) * vInfo.width * defaultDirRateRange * defaultDir2dLevel

            val heightValue = (Random.nextFloat() * 2 - 1) * vInfo.height * defaultDirRateRange * defaultDir2dLevel

            trans2dFx?.setFloatVal("Trans X", widthValue)
            trans2dFx?.setFloatVal("Trans Y", heightValue)

            // One axis, picked at random, is keyframed from its random offset at clip start to the
            // full 5% limit on the same side at clipDuration. For example, −20 on a 1080 width
            // moves to −54. The other axis keeps its fixed offset.
            if ((0..1).random() == 0) {
                trans2dFx?.setFloatValAtTime("Trans X", widthValue, 0x0L)
                trans2dFx?.setFloatValAtTime(
                    "Trans X",
                    vInfo.width * defaultDirRateRange * defaultDir2dLevel * (if (widthValue < 0) -1.0 else 1.0),
                    clipDuration
                )
            } else {
                trans2dFx?.setFloatValAtTime("Trans Y", heightValue, 0x0L)
                trans2dFx?.setFloatValAtTime(
                    "Trans Y",
                    vInfo.height * defaultDirRateRange * defaultDir2dLevel * (if (heightValue < 0) -1.0 else 1.0),
                    clipDuration
                )
            }

            // After the loop this holds the total video track length in timeline units.
            startTimeMs += clipDuration
        }


        // The whole first file is added from zero and sped by the summed trim spans divided by the
        // placed length; 10 s of trims placed in 8 s gives a pace of 1.25.
        audioTrack?.addClip(firstItem.path, 0)?.apply {
            val pace = totalDurationForPace.toDouble() / startTimeMs
            this.changeSpeed(pace, true)
        }

        //背景
        addBackgroundBlur(videoTrack)
        //原声
        processAudioTrack(outTimeline)
        //背景音乐
        processBgmTrack(outTimeline)

        // The caller's list is overwritten in place with the computed positions; firstItem was
        // read earlier, so clearing the list does not affect it.
        originalVideoPart.clear()
        originalVideoPart.addAll(newOriginalVideoPart)
        //下载lut并应用
        downloadFile(lutUrl)?.let { path ->
            AssetLoader.loadAsset(0,lutId,File(path),object : AssetLoader.OnAssetLoadListener{
                override fun onLoadSuccess(id: String) {
                    // The LUT covers the full video track from zero at 10% intensity.
                    timelineInfo.addPackagedTimelineVideoFx(
                        0,
                        videoTrack.duration,
                        id
                    ).apply {
                        this.filterIntensity = 0.1f
                    }
                }

                // A failed load only shows a message, and a null download path skips loading
                // altogether; either way the timeline is returned without the filter.
                override fun onLoadFailed(message: String) {
                    ToastUtils.showLong(message)
                }
            })
        }

        return timelineInfo
    }

    override suspend fun processor(
        outTimeline: NvsTimeline?,
        originalVideoPart: MutableList<DuplicatesVideoPart>,
        oriAudio: String,
        width: Int,
        height: Int,
        onProgress: ((progress: Float) -> Unit)?
    ): Result<String> = kotlin.runCatching {
        // Any exception here or inside processorTimeline becomes a failed Result instead of
        // propagating.
        val videoInfo = loadVideoInfo(originalVideoPart.first().path)
        // The rate always changes: 30 fps sources get 25, and any other rate gets 30.
        val newFps = if (videoInfo.fps == 30) {
            25
        } else {
            30
        }
        onProgress?.invoke(0.3f)

        val selectDpi = 4
        // Integer arithmetic makes these equal to the source width and height.
        val newWidth = selectDpi * videoInfo.width / 4
        val newHeight = videoInfo.height * 2 / 2
        val newWidthEven = newWidth
        val newHeightEven = newHeight
        val onlyVideo =
            File(Util.cacheComposeVideoDir, "onlyVideo_${System.currentTimeMillis()}.mp4")
        val newTimeline = processorTimeline(
            outTimeline,
            originalVideoPart,
            newWidthEven,
            newHeightEven,
            newFps
        )
        // Rendering happens only for a fresh timeline; with a supplied timeline the edits stay on
        // that timeline, and the returned path names a file this call did not write.
        if (outTimeline == null) {
            // compose reports 0–100, which is mapped into 0.3–1.0; for example, 50 gives 0.65.
            compose(newTimeline, onlyVideo.absolutePath, videoHeight = newHeightEven,
                onProgress = { v ->
                    onProgress?.invoke(0.3f + v.toFloat() / 100 * 0.7f)
                })
        }

        onProgress?.invoke(1f)
        return@runCatching onlyVideo.absolutePath
    }

    /**
     * Suspends until the download ends and yields the first downloaded file's path, or null on
     * cancel, failure or any exception.
     */
    private suspend fun getLutFilePath() = kotlin.runCatching {
        suspendCancellableCoroutine<String?> { co ->
            val request = DownloadRequest.downloadToDir(
                "https://files.example/lut_0414_cube_1.cube",
                File(application.cacheDir, "lutCacheDir").absolutePath
            )
            Downloader.Builder(request)
                .useStandardTemplate()
                .setUiType(UIType.UI_TYPE_NONE)
                .setDownloadCallback(object : DownloadCallback {
                    override fun onSuccess(downloadedRequests: MutableList<DownloadRequest>?) {
                        // Each callback checks isActive so that a cancelled or already resumed
                        // continuation is not resumed again.
                        if (co.isActive) {
                            co.resume(downloadedRequests?.firstOrNull()?.downloadFile?.absolutePath) {}
                        }
                    }

                    override fun onCancel() {
                        if (co.isActive) {
                            co.resume(null) {}
                        }
                    }

                    override fun onFail() {
                        if (co.isActive) {
                            co.resume(null) {}
                        }
                    }

                    override fun onFail(e: Exception) {
                        if (co.isActive) {
                            co.resume(null) {}
                        }
                    }

                    override fun onProgress(progress: Int) {
                    }
                })
                .build().startDownload(application)
        }
    }.getOrNull()
}
