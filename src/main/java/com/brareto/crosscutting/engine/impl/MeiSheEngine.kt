/*
 * Wraps one Meishe timeline and the shared NvsStreamingContext singleton behind IEngine, giving
 * playback, seeking, preview binding and MP4 export. The constructor rounds the output size, takes
 * or builds a timeline, appends the main video track and registers global playback, seek and
 * hardware-error callbacks. The audio line, background line, PIP group and caption group are built
 * lazily on first access and share this timeline. The play, stop and EOF callbacks keep mIsPlaying
 * in step. Export swaps in its own compile callbacks and uses isManualCanceled to tell a user
 * cancel from a normal finish.
 */
package com.brareto.crosscutting.engine.impl

import android.content.Context
import android.util.Log
import android.view.View
import com.meicam.sdk.NvsLiveWindow
import com.meicam.sdk.NvsRational
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsVideoTrack
import com.brareto.crosscutting.engine.impl.base.LocationTranslatorImpl
import com.brareto.crosscutting.engine.impl.group.AudioLineImpl
import com.brareto.crosscutting.engine.impl.group.CaptionGroupImpl
import com.brareto.crosscutting.engine.impl.group.PipVideoGroup
import com.brareto.crosscutting.engine.impl.group.VideoLineImpl
import com.brareto.crosscutting.engine.intef.IComposeListener
import com.brareto.crosscutting.engine.intef.IEngine
import com.brareto.crosscutting.engine.intef.IPlayStatus
import com.brareto.crosscutting.engine.intef.base.ILocationTranslator
import com.brareto.crosscutting.engine.intef.group.IAudioLine
import com.brareto.crosscutting.engine.intef.group.ICaptionGroup
import com.brareto.crosscutting.engine.intef.group.IVideoGroup
import com.brareto.crosscutting.engine.intef.group.IVideoLine
import com.brareto.crosscutting.timeline.MeasureTime
import com.brareto.crosscutting.utils.FileManager
import com.brareto.meishe.TimelineHelper
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.LogUtils
import java.io.File
import java.util.Hashtable

/**
 * Times exposed as mills are the timeline's units divided by 1000, and seekToMills multiplies by
 * 1000, so the timeline counts microseconds.
 */
