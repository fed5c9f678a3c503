/*
 * Re-times each source segment onto one video track so it fills its target slot, shaving a few
 * frames off the end and zooming, cropping and muting the segments that need processing. It then
 * adds one speed-matched audio clip and a downloaded LUT filter. processor drives the work: it
 * picks an output size and a frame rate that differs from the source, then calls
 * processorTimeline. It composes the result to a cache file only when no timeline was passed in.
 * processorTimeline also overwrites renderModel.originalVideoPart with the output timings, so
 * callers read the new layout from that same list.
 */
package com.prilatia.shortdramapush.deduplicate.processors_nv

import com.meicam.sdk.NvsAudioTrack
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsVideoTrack
import com.brareto.architecture.base.application
import com.brareto.middle.transmit.DownloadCallback
import com.brareto.middle.transmit.Downloader
import com.brareto.middle.transmit.UIType
import com.brareto.network.optional.transmit.DownloadRequest
import com.brareto.utils_standard.util.LogUtils
import com.brareto.utils_standard.util.ToastUtils
import com.prilatia.shortdramapush.deduplicate.FuncEnum
import com.prilatia.shortdramapush.deduplicate.IRemoveDuplicatesProcessorNvs
import com.prilatia.shortdramapush.deduplicate.Util
import com.prilatia.shortdramapush.deduplicate.getVideoInfo
import com.prilatia.shortdramapush.providers.deduplicate_nvs.DuplicatesPart
import com.prilatia.shortdramapush.providers.deduplicate_nvs.RenderModel
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.File

/**
 * 速度+滤镜
 * 1.变速
 */
class FuncProcessor1_Nv : IRemoveDuplicatesProcessorNvs, NvProcessor() {

    override val funcType: FuncEnum get() = FuncEnum.FUNC_1
    /**
     * Package id given to AssetLoader together with the file downloaded from lutUrl.
     */
    private val lutId = "0FBCC8A1-C16E-4FEB-BBDE-D04B91D98A40"
    private val lutUrl = "http://lut.example/filter.zip"

