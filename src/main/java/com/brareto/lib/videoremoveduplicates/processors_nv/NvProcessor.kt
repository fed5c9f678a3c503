/*
 * Prepares an NvsTimeline for editing and export, and keeps audio and background-blur settings
 * lined up with video track 0 when its clips change. The caller runs processBefore on the timeline
 * as it is, which saves per-clip volume, blur flags and the video clip under each audio clip. The
 * video track may then be edited, after which processEnd reapplies blur and rebuilds audio track 1
 * and audio track 0 from those saved lists. setTimeline reduces a timeline to one video track with
 * no timeline filters, and compose exports it as a suspend call through the shared
 * NvsStreamingContext. downloadFile fetches a file into the app cache, and loadVideoInfo caches
 * media info per path.
 */
package com.brareto.lib.videoremoveduplicates.processors_nv

import android.graphics.PointF
import com.meicam.sdk.NvsAudioClip
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsVideoTrack
import com.brareto.architecture.base.getApplication
import com.brareto.lib.videoremoveduplicates.MediaInfo
import com.brareto.lib.videoremoveduplicates.getVideoInfo
import com.brareto.meishe.TimelineHelper
import com.brareto.middle.transmit.DownloadCallback
import com.brareto.middle.transmit.Downloader
import com.brareto.middle.transmit.UIType
import com.brareto.network.optional.transmit.DownloadRequest
import com.brareto.provider.center.logger.logD
import java.io.File
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

open class NvProcessor {
    val ITC_NV_TIMEBASE = 1_000_000

    val NV_TIME_BASE = 1_000_000

    /**
     * Parameter names in a clip's property video fx; addBackgroundBlur writes them to set the
     * clip's scale, offset and rotation.
     */
    private val PROPERTY_KEY_SCALE_X = "Scale X"
    private val PROPERTY_KEY_SCALE_Y = "Scale Y"
    private val PROPERTY_KEY_ROTATION = "Rotation"
    private val PROPERTY_KEY_TRANS_X = "Trans X"
    private val PROPERTY_KEY_TRANS_Y = "Trans Y"

    /**
     * A plain HashMap with no eviction, so an entry lasts as long as this processor does.
     */
    private val videoInfoMappings: HashMap<String, MediaInfo> = hashMapOf()

    /**
     * Returns the cached MediaInfo for path, or reads it with getVideoInfo and caches it. A null
     * result throws IllegalArgumentException and is not cached, so a later call for the same path
     * tries again.
     */
    fun loadVideoInfo(path: String): MediaInfo {
        var info = videoInfoMappings[path]
        if (info != null) {
            return info
        }
        info = getVideoInfo(path) ?: throw IllegalArgumentException("获取视频信息失败")
        videoInfoMappings[path] = info
        return info
    }

    /**
     * Returns outTimeline when one is given and then ignores the three targets. Only when it is
     * null must width, height and fps be positive, and a new timeline is built from them. Either
     * way the timeline comes back with only video track 0 and no timeline-level video fx.
     */
    fun setTimeline(
        outTimeline: NvsTimeline?,
        targetWidth: Int?,
        targetHeight: Int?,
        targetFps: Int?
    ): NvsTimeline {
        val timeline = outTimeline ?: run {
            require(targetWidth != null && targetWidth > 0) { "timeline为null时，targetWidth不能为空或<=0" }
            require(targetHeight != null && targetHeight > 0) { "timeline为null时，targetHeight不能为空或<=0" }
            require(targetFps != null && targetFps > 0) { "timeline为null时，targetFps不能为空或<=0" }
            TimelineHelper.createTimeline(
                targetWidth,
                targetHeight,
                targetFps
            )
        }
        //去除多余的视频轨道
        while (timeline.videoTrackCount() > 1) {
            // Removing the last index each time keeps track 0, which is the track the
            // audio-mapping methods read by index.
            timeline.removeVideoTrack(timeline.videoTrackCount() - 1)
        }
        //去除全局滤镜
        while (timeline.lastTimelineVideoFx != null) {
            // Each pass removes the current last fx, so the loop ends once none are left.
            timeline.removeTimelineVideoFx(timeline.lastTimelineVideoFx)
        }
        return timeline
    }

