/*
 * Builds one Meishe NvsTimeline at construction and wraps it as a composition with an audio group,
 * a main background video line and a picture-in-picture group, each created on first request.
 * Preview playback, seeking, frame grabs and export all go through the shared NvsStreamingContext
 * singleton. Callbacks registered on it in initSysListener keep the playing flag current, report
 * progress and seek results to the IPlayStatus listener, and can switch video elements to software
 * decoding. Public methods take milliseconds while the SDK works in microseconds, so most calls
 * multiply or divide by 1000. After release the timeline is null, and creating a group then
 * throws.
 */
package com.brareto.ms_compose.impl

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import com.meicam.sdk.NvsLiveWindow
import com.meicam.sdk.NvsRational
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import com.brareto.meishe.TimelineHelper
import com.brareto.ms_compose.impl.base.LocationTranslatorImpl
import com.brareto.ms_compose.impl.group.AudioGroupImpl
import com.brareto.ms_compose.impl.group.PipVideoGroup
import com.brareto.ms_compose.impl.group.VideoLineImpl
import com.brareto.ms_compose.impl.manager.GifSourceMgr
import com.brareto.ms_compose.intef.IComposeListener
import com.brareto.ms_compose.intef.IMeiSheCompose
import com.brareto.ms_compose.intef.base.IErrorStatus
import com.brareto.ms_compose.intef.base.ILocationTranslator
import com.brareto.ms_compose.intef.base.IPlayStatus
import com.brareto.ms_compose.intef.ele.IVideoElement
import com.brareto.ms_compose.intef.group.IAudioGroup
import com.brareto.ms_compose.intef.group.IVideoGroup
import com.brareto.ms_compose.intef.group.IVideoLine
import com.brareto.ms_compose.util.FileDirHelper
import com.brareto.ms_tl.bar.MeasureTime
import com.brareto.ms_tl.bar.intef.IMeasureTime
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.IDGenerator
import com.brareto.utils_standard.util.LogUtils
import java.io.File
import java.util.Hashtable
import kotlin.math.min

/**
 * Width and height passed in are rounded down in init before the timeline is built, so the getters
 * may return smaller values than were given.
 */
class MeiSheComposeImpl(var width: Int, var height: Int, val fps: Int = 30) : IMeiSheCompose {
    /**
     * Null only after release; every playback, seek and export call reads it.
     */
    private var mTimeLine: NvsTimeline?
    private var liveWindow: NvsLiveWindow? = null
    private var mGifSourceMgr: GifSourceMgr? = null
    private var mLocationTranslator: ILocationTranslator? = null
    /**
     * Set by cancelCompose and reset at the start of each compose; while true, onCompileFinished
     * reports nothing.
     */
    var isManualCanceled: Boolean = false

    init {
        // Rounds width down to a multiple of 4 and height to a multiple of 8, e.g. 1081x1921
        // becomes 1080x1920.
        width = width / 4 * 4
        height = height / 8 * 8
        mTimeLine = TimelineHelper(
            width,
            height,
            fps
        )
            .createTimelineNoTransition()
        // Runs after the timeline exists, so the callbacks are in place before any playback.
        initSysListener()
    }

    private var mAudioGroup: IAudioGroup? = null
    private var mMainBgGroup: IVideoLine? = null
    private var mPipVideoGroup: IVideoGroup? = null

    /**
     * When set, it replaces the timeline duration in getDurationMills, and so also sets the export
     * length and the frame-grab clamp.
     */
    private var mCustomDurationMs: Long? = null
    private var mPlayStatusListener: IPlayStatus? = null
    private var mErrorStatusListener: IErrorStatus? = null
    /**
     * Set by play and cleared by pause and by the stop and end callbacks; pause and refresh rely
     * on it.
     */
    private var mIsPlaying = false

    // 预览时的播放区间 => 单位毫秒
    private var playingRangeInMs: Long? = null

    var mMeasureTime: IMeasureTime = MeasureTime()

    /**
     * When true, a hardware decode error switches every video element in the main line and PiP
     * lines to software decoding.
     */
    private var isAutoEnableSoftWareEncoder: Boolean = true