class MeiSheEngine(
    val context: Context,
    width: Int,
    height: Int,
    // 计时工具
    override val measureTime:MeasureTime = MeasureTime(),
    // 外部时间线支持
    outTimeline:NvsTimeline? = null
):IEngine {

    /**
     * Null only if a supplied or created timeline is null; most members then do nothing, while the
     * lazy getters and compose throw on the non-null assertion.
     */
    var mTimeLine:NvsTimeline? = null
    /**
     * Appended once in init before any lazy group exists; the caption group is built on top of
     * this track.
     */
    var mMainVideoTrack:NvsVideoTrack? = null
    // 预览
    var liveWindow:NvsLiveWindow? = null
    // 输出比例
    var width:Int = width
    var height:Int = height

    // 主背景 轨道组
    private var mMainBgGroup:IVideoLine? = null
    // PIP 轨道组
    private var mPipVideoGroup:IVideoGroup? = null
    // 主音频轨
    private var mAudioLine:IAudioLine? = null
    // 字幕组
    private var mCaptionGroup:ICaptionGroup? = null
    // 坐标映射器
    private var mLocationTranslator:ILocationTranslator? = null

    // 手动取消合成标记
    private var isManualCanceled = false
    /**
     * Set by play and cleared by pause, the stop callback and the EOF callback, so it reflects
     * engine calls plus SDK events.
     */
    var mIsPlaying = false
    var mPlayStatusListener: IPlayStatus?= null

    init {
        // Integer division rounds down to a multiple of 4 for width and 2 for height, e.g.
        // 1081x1921 becomes 1080x1920, before the timeline is built with these values.
        this.width = width/4*4
        this.height = height/2 * 2

        // 没有转场的时间线
        mTimeLine = if(null != outTimeline){
            outTimeline
        }else{
            TimelineHelper(this.width,this.height,30).run {
                createTimelineNoTransition()
            }
        }
        // This happens before any lazy group exists, so the main track is the first track the
        // engine appends.
        mTimeLine?.run {
            // 主轨道 main
            mMainVideoTrack = appendVideoTrack()
        }
        // The callbacks go to the singleton context, so a second engine instance replaces this
        // one's listeners.
        initSysListener()
    }

    override fun initSysListener() {
        NvsStreamingContext.getInstance().setPlaybackCallback(object : NvsStreamingContext.PlaybackCallback {
            override fun onPlaybackPreloadingCompletion(nvsTimeline: NvsTimeline?) {
            }

            override fun onPlaybackStopped(nvsTimeline: NvsTimeline?) {
                mIsPlaying = false
            }

            // At end of stream the listener is told first, then the flag is cleared and the
            // timeline seeks back to 0 so the next plain play starts from the beginning.
            override fun onPlaybackEOF(nvsTimeline: NvsTimeline) {
                mPlayStatusListener?.onPlayEnd()
                mIsPlaying = false
                seekToMills(0)
            }
        })

        // 进度
        NvsStreamingContext.getInstance().setPlaybackCallback2 { nvsTimeline, currentPosition ->
            mPlayStatusListener?.run {
                onProgress(
                    nvsTimeline.duration / 1000,
                    currentPosition / 1000
                )
            }
        }

        NvsStreamingContext.getInstance().setSeekingCallback { nvsTimeline, timestamp ->
            val percent = if(timestamp < nvsTimeline.duration - 5000){
                timestamp * 1.0f / nvsTimeline.duration
            }else{
                1f
            }
            mPlayStatusListener?.apply {
                onSeekComplete(percent)
            }
        }

        /**
         * 硬件错误回调：解码异常时切换为软解码
         */
        NvsStreamingContext.getInstance().setHardwareErrorCallback { errorType, msg ->
            LogUtils.e("美摄视频解码异常：errrorType=$errorType msg=$msg")
            // Only error types 0 and 1 switch elements to software decoding; other types are just
            // logged.
            if (errorType == 0 || errorType == 1) {
                LogUtils.e("美摄视频解码异常：自动转成软编码...")
                mMainBgGroup?.run {
                    // toMutableList iterates over a copy, so the element list can change during
                    // the loop without breaking it.
                    this.allVideoList.toMutableList()?.forEach {ele->
                        if(ele is com.brareto.ms_compose.intef.ele.IVideoElement && ele.isVideo()){
                            ele.setSoftWareDecoding()
                        }
                    }
                }
                // Every PIP line is walked too, so each video element on any line gets switched,
                // not just the background ones.
                mPipVideoGroup?.apply {
                    videoLineList.toMutableList()?.forEach {pipLine->
                        pipLine.allVideoList.toMutableList().forEach {ele->
                            if(ele is com.brareto.ms_compose.intef.ele.IVideoElement && ele.isVideo()){
                                ele.setSoftWareDecoding()
                            }
                        }
                    }
                }

            }
        }
    }

    override fun release() {
    }


    /**
     * 获取音频线
     */
    override val mainAudioLine: IAudioLine get() {
        if (null == mAudioLine) {
            // Created once on first access and reused afterwards; a null timeline throws here.
            mAudioLine = AudioLineImpl(mTimeLine!!,this)
        }
        return mAudioLine!!
    }

    /**
     * 主背景 轨道组
     */
    override val mainBgVideoLine: IVideoLine get() {
        if (null == mMainBgGroup){
            mTimeLine!!.run {
                // A fresh track is appended and moved to index 0 so the background line comes
                // ahead of the main track appended in init in track order.
                val videoTrack = appendVideoTrack()
                if(videoTrack.index!=0){
                    moveVideoTrack(videoTrack.index, 0)
                }
                mMainBgGroup = VideoLineImpl(
                    this@MeiSheEngine,
                    this,
                    videoTrack
                )
            }
        }
        return mMainBgGroup!!
    }

    override val pipGroup: IVideoGroup get() {
        if (null == mPipVideoGroup) {
            // Built once from this engine and the timeline, then cached.
            mPipVideoGroup = PipVideoGroup(this,mTimeLine!!)
        }
        return mPipVideoGroup!!
    }

    override val captionGroup: ICaptionGroup get() {
        if(null == mCaptionGroup){
            // Needs both the timeline and the main track, so it throws if init could not append
            // that track.
            mCaptionGroup = CaptionGroupImpl(this,mTimeLine!!,mMainVideoTrack!!)
        }
        return mCaptionGroup!!
    }

    override fun seekToMills(mills: Long) {
        mTimeLine?.run {
            // mills becomes microseconds; e.g. 1500 ms seeks to 1,500,000.
            NvsStreamingContext.getInstance().seekTimeline(
                this,
                mills * 1000,
                1,
                0
            );
        }
    }

    override val durationMills: Long get() {
        // Returns 0 when there is no timeline.
        var duration = mTimeLine?.duration ?: 0
        return duration / 1000
    }

    override val curTimeMills: Long get() {
        var curTimeMills = 0L;
        mTimeLine?.run {
            // Left at 0 when there is no timeline, so the getter reports 0 ms.
            curTimeMills = NvsStreamingContext.getInstance().getTimelineCurrentPosition(mTimeLine)
        }
        return curTimeMills / 1000
    }

    override fun setPlayStatusListener(status: IPlayStatus?) {
        mPlayStatusListener = status
    }

    override fun play(inPointUs: Long?, outPointUs: Long?) {
        mTimeLine?.run {
            // Both bounds must be given for a ranged play; if either is null the whole remaining
            // timeline plays instead.
            if (inPointUs != null && outPointUs != null) {
                // 局部播放
                val inPointTime = if (inPointUs < 0) 0L else inPointUs;
                var outPointTime = outPointUs;
                // 终点时间 可能比时间线 的总时长 大
                val totalDuration = duration;
                if (outPointTime > totalDuration) {
                    outPointTime = totalDuration;
                }
                Log.e("wcz","play $inPointTime ~ $outPointTime")
                NvsStreamingContext.getInstance().playbackTimeline(
                    this, inPointTime, outPointTime, 1, true, 0
                );
                mIsPlaying = true;
            } else {
                // 普通播放
                if (mIsPlaying) return;
                // Resumes from the current position and runs to the end of the timeline.
                NvsStreamingContext.getInstance().playbackTimeline(
                    this,
                    NvsStreamingContext.getInstance().getTimelineCurrentPosition(this),
                    duration,
                    1,
                    true,
                    0
                );
                mIsPlaying = true
            }
        }
    }

    override fun pause() {
        if(null == mTimeLine) return
        // pausePlayback is called only when the flag says playback is running.
        if (mIsPlaying) {
            mIsPlaying = false;
            NvsStreamingContext.getInstance().pausePlayback();
        }
    }

    override val isPlaying: Boolean get() {
        return mIsPlaying
    }

    override fun refresh() {
        mTimeLine?.run {
            // While playing the preview updates by itself, so the redraw seek is only needed when
            // stopped.
            if(!isPlaying){
                // Seeking to the current position redraws that frame after edits, without moving
                // the playhead.
                val timePos = NvsStreamingContext.getInstance().getTimelineCurrentPosition(this)
                NvsStreamingContext.getInstance().seekTimeline(
                    this, timePos,
                    1,
                    2
                )
            }
        }
    }

    // 绑定预览区域
    override fun bindPreview(view: NvsLiveWindow) {
        liveWindow = view
        liveWindow?.run {
            // Replaces any earlier preview; the timeline is linked only when one exists.
            setFillMode(1)

            mTimeLine?.run {
                NvsStreamingContext.getInstance().connectTimelineWithLiveWindow(
                    this,
                    view
                )
            }
        }
    }

    override val prieview: View get() {
        // Creates and connects a live window on first access if bindPreview was not called.
        if(null == liveWindow){
            liveWindow = NvsLiveWindow(context)
            liveWindow!!.run {
                setFillMode(1)
                NvsStreamingContext.getInstance().connectTimelineWithLiveWindow(mTimeLine, this@run)
            }
        }
        return liveWindow!!
    }

    override fun compose(listener: IComposeListener) {
        // Resets the cancel flag and old compile callbacks before new ones are set, so a past
        // cancel does not hide this export's success.
        clearCallback();
        // The millisecond timestamp in the name keeps each export in a separate file in the temp
        // cache.
        val outPutFile = File(FileManager.getTempCacheDir(), "dup_${System.currentTimeMillis()}.mp4")
        mTimeLine!!.run {
            NvsStreamingContext.getInstance().setCompileCallback(object : NvsStreamingContext.CompileCallback {
                override fun onCompileProgress(timeline: NvsTimeline, percent: Int) {
                    listener.onProgressChange(percent)
                }

                override fun onCompileFinished(timeline: NvsTimeline) {
                    // The SDK may still report finished after cancelCompose stops it; then the
                    // partial file is deleted and the listener gets no success.
                    if(!isManualCanceled){
                        listener.onComposeSuccess(outPutFile)
                    }else{
                        FileUtils.delete(outPutFile)
                    }

                }

                override fun onCompileFailed(timeline: NvsTimeline) {
                    // Failure always reports the same message with code -1.
                    listener.onComposeFailed("合成失败", -1)
                }

            })

            val config = Hashtable<String, NvsRational>()
            config.put("fps", NvsRational(30, 1));
            // The export height follows the timeline's current video height, so setDstWH changes
            // it.
            NvsStreamingContext.getInstance().setCustomCompileVideoHeight(
                mTimeLine!!.videoRes.imageHeight
            );
            // Exports the whole timeline from 0 to its duration at the 30 fps set in config.
            NvsStreamingContext.getInstance().compileTimeline(
                this, 0L, this.duration,
                outPutFile.absolutePath,
                256,
                2,
                config,
                0
            );

        }
    }

    override fun cancelCompose() {
        // The flag is set before stopping so the finish callback sees it and deletes the output.
        isManualCanceled = true;
        // 停止合成
        NvsStreamingContext.getInstance().stop();
    }

    override val dstWidth: Int get() {
        return width
    }

    override val dstHeight: Int get() {
        return height
    }

    override fun setDstWH(width: Int, height: Int) {
        this.width = width
        this.height = height

        // Resizes the timeline when one exists; the stored size changes even when there is none.
        mTimeLine?.changeVideoSize(width,height)
    }

    override val locationTranslator: ILocationTranslator get() {
        // Uses the cached translator when set, otherwise builds one on the preview window,
        // creating that window if needed.
        return mLocationTranslator ?: LocationTranslatorImpl(
            this@MeiSheEngine,
            prieview as NvsLiveWindow
        )
    }

    /**
     * 清除编译回调
     */
    private fun clearCallback() {
        // Clears the flag so only a cancelCompose during this export counts as a cancel.
        isManualCanceled = false
        NvsStreamingContext.getInstance().setCompileConfigurations(null)
        NvsStreamingContext.getInstance().setCompileCallback(null)
        NvsStreamingContext.getInstance().setCompileCallback2(null)
    }

}