    /**
     * Exports the whole timeline, from 0 to its duration, to outPath. It resumes with outPath on
     * success, or with null when compiling fails or compileTimeline refuses to start. SDK progress
     * values go to onProgress, and cancelling the coroutine stops the streaming context.
     */
    suspend fun compose(
        timeline: NvsTimeline,
        outPath: String,
        videoHeight: Int,
        onProgress: ((Int) -> Unit)?
    ): String? = suspendCancellableCoroutine { continuation ->
        NvsStreamingContext.getInstance().customCompileVideoHeight = videoHeight
        // The callback is registered before compileTimeline so that no event is missed. It lives
        // on the shared singleton, so another compile started on that context would replace it.
        NvsStreamingContext.getInstance().setCompileCallback(object :
            NvsStreamingContext.CompileCallback {
            override fun onCompileProgress(compiledTimeline: NvsTimeline, progress: Int) {
                onProgress?.invoke(progress)
            }

            override fun onCompileFinished(compiledTimeline: NvsTimeline) {
                // The timeline is removed from the context when compiling ends, whether it
                // succeeded or failed. The callback is also cleared so that later compiles do not
                // call into this continuation.
                NvsStreamingContext.getInstance().removeTimeline(timeline)
                NvsStreamingContext.getInstance().setCompileCallback(null)
                // isActive stops a resume after the coroutine has already been cancelled.
                if (continuation.isActive) {
                    continuation.resume(outPath)
                }
            }

            override fun onCompileFailed(compiledTimeline: NvsTimeline) {
                NvsStreamingContext.getInstance().removeTimeline(timeline)
                NvsStreamingContext.getInstance().setCompileCallback(null)
                if (continuation.isActive) {
                    continuation.resume(null)
                }
            }
        })
        continuation.invokeOnCancellation {
            NvsStreamingContext.getInstance().stop()
            NvsStreamingContext.getInstance().setCompileCallback(null)
        }
        // A false return means compiling never started, so no callback will arrive and the
        // continuation is resumed here with null.
        if (!NvsStreamingContext.getInstance().compileTimeline(
            timeline,
            0,
            timeline.duration,
            outPath,
            256,
            2,
            null,
            0
        )) {
            NvsStreamingContext.getInstance().setCompileCallback(null)
            if (continuation.isActive) {
                continuation.resume(null)
            }
        }
    }