    override fun initSysListener() {
        NvsStreamingContext.getInstance().setPlaybackCallback(object : NvsStreamingContext.PlaybackCallback {
            override fun onPlaybackStopped(nvsTimeline: NvsTimeline) {
                mIsPlaying = false
            }

            override fun onPlaybackEOF(nvsTimeline: NvsTimeline) {
                mPlayStatusListener?.onPlayEnd()
                mIsPlaying = false
                // Returns to the start of the range last played, in ms, or to 0 after a full play
                // where the range was cleared.
                seekToMills(playingRangeInMs ?: 0L)
            }

            override fun onPlaybackPreloadingCompletion(nvsTimeline: NvsTimeline) {

            }
        })

        // Duration and position arrive in microseconds and are passed on in milliseconds.
        NvsStreamingContext.getInstance().setPlaybackCallback2 { nvsTimeline, currentPosition ->
            mPlayStatusListener?.onProgress(nvsTimeline.duration / 1000, currentPosition / 1000)
        }


        NvsStreamingContext.getInstance()
            .setSeekingCallback { nvsTimeline, timestamp ->
                val progress =
                    if (timestamp >= nvsTimeline.duration - 5000) {
                        // 距结尾不足 5000 微秒时按进度 1 处理
                        1F
                    } else {
                        // E.g. timestamp 2,500,000 on a 10,000,000 µs timeline gives 0.25. A
                        // zero-length timeline takes the branch above, so there is no division by
                        // zero.
                        timestamp * 1F / nvsTimeline.duration
                    }
                mPlayStatusListener?.onSeekComplete(progress)
            }

        //监听硬编、硬解错误，可以在回调里进行软编、软解降级操作
        NvsStreamingContext.getInstance()
            .setHardwareErrorCallback { errorCode, info ->
                LogUtils.e("美摄视频解码异常：errrorType=$errorCode msg=$info")
                // Codes 0 and 1 are handled as decode failures; other codes are only logged.
                if (errorCode == 0 || errorCode == 1) {
                    //硬解失败回调
                    mErrorStatusListener?.onVideoDecodeError()
                    if (isAutoEnableSoftWareEncoder) {
                        LogUtils.e("美摄视频解码异常：自动转成软编码...")
                        // Iterates over a copy of the element list, so changes to the group's own
                        // list cannot disturb the loop; non-video elements are skipped.
                        mMainBgGroup?.getAllElementList()?.toMutableList()?.forEach { blockElement ->
                            (blockElement as? IVideoElement)?.let {
                                if (it.isVideo()) {
                                    it.setSoftWareDecoding()
                                }
                            }
                        }
                        // Applies the same switch to each element of each PiP line.
                        mPipVideoGroup?.getAllLineList()?.toMutableList()?.forEach { line ->
                            line.getAllElementList().toMutableList().forEach { blockElement ->
                                (blockElement as? IVideoElement)?.let {
                                    if (it.isVideo()) {
                                        it.setSoftWareDecoding()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        NvsStreamingContext.getInstance()
            .setPlaybackExceptionCallback { _, errorCode, info ->
                LogUtils.e("美摄播放异常：errrorType=$errorCode msg=$info")
            }
    }

    override fun onPreviewSizeChanged() {
    }

    override fun onTimelineChanged() {
        // Forwards only to groups already created; groups never requested are skipped.
        mAudioGroup?.onTimelineChanged()
        mMainBgGroup?.onTimelineChanged()
        mPipVideoGroup?.onTimelineChanged()
    }

    /**
     * A custom duration wins; otherwise the timeline duration in µs divided by 1000, or 0 after
     * release.
     */
    override fun getDurationMills(): Long = if (mCustomDurationMs != null) {
            mCustomDurationMs!!
        } else {
            (mTimeLine?.duration ?: 0) / 1000
        }

    /**
     * Position is read in microseconds and returned in milliseconds, 0 once the timeline is
     * released.
     */
    override fun getCurTimeMills(): Long = if (mTimeLine == null) {
            0
        } else {
            NvsStreamingContext.getInstance().getTimelineCurrentPosition(mTimeLine) / 1000
        }

    override fun getLocationTranslator(): ILocationTranslator {
        // When no translator is stored, a new one is built over this composition and the current
        // live window, which may still be null if no preview was set.
        return if (mLocationTranslator != null) {
            mLocationTranslator!!
        } else {
            LocationTranslatorImpl(this, liveWindow)
        }
    }

    override fun setPlayStatusListener(status: IPlayStatus?) {
        mPlayStatusListener = status
    }

    override fun setErrorStatusListener(listener: IErrorStatus?) {
        mErrorStatusListener = listener
    }

    /**
     * With both points, clamps them to 0 and the timeline duration and always restarts, e.g. -500
     * and 12,000,000 on a 10,000,000 µs timeline plays 0 to 10,000,000. Otherwise it resumes from
     * the current position to the end, only if not already playing.
     */
    override fun play(inPointUs: Long?, outPointUs: Long?) {
        mTimeLine?.let {
            if (inPointUs != null && outPointUs != null) {
                var endTime: Long = outPointUs
                var startTime: Long = inPointUs
                endTime = if (endTime > it.duration) it.duration else endTime
                startTime = if (startTime < 0) 0 else startTime
                Log.e("MeiSheCompose", "play $startTime ~ $endTime")
                NvsStreamingContext.getInstance().playbackTimeline(
                    it,
                    startTime, endTime,
                    1, true,
                    0
                )
                mIsPlaying = true
                // Saved in ms so the end-of-playback callback can seek back to the range start.
                playingRangeInMs = startTime / 1000
            } else if (!mIsPlaying) {
                NvsStreamingContext.getInstance().playbackTimeline(
                    it,
                    NvsStreamingContext.getInstance().getTimelineCurrentPosition(it),
                    it.duration,
                    1, true,
                    0
                )
                mIsPlaying = true
                // Cleared so the end-of-playback callback returns to 0.
                playingRangeInMs = null
            }
        }
    }

    override fun pause() {
        // Does nothing unless the flag says playing, so a repeated pause is a no-op.
        if (mTimeLine != null && mIsPlaying) {
            mIsPlaying = false
            NvsStreamingContext.getInstance().pausePlayback()
        }
    }

    override fun isPlaying(): Boolean {
        return mIsPlaying
    }

    override fun refresh() {
        // While paused, seeks to the current position again to redraw the frame after edits.
        if (!isPlaying()) {
            val timelineCurrentPosition =
                NvsStreamingContext.getInstance().getTimelineCurrentPosition(mTimeLine)
            NvsStreamingContext.getInstance()
                .seekTimeline(
                    mTimeLine,
                    timelineCurrentPosition,
                    1,
                    2
                )
        }
    }

    override fun seekToMills(mills: Long) {
        mTimeLine?.let {
            // E.g. 1500 ms becomes 1,500,000 µs; nothing happens after release.
            NvsStreamingContext.getInstance().seekTimeline(
                it,
                mills * 1000,
                1,
                2
            )
        }
    }

    override fun getMainAudioGroup(): IAudioGroup {
        if (mAudioGroup == null) {
            // Created on first call and reused; requires the timeline not to be released.
            mAudioGroup = AudioGroupImpl(this, mTimeLine!!)
        }
        return mAudioGroup!!
    }

    override fun getMainBgVideoLine(): IVideoLine {
        if (mMainBgGroup == null) {
            // A fresh track is appended and moved to index 0, so the main line occupies track 0
            // even when other tracks were appended before it.
            val nvsVideoTrack = mTimeLine!!.appendVideoTrack()
            if (nvsVideoTrack.index != 0) {
                mTimeLine!!.moveVideoTrack(nvsVideoTrack.index, 0)
            }
            mMainBgGroup = VideoLineImpl(this, mTimeLine!!, nvsVideoTrack)
        }
        return mMainBgGroup!!
    }

    override fun getPipGroup(): IVideoGroup {
        if (mPipVideoGroup == null) {
            mPipVideoGroup = PipVideoGroup(this, mTimeLine!!)
        }
        return mPipVideoGroup!!
    }

    override fun getPreview(context: Context): NvsLiveWindow {
        // The window is created and connected once; later calls return it, including one stored by
        // bindPreview.
        if (liveWindow == null) {
            liveWindow = NvsLiveWindow(context)
            liveWindow?.setFillMode(1)
            NvsStreamingContext.getInstance().connectTimelineWithLiveWindow(mTimeLine, liveWindow)
        }
        return liveWindow!!
    }

    /**
     * Stores the view so getPreview and getLocationTranslator use it, then connects it to the
     * timeline if one exists.
     */
    override fun bindPreview(view: NvsLiveWindow) {
        this.liveWindow = view
        view.setFillMode(1)
        mTimeLine?.let {
            NvsStreamingContext.getInstance().connectTimelineWithLiveWindow(
                mTimeLine,
                view
            )
        }
    }

    override fun compose(listener: IComposeListener) {
        // Resets the cancel flag and play range and clears earlier compile callbacks before new
        // ones are set.
        clearCallback()
        // Each export writes to a new file named with a generated ID in the module cache
        // directory.
        val file = File(
            FileDirHelper.getInternalCacheModuleDir(), "ms_" + IDGenerator.createID() + ".mp4"
        )
        // This callback only logs failure details; the listener is told through the callback set
        // below.
        NvsStreamingContext.getInstance()
            .setCompileCallback3 { _, success, errorType, message, flags ->
                if (!success) {
                    LogUtils.e("合成失败: $errorType  $message  $flags")
                }
            }
        NvsStreamingContext.getInstance().setCompileCallback(object : NvsStreamingContext.CompileCallback {
            override fun onCompileProgress(timeline: NvsTimeline, percent: Int) {
                listener.onProgressChange(percent)
            }

            override fun onCompileFinished(timeline: NvsTimeline?) {
                // A cancel suppresses only this report; onCompileFailed still reports to the
                // listener.
                if (isManualCanceled) return
                // Success is judged by the output file existing: a missing file reports -2, a
                // compile failure -1.
                if (FileUtils.isFileExists(file)) {
                    // 合成结束回调
                    LogUtils.e("合成成功==>时长：${getDurationMills()} 路径：$file")
                    listener.onComposeSuccess(file)
                } else {
                    listener.onComposeFailed("合成失败", -2)
                    LogUtils.e("合成失败==>文件不存在，时长：${getDurationMills()} 路径：$file")
                }
            }

            override fun onCompileFailed(timeline: NvsTimeline?) {
                listener.onComposeFailed("合成失败", -1)
                LogUtils.e("合成失败==>时长：${getDurationMills()} 路径：$file")
            }
        })
        val params = Hashtable<String, Any>()
        // Export frame rate as a rational, e.g. fps 30 becomes 30/1.
        params["fps"] = NvsRational(fps, 1)
        NvsStreamingContext.getInstance()
            .setCustomCompileVideoHeight(mTimeLine!!.videoRes.imageHeight)
        // Exports from 0 to getDurationMills in microseconds, so a custom duration sets the
        // exported length.
        NvsStreamingContext.getInstance().compileTimeline(
            mTimeLine,
            0, getDurationMills() * 1000,
            file.absolutePath,
            256,
            2,
            params,
            0
        )
    }

    override fun cancelCompose() {
        // The flag is set before stopping, so a finish callback arriving after the stop is
        // ignored.
        isManualCanceled = true
        NvsStreamingContext.getInstance().stop()
    }

    override fun getMeasureTime(): IMeasureTime {
        return mMeasureTime
    }

    override fun getScreenShotBitmap(mill: Long): Bitmap {
        val currentPosition =
            NvsStreamingContext.getInstance().getTimelineCurrentPosition(mTimeLine)
        // Grabs the frame at the requested time clamped to the duration, e.g. 12000 ms on a 10000
        // ms composition grabs at 10,000,000 µs.
        val bitmap = NvsStreamingContext.getInstance().grabImageFromTimeline(
            mTimeLine, min(getDurationMills(), mill) * 1000, NvsRational(1, 1)
        )
        // Seeks back to the position saved before the grab, so the preview returns to where it
        // was.
        NvsStreamingContext.getInstance().seekTimeline(
            mTimeLine,
            currentPosition,
            1,
            2
        )
        return bitmap
    }

    override fun setDstDurationMs(durationMs: Long) {
        mCustomDurationMs = durationMs
    }

    override fun setDstSize(width: Int, height: Int) {
        // Same rounding as in init, e.g. 721x1281 becomes 720x1280, then resizes the existing
        // timeline.
        this.width = width / 4 * 4
        this.height = height / 8 * 8
        mTimeLine?.changeVideoSize(this.width, this.height)
    }

    override fun setAutoEnableSoftWareEncoder(enable: Boolean) {
        this.isAutoEnableSoftWareEncoder = enable
    }

    override fun getDstWidth(): Int = width
    override fun getDstHeight(): Int = height

    fun getGifSourceManager(): GifSourceMgr {
        // Created on first use; release clears it and drops it, so a later call creates a new one.
        if (mGifSourceMgr == null) {
            mGifSourceMgr = GifSourceMgr()
        }
        return mGifSourceMgr!!
    }

    private fun clearCallback() {
        playingRangeInMs = null
        isManualCanceled = false
        NvsStreamingContext.getInstance().setCompileConfigurations(null)
        NvsStreamingContext.getInstance().setCompileCallback(null)
        NvsStreamingContext.getInstance().setCompileCallback2(null)
    }

    override fun release() {
        // Pausing first stops playback before the timeline is removed from the streaming context.
        pause()
        mTimeLine?.let {
            NvsStreamingContext.getInstance().removeTimeline(it)
        }
        mTimeLine = null
        mGifSourceMgr?.clear()
        mGifSourceMgr = null
    }

}