    override suspend fun processorTimeline(
        outTimeline: NvsTimeline?,
        renderModel: RenderModel,
        targetWidth: Int?,
        targetHeight: Int?,
        targetFps: Int?
    ): NvsTimeline {
        // The cast lets the list be rewritten in place near the end, which hands the re-timed
        // parts back through renderModel.
        val list = renderModel.originalVideoPart as MutableList<DuplicatesPart>

        val timeline = setTimeline(outTimeline, targetWidth, targetHeight, targetFps)
        var videoTrack: NvsVideoTrack? = timeline.getVideoTrackByIndex(0)
        if (videoTrack == null) {
            videoTrack = timeline.appendVideoTrack()
        }
        requireNotNull(videoTrack) { "创建VideoTrack失败" }
        processBefore(outTimeline, videoTrack)
        // Throws if no video info is found for the first part's path; the returned value is not
        // used.
        getVideoInfo(list.first().path) ?: throw IllegalArgumentException("获取视频信息失败")
        // startTimeNs is the output position where the next clip starts. durationNsNoSpeed sums
        // the source lengths before any speed change. Both are in timeline units.
        var startTimeNs = 0L
        var durationNsNoSpeed = 0L
        videoTrack.removeAllClips()
        var audioTrack: NvsAudioTrack? = null
        // An audio track is created only when building a fresh timeline; with a supplied timeline
        // this method adds no audio.
        if (outTimeline == null) {
            audioTrack = timeline.appendAudioTrack() ?: throw IllegalArgumentException("创建AudioTrack失败")
        }
        val partList = arrayListOf<DuplicatesPart>()
        list.forEachIndexed { index, part ->
            LogUtils.w("${funcType.name}->${index + 1}/${list.size}")
            val path = part.path
            // 原视频 00 开始时间
            val trimIn = (part.trimIn / 1000.0 * ITC_NV_TIMEBASE).toLong()
            val trimOut = (part.trimOut / 1000.0 * ITC_NV_TIMEBASE).toLong()
            val startS = part.startTimeMs / 1000.0
            val endS = part.endTimeMs / 1000.0
            // 计算实际时长和需要的时长
            val realDuration = trimOut - trimIn

            val targetDuration =
                ((endS * ITC_NV_TIMEBASE).toLong() - (startS * ITC_NV_TIMEBASE).toLong())
            // Source length over slot length, e.g. a 10 s trim range placed into an 8 s slot gives
            // speed 1.25.
            var speed = realDuration.toFloat() / targetDuration
            durationNsNoSpeed += realDuration
            //高出去的时间需要裁掉
            var finallyTrimOut = trimOut - ((3..5).random() * 1f / 30 * ITC_NV_TIMEBASE).toLong()
            //避免finallyTrimOut小于trimIn
            if (finallyTrimOut <= trimIn) {
                // Keeps at least one 1/30 s frame so that addClip gets a positive range.
                finallyTrimOut = trimIn + ((1f / 30) * ITC_NV_TIMEBASE).toLong()
            }
            // Untouched parts keep their full trim range, so their output length,
            // realDuration/speed, equals the slot length up to float rounding.
            if (!part.isNeedDeal) {
                addOriginalVideo(videoTrack, path, index, trimIn, trimOut, speed.toDouble(), renderModel, outTimeline)
                val newDurationNs = (realDuration.toFloat() / speed).toLong()
                partList.add(DuplicatesPart(path,trimIn/1000,trimOut/1000,startTimeNs/1000, (startTimeNs + newDurationNs)/1000))
                startTimeNs += newDurationNs
            } else {
                val videoClip = videoTrack.addClip(path, startTimeNs, trimIn, finallyTrimOut)
                // A failed clip is logged and skipped, and startTimeNs is not advanced, so the
                // next clip takes over this slot.
                if (videoClip == null) {
                    LogUtils.e("${funcType.name}--videoClip NULL ->${index + 1}/${list.size},startTime=${startTimeNs},trimIn=${trimIn},finallyTrimOut=${finallyTrimOut}")
                } else {
                    videoClip.changeSpeed(speed, true)
                    // With the example above and 4 frames cut: (10 − 0.133) s / 1.25 ≈ 7.89 s,
                    // which is slightly shorter than the 8 s slot.
                    val newDurationNs = ((finallyTrimOut - trimIn) / speed).toLong()
                    partList.add(DuplicatesPart(path,trimIn/1000,finallyTrimOut/1000,startTimeNs/1000, (startTimeNs + newDurationNs)/1000))
                    if (!renderModel.useVideoOriginalVolume) {
                        // Mutes the clip first, then applies the gain from volumeData at this
                        // index if there is one; parts without an entry stay silent.
                        videoClip.setVolumeGain(0.toFloat(), 0.toFloat())
                        volumeData.getOrNull(index)?.let { v ->
                            videoClip.setVolumeGain(v.x, v.y)
                        }
                    }
                    videoClip.setImageMotionAnimationEnabled(false)
                    setCropArea(outTimeline,videoClip, renderModel)
                    videoClip.appendBuiltinFx("Transform 2D")?.let {
                        it.setFloatVal("Scale X", 1.1)
                        it.setFloatVal("Scale Y", 1.1)
                    }
                    startTimeNs += newDurationNs
                }
            }
        }

        if (audioTrack!=null){
            //处理音频
            val path = list.firstOrNull()?.path ?: throw IllegalArgumentException("视频不存在")
            val audioClip = audioTrack.addClip(path,0L)
            // Ratio of total source length to total output length, so the single clip from the
            // first part spans the whole edit, e.g. 20 s of source laid into 16 s gives 1.25.
            val speed = durationNsNoSpeed.toDouble()/startTimeNs
            audioClip?.changeSpeed(speed, true)
        }

        //添加lut滤镜
        list.clear()
        list.addAll(partList)
        // If the download returns null, no filter is added. If loading fails, only a toast is
        // shown. Either way the timeline is still returned.
        val lutFile = downloadFile(lutUrl)
        if (lutFile != null) {
            AssetLoader.loadAsset(0,lutId, File(lutFile),object : AssetLoader.OnAssetLoadListener {
                override fun onLoadSuccess(packageId: String) {
                    // The filter covers the whole video track at intensity 0.1.
                    timeline.addPackagedTimelineVideoFx(0, videoTrack.duration, packageId).setFilterIntensity(0.1f)
                }
                override fun onLoadFailed(errorMsg: String) {
                    ToastUtils.showLong(errorMsg)
                }
            })
        }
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
        // Any exception, including the checks in processorTimeline, becomes a failed Result.
        return runCatching {
            val oriVideoInfo = loadVideoInfo(renderModel.originalVideoPart.first().path)
            // Picks a frame rate that differs from the source: 30 fps input yields 25, and any
            // other rate yields 30.
            val targetFps = if (oriVideoInfo.fps == 30) 25 else 30
            onProgress?.invoke(0.3f)
            // Rounds the width down to a multiple of 4 and the height down to a multiple of 2,
            // e.g. 1082x1921 becomes 1080x1920.
            val videoW = oriVideoInfo.width / 4 * 4
            val videoH = oriVideoInfo.height / 2 * 2
            val orderFile = File(Util.cacheComposeVideoDir, "onlyVideo_${System.currentTimeMillis()}.mp4")
            val newTimeline = processorTimeline(outTimeline, renderModel, videoW,videoH,targetFps)
            if (outTimeline == null) {
                // Maps compose progress 0–100 onto 0.3–1.0 overall, e.g. 50 gives 0.65. With a
                // supplied timeline nothing is composed here, and only the path is returned.
                compose(newTimeline, orderFile.absolutePath, videoH,{
                    onProgress?.invoke(it.toFloat() / 100 * 0.7f + 0.3f)
                })
            }
            orderFile.absolutePath.apply {
                onProgress?.invoke(1f)
            }
        }
    }

    /**
     * Wraps the callback-based Downloader in a suspend call. It resumes with the downloaded file's
     * path on success and with null on failure or cancel, and runCatching turns any thrown error
     * into null as well.
     */
    private suspend fun getLutFilePath(): String? = runCatching {
        suspendCancellableCoroutine<String?> { continuation ->
            val url = "http://lut.example/filter.cube"
            val cacheDir = File(application.cacheDir,"lutCacheDir").absolutePath
            val request = DownloadRequest.downloadToDir(url, cacheDir)
            Downloader.Builder(request)
                .useStandardTemplate()
                .setUiType(UIType.UI_TYPE_NONE)
                .setDownloadCallback(object : DownloadCallback {
                    override fun onProgress(i: Int) {}
                    override fun onSuccess(downloadList: List<DownloadRequest>?) {
                        // The isActive check avoids resuming a continuation that was already
                        // cancelled or resumed.
                        if (continuation.isActive) {
                            continuation.resume(downloadList?.firstOrNull()?.downloadFile?.absolutePath) {}
                        }
                    }

                    override fun onFail(e: Exception) {
                        if (continuation.isActive) {
                            continuation.resume(null) {}
                        }
                    }

                    override fun onFail() {
                        if (continuation.isActive) {
                            continuation.resume(null) {}
                        }
                    }

                    override fun onCancel() {
                        if (continuation.isActive) {
                            continuation.resume(null) {}
                        }
                    }
                })
                .build().startDownload(application)
        }
    }.getOrNull()

}