    /**
     * Downloads url into a lutCacheDir folder under the app cache and returns the absolute path of
     * the first downloaded file. It returns null on cancel, on failure, on an empty result or on
     * any thrown exception. CancellationException is rethrown so that coroutine cancellation still
     * propagates.
     */
    suspend fun downloadFile(url: String): String? {
        return runCatching {
            suspendCancellableCoroutine<String?> { continuation ->
                val request = DownloadRequest.downloadToDir(
                    url,
                    File(getApplication().cacheDir, "lutCacheDir").absolutePath
                )
                Downloader.Builder(request)
                    .useStandardTemplate()
                    .setUiType(UIType.UI_TYPE_NONE)
                    .setDownloadCallback(object : DownloadCallback {
                        // Each callback checks isActive so that only the first outcome resumes the
                        // continuation. The empty lambda is the onCancellation handler of resume.
                        override fun onCancel() {
                            if (continuation.isActive) {
                                continuation.resume(null) {}
                            }
                        }

                        override fun onProgress(progress: Int) {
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

                        // A null or empty list, or a first entry with no file, gives null.
                        override fun onSuccess(list: MutableList<DownloadRequest>?) {
                            if (continuation.isActive) {
                                continuation.resume(list?.firstOrNull()?.downloadFile?.absolutePath) {}
                            }
                        }
                    })
                    .build()
                    .startDownload(getApplication())
            }
        }.getOrElse { if (it is CancellationException) throw it else null }
    }

    /**
     * Holds one PointF per clip of the track passed to processBefore, with x the left gain and y
     * the right gain, in clip order.
     */
    val volumeData = arrayListOf<PointF>()
    /**
     * Follows the same clip order and is true where that clip's property fx had Background Mode
     * set to Blur.
     */
    private val backgroundBlurData = arrayListOf<Boolean>()

    /**
     * Must run before processEnd on the same instance, because processEnd reads only these lists.
     * The lists are appended to and never cleared in this class, so positions match clip indices
     * only for the first snapshot on an instance. A null timeline still saves volume and blur data
     * but skips both audio mappings.
     */
    fun processBefore(outTimeline: NvsTimeline?, videoTrack: NvsVideoTrack) {
        saveVolumeData(videoTrack)
        saveBackgroundBlurData(videoTrack)
        saveAudioIndexInVideoTrack(outTimeline)
        saveBackgroundAudioIndexInVideoTrack(outTimeline)
    }

    /**
     * Reapplies blur by clip index, then rebuilds voice track 1 and background track 0 against the
     * current video track 0, using the indices and spans that processBefore saved.
     */
    fun processEnd(outTimeline: NvsTimeline?, videoTrack: NvsVideoTrack) {
        addBackgroundBlur(videoTrack)
        processAudioTrack(outTimeline)
        processBgmTrack(outTimeline)
    }

    protected fun saveVolumeData(videoTrack: NvsVideoTrack) {
        val num = videoTrack.clipCount
        for (index in 0 until num) {
            val clip = videoTrack.getClipByIndex(index)
            val data = clip.volumeGain
            volumeData.add(PointF(data.leftVolume.toFloat(), data.rightVolume.toFloat()))
        }
        "saveVolumeData:$volumeData".logD()
    }

    protected fun saveBackgroundBlurData(videoTrack: NvsVideoTrack) {
        val num = videoTrack.clipCount
        for (index in 0 until num) {
            val clip = videoTrack.getClipByIndex(index)
            // A clip with no property fx counts as not blurred.
            backgroundBlurData.add(clip.propertyVideoFx?.getMenuVal("Background Mode") == "Blur")
        }
        "saveBackgroundBlurData:$backgroundBlurData".logD()
    }

    /**
     * Holds, for each clip of audio track 1, the index of the video clip under its midpoint, or -1
     * when there is none.
     */
    private val audioIndexInVideoTrack = arrayListOf<Int>()
    /**
     * Holds that video clip's inPoint and outPoint at snapshot time; processAudioTrack compares
     * them with the clip's later span to get a speed ratio.
     */
    private val audioOriVideoPoint = arrayListOf<Pair<Long, Long>>()
    /**
     * Maps audio track 1 onto video track 0 clip by clip. When no video clip contains the
     * midpoint, the index is -1 and the saved span is (0, 0) if the lookup returns null.
     */
    protected fun saveAudioIndexInVideoTrack(timeline: NvsTimeline?) {
        if (timeline == null) return
        val audioTrack = timeline.getAudioTrackByIndex(1) ?: return
        val videoTrack = timeline.getVideoTrackByIndex(0) ?: return
        val num = audioTrack.clipCount
        for (index in 0 until num) {
            val clip = audioTrack.getClipByIndex(index)
            val indexOfVideo = getIndexOfVideoTrack(clip, videoTrack)
            audioIndexInVideoTrack.add(indexOfVideo)
            val videoClip = videoTrack.getClipByIndex(indexOfVideo)
            audioOriVideoPoint.add(videoClip?.let { it.inPoint to it.outPoint } ?: (0L to 0L))
        }
        "saveAudioIndexInVideoTrack:$audioIndexInVideoTrack".logD()
    }

    /**
     * Holds the same mapping as the two lists above, but for audio track 0; processBgmTrack reads
     * it.
     */
    private val backgroundAudioIndexInVideoTrack = arrayListOf<Int>()
    private val backgroundAudioOriVideoPoint = arrayListOf<Pair<Long, Long>>()

    /**
     * Works like saveAudioIndexInVideoTrack, except that it reads audio track 0 and fills the
     * background lists.
     */
    protected fun saveBackgroundAudioIndexInVideoTrack(timeline: NvsTimeline?) {
        if (timeline == null) return
        val audioTrack = timeline.getAudioTrackByIndex(0) ?: return
        val videoTrack = timeline.getVideoTrackByIndex(0) ?: return
        val num = audioTrack.clipCount
        for (index in 0 until num) {
            val clip = audioTrack.getClipByIndex(index)
            val indexOfVideo = getIndexOfVideoTrack(clip, videoTrack)
            backgroundAudioIndexInVideoTrack.add(indexOfVideo)
            val videoClip = videoTrack.getClipByIndex(indexOfVideo)
            backgroundAudioOriVideoPoint.add(videoClip?.let { it.inPoint to it.outPoint } ?: (0L to 0L))
        }
        "saveBackgroundAudioIndexInVideoTrack:$backgroundAudioIndexInVideoTrack".logD()
    }

    /**
     * Returns the first video clip whose span strictly contains the audio clip's midpoint, else
     * -1. For audio at 2s to 4s the midpoint is 3s, and clips spanning 0s to 3s and 3s to 6s both
     * fail the strict comparisons. An audio clip centred exactly on a cut therefore maps to -1.
     */
    private fun getIndexOfVideoTrack(audioClip: NvsAudioClip, videoTrack: NvsVideoTrack): Int {
        val centerPoint = (audioClip.inPoint + audioClip.outPoint) / 2
        val videoClipNum = videoTrack.clipCount
        for (videoClipIndex in 0 until videoClipNum) {
            val clip = videoTrack.getClipByIndex(videoClipIndex)
            val videoStartTime = clip.inPoint
            val videoEndTime = clip.outPoint
            if (videoStartTime < centerPoint && videoEndTime > centerPoint) {
                return videoClipIndex
            }
        }
        return -1
    }

    /**
     * Reapplies background blur to each clip whose saved flag is true, matching saved flags to
     * current clips by index. A null clip skips only that index. A null property fx after enabling
     * returns from the method and leaves the remaining clips unchanged.
     */
    protected fun addBackgroundBlur(videoTrack: NvsVideoTrack) {
        val num = backgroundBlurData.size
        for (index in 0 until num) {
            val clip = videoTrack.getClipByIndex(index) ?: continue
            if (!backgroundBlurData[index]) continue
            clip.enablePropertyVideoFx(true)
            val propertyVideoFx = clip.propertyVideoFx ?: return
            propertyVideoFx.setMenuVal("Background Mode", "Blur")
            propertyVideoFx.setBooleanVal("Background Blur New Mode Enable", true)
            // 设置背景模糊的模糊半径为240
            propertyVideoFx.setFloatVal("Background Blur Radius", 240.0)

            // 设置背景素材的默认大小
            val propertyScaleX = 1.0
            propertyVideoFx.setFloatVal(PROPERTY_KEY_SCALE_X, propertyScaleX)
            val propertyScaleY = 1.0
            propertyVideoFx.setFloatVal(PROPERTY_KEY_SCALE_Y, propertyScaleY)

            // 设置背景素材位置的偏移
            propertyVideoFx.setFloatVal(PROPERTY_KEY_TRANS_X, 0.0)
            propertyVideoFx.setFloatVal(PROPERTY_KEY_TRANS_Y, 0.0)
            // Rotation is set to 0 as well, so each blurred clip ends with scale 1, no offset and
            // no rotation.
            propertyVideoFx.setFloatVal(PROPERTY_KEY_ROTATION, 0.0)
        }
    }

    /**
     * Rebuilds the background track 0 from runs of consecutive video-clip indices saved for its
     * own clips. Each run gets one looping clip, which starts at the run's first inPoint (0 for
     * the first run) and is trimmed at the run's last outPoint. For example, indices [0,1,2,4]
     * give two runs, [0..2] and [4]. These use original clips 0 and 1.
     */
    protected fun processBgmTrack(timeline: NvsTimeline?) {
        if (timeline == null) return
        val audioTrack = timeline.getAudioTrackByIndex(0) ?: return
        val videoTrack = timeline.getVideoTrackByIndex(0) ?: return
        // An empty track returns before removeAllClips, so it is left untouched.
        if (audioTrack.clipCount == 0) return
        // Only the path of each saved clip is reused; the trims and points are captured, but the
        // rebuilt clips get new positions.
        val clipList = mutableListOf<AudioClipData>()
        val clipCount = audioTrack.clipCount
        for (index in 0 until clipCount) {
            val clip = audioTrack.getClipByIndex(index)
            val path = clip.filePath
            val trimIn = clip.trimIn
            val trimOut = clip.trimOut
            val inPoint = clip.inPoint
            val outPoint = clip.outPoint
            clipList.add(AudioClipData(path, trimIn, trimOut, inPoint, outPoint))
        }
        audioTrack.removeAllClips()
        var inPoint = 0L
        // backgroundAudioIndexInVideoTrack 存储每个背景音乐片段所在的视频片段索引; -1 (no video clip) is left out
        val videoIndexes = backgroundAudioIndexInVideoTrack.filter { it >= 0 }
        val size = videoIndexes.size
        var currentIndex = 0
        for (i in 0 until size) {
            val currentValue = videoIndexes[i]
            // -100 is an end marker that cannot clash with the filtered indices, which are all at
            // least 0.
            val nextValue = videoIndexes.getOrNull(i + 1) ?: -100
            // Trace with video clips at 0-2s, 2-5s, 5-7s, 7-9s and 9-12s and indices [0,1,2,4]. At
            // i=0 and i=1 the loop continues. At i=2 a run ends, clip 0 is added at 0 and trimmed
            // to 7s, and inPoint becomes 9s. At i=3 the last run ends, and clip 1 is added at 9s
            // and trimmed to 3s. The 7-9s gap gets no background audio.
            if (nextValue != -100 && nextValue == currentValue + 1) {
                continue
            }
            val outPoint = videoTrack.getClipByIndex(currentValue).outPoint
            clipList.getOrNull(currentIndex)?.let { clip ->
                val audioClip = audioTrack.addClip(clip.path, inPoint)
                ("添加背景片段:${clip.path}\ninPoint:$inPoint")
                    .logD()
                audioClip?.setLoopAudio(true)
                // The trim out is set to the run's span, outPoint - inPoint, in timeline units.
                audioClip?.changeTrimOutPoint(outPoint - inPoint, false)
            }
            // currentIndex advances once per run, even when clipList has run out and nothing was
            // added.
            currentIndex++
            if (nextValue != -100) {
                inPoint = videoTrack.getClipByIndex(nextValue).inPoint
            }
        }
    }

    /**
     * Rebuilds voice track 1 so that each clip keeps its place relative to its video clip after
     * that clip's span changed. It also lowers the video clip's own sound to 0 while the voice
     * plays.
     */
    protected fun processAudioTrack(timeline: NvsTimeline?) {
        if (timeline == null) return
        val audioTrack = timeline.getAudioTrackByIndex(1) ?: return
        val videoTrack = timeline.getVideoTrackByIndex(0) ?: return
        val clipList = mutableListOf<AudioClipData>()
        var clipCount = audioTrack.clipCount
        for (index in 0 until clipCount) {
            val clip = audioTrack.getClipByIndex(index)
            val path = clip.filePath
            val trimIn = clip.trimIn
            val trimOut = clip.trimOut
            val inPoint = clip.inPoint
            val outPoint = clip.outPoint
            clipList.add(AudioClipData(path, trimIn, trimOut, inPoint, outPoint))
        }
        audioTrack.removeAllClips()
        clipCount = clipList.size
        val clearedVideoIndexes = mutableSetOf<Int>()
        for (index in 0 until clipCount) {
            // A clip is dropped when its saved index is missing or when no current video clip
            // exists at that index.
            val newVideoIndex = audioIndexInVideoTrack.getOrNull(index) ?: continue
            val newVideoClip = videoTrack.getClipByIndex(newVideoIndex) ?: continue
            val newOriVideoPoint = audioOriVideoPoint.getOrNull(index) ?: continue
            val oriVideoTime = (newOriVideoPoint.second - newOriVideoPoint.first).toDouble()
            val newVideoTime = (newVideoClip.outPoint - newVideoClip.inPoint).toDouble()
            // speedRatio is the original span divided by the current span. A video clip that
            // covered 10s to 20s and now covers 4s to 9s gives 10 / 5 = 2.0.
            val speedRatio = oriVideoTime / newVideoTime
            val audioClipData = clipList[index]
            // Gives the offset of the audio start inside its video clip, scaled to the new speed.
            // In the example above, audio at 12s gives (12s - 10s) / 2.0 = 1s, so the clip is
            // placed at 4s + 1s = 5s.
            val fixTimeOffset = ((audioClipData.inPoint - newOriVideoPoint.first) / speedRatio).toLong()
            val inPoint = newVideoClip.inPoint + fixTimeOffset
            ("添加音频片段:${audioClipData.path}\n" +
                    "speed:${speedRatio}\n" +
                    "startTime:$inPoint\n" +
                    "trimIn:${audioClipData.trimIn}\n" +
                    "trimOut:${audioClipData.trimOut}").logD()
            val audioClip = audioTrack.addClip(
                audioClipData.path,
                inPoint,
                audioClipData.trimIn,
                audioClipData.trimOut
            )
            // The same ratio is applied to the audio clip, and duration is read after this, so it
            // is the length after the speed change.
            audioClip.changeSpeed(speedRatio, true)
            val duration = audioClip.outPoint - audioClip.inPoint
            val tail = newVideoClip.outPoint - audioClip.outPoint
            // The threshold is 300 * 1000 time units. When the voice starts within that distance
            // of the clip start and ends within it of the clip end, the video clip's sound is
            // muted outright instead of keyframed.
            if (tail <= 300 * 1000L && fixTimeOffset <= 300 * 1000L) {
                newVideoClip.setVolumeGain(0f, 0f)
            } else {
                // Otherwise gain keyframes are set on the video clip's volume fx at offsets from
                // the clip start, which is what fixTimeOffset measures.
                val volumeFx = newVideoClip.audioVolumeFx
                // Old keyframes are dropped only for the first voice clip placed on this video clip.
                if (clearedVideoIndexes.add(newVideoIndex)) {
                    volumeFx.removeAllKeyframe("Left Gain")
                    volumeFx.removeAllKeyframe("Right Gain")
                }
                // Full gain is held from 0 until one unit before the voice starts. With an offset
                // of 1_000_000 and a duration of 2_000_000, the keyframes are 1 at 0 and 999_999,
                // then 0 at 1_000_000 and 3_000_000, then 1 at 3_000_001 if the tail is long
                // enough.
                if (fixTimeOffset > 300 * 1000L) {
                    volumeFx.setFloatValAtTime(
                        "Left Gain",
                        1.0,
                        0
                    )
                    volumeFx.setFloatValAtTime(
                        "Right Gain",
                        1.0,
                        0
                    )
                    volumeFx.setFloatValAtTime(
                        "Left Gain",
                        1.0,
                        fixTimeOffset - 1
                    )
                    volumeFx.setFloatValAtTime(
                        "Right Gain",
                        1.0,
                        fixTimeOffset - 1
                    )
                }
                volumeFx.setFloatValAtTime(
                    "Left Gain",
                    0.0,
                    fixTimeOffset
                )
                volumeFx.setFloatValAtTime(
                    "Right Gain",
                    0.0,
                    fixTimeOffset
                )
                // The original sound stays silent up to fixTimeOffset plus duration, the voice
                // clip's length after the speed change.
                volumeFx.setFloatValAtTime("Left Gain", 0.0, fixTimeOffset + duration)
                volumeFx.setFloatValAtTime(
                    "Right Gain",
                    0.0,
                    fixTimeOffset + duration
                )
                // Gain returns to 1 one unit after the voice ends only when more than the
                // threshold of the video clip remains; otherwise it stays at 0.
                if (tail > 300 * 1000L) {
                    volumeFx.setFloatValAtTime(
                        "Left Gain",
                        1.0,
                        fixTimeOffset + duration + 1
                    )
                    volumeFx.setFloatValAtTime(
                        "Right Gain",
                        1.0,
                        fixTimeOffset + duration + 1
                    )
                }
            }
        }
    }
}
