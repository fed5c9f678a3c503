/*
 * Wraps a Meishe NvsTimeline as an IEngine: the constructor builds the timeline with one main
 * video track and registers playback and seek callbacks, and getPrieview binds it to an
 * NvsLiveWindow. play, pause, seekToMills and refresh drive the shared NvsStreamingContext
 * singleton, with microseconds inside and milliseconds at this interface. mIsPlaying is set by
 * play and pause and cleared by the stop and end callbacks. compose renders the timeline to a temp
 * MP4, and release unhooks the callbacks and removes the timeline.
 */
package com.brareto.del.subtitle.engine

import android.content.Context
import android.view.View
import com.meicam.sdk.NvsLiveWindow
import com.meicam.sdk.NvsRational
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsVideoTrack
import com.brareto.del.subtitle.util.FileDirHelper
import com.brareto.meishe.TimelineHelper
import com.brareto.sticker_controller.util.IDGenerator
import java.io.File
import java.util.Hashtable

class DeSubtitleEngine(val context: Context, var mWidth: Int, var mHeight: Int): IEngine {

    var liveWindow: NvsLiveWindow? = null
    var mTimeLine: NvsTimeline? = null

    var mIsPlaying: Boolean = false
    var mPlayStatusListener: IPlayStatus? = null
    var mMainVideo: IElement? = null
    var mMainVideoTrack: NvsVideoTrack? = null
    var mMainBlurEffect: IBlurEffect? = null

    init {
        // Width is rounded down to a multiple of 4 and height to a multiple of 2 before the
        // timeline is built, e.g. 1082x1921 becomes 1080x1920; getWidth and getHeight return these
        // rounded values, which the blur classes use to normalise regions.
        val width = mWidth / 4 * 4
        val height = mHeight / 2 * 2
        this.mWidth = width
        this.mHeight = height
        mTimeLine = TimelineHelper.createTimeline(width, height, 30)
        mTimeLine?.let {
            mMainVideoTrack = it.appendVideoTrack()
        }
        // The callbacks are set on the NvsStreamingContext singleton, so they replace any set by
        // another engine.
        initListener()
    }
    override fun getWidth(): Int = mWidth

    override fun getHeight(): Int = mHeight

    override fun getDurationMills(): Long {
        // Timeline duration is in microseconds; with no timeline this is 0.
        return (mTimeLine?.duration ?: 0L) / 1000
    }

    override fun isPlaying(): Boolean = mIsPlaying

    override fun getMainBlurTrack(): IBlurEffect? {
        // getMainAutoBlurTrack shares mMainBlurEffect, so whichever getter runs first fixes the
        // class both return.
        if(mMainBlurEffect == null && mMainVideoTrack != null) {
            mMainBlurEffect = GassBlurEffect(this, mMainVideoTrack!!)
        }
        return mMainBlurEffect
    }

    override fun getMainAutoBlurTrack(): IBlurEffect? {
        if(mMainBlurEffect == null && mMainVideoTrack != null) {
            mMainBlurEffect = GassBlurEffectAuto(this, mMainVideoTrack!!)
        }
        return mMainBlurEffect
    }

    override fun getPrieview(): View {
        if(liveWindow == null) {
            liveWindow = NvsLiveWindow(context)
            liveWindow?.fillMode = 1
            NvsStreamingContext.getInstance().connectTimelineWithLiveWindow(mTimeLine, liveWindow)
        }
        return liveWindow!!
    }

    override fun addVideo(videoPath: String) {
        mTimeLine?.let {
            mMainVideo = VideoElement(it, this, videoPath).apply {
                add()
            }
        }
    }

    override fun initListener() {
        NvsStreamingContext.getInstance().setPlaybackCallback(object : NvsStreamingContext.PlaybackCallback {
            override fun onPlaybackStopped(nvsTimeline: NvsTimeline) {
                mIsPlaying = false
            }

            override fun onPlaybackEOF(nvsTimeline: NvsTimeline) {
                mPlayStatusListener?.onPlayEnd()
                mIsPlaying = false
                // Rewinds to 0 because play() resumes from the current position.
                seekToMills(0)
            }

            override fun onPlaybackPreloadingCompletion(nvsTimeline: NvsTimeline) {

            }

        })


        NvsStreamingContext.getInstance().setPlaybackCallback2 { timeline, time ->
            val progress = if (time < timeline.duration - 5000) {
                time * 1.0f / timeline.duration
            } else {
                1f
            }
            mPlayStatusListener?.onProgress(progress, time)
        }
        NvsStreamingContext.getInstance().setSeekingCallback { timeline, time ->
            var progress = 1f
            if (time < timeline.duration - 5000) {
                progress = time * 1.0f / timeline.duration
            }
            mPlayStatusListener?.onSeekComplete(progress)
        }

    }

    override fun seekToMills(timeMills: Long) {
        mTimeLine?.let {
            NvsStreamingContext.getInstance().seekTimeline(it, timeMills * 1000, 1, 0)
        }
    }

    override fun setPlayStatusListener(status: IPlayStatus) {
        mPlayStatusListener = status
    }

    override fun play() {
        val timeline = mTimeLine ?: return

        if (!mIsPlaying) {
            // Playback runs from the current position to the end, so after a pause it resumes
            // where it stopped.
            val clipStartPoint = NvsStreamingContext.getInstance().getTimelineCurrentPosition(timeline)
            NvsStreamingContext.getInstance().playbackTimeline(timeline, clipStartPoint, timeline.duration, 1, true, 0)
            mIsPlaying = true
        }
    }

    override fun pause() {
        if(mTimeLine == null || !mIsPlaying) return
        mIsPlaying = false
        NvsStreamingContext.getInstance().pausePlayback()
    }

    override fun release() {
        // Callbacks are cleared on the shared context so they stop reaching this engine and its
        // listener.
        NvsStreamingContext.getInstance().setPlaybackCallback(null)
        NvsStreamingContext.getInstance().setPlaybackCallback2(null)
        NvsStreamingContext.getInstance().setSeekingCallback(null)
        mPlayStatusListener = null
        NvsStreamingContext.getInstance().removeTimeline(mTimeLine)
    }

    override fun refresh() {
        // Re-seeking the current position while paused redraws the frame, so effect changes show
        // in the preview.
        if(isPlaying() || mTimeLine == null) return
        val pos = NvsStreamingContext.getInstance().getTimelineCurrentPosition(mTimeLine)
        NvsStreamingContext.getInstance().seekTimeline(mTimeLine, pos, 1, 2)
    }

    override fun compose(listener: IComposeListener) {
        clearCallback()
        // Each compose writes a new file in the temp cache, named with a generated ID.
        val file = File(FileDirHelper.getTempCacheDir(), "del_${IDGenerator.createID()}.mp4")
        NvsStreamingContext.getInstance().setCompileCallback(object : NvsStreamingContext.CompileCallback {
            override fun onCompileProgress(timeline: NvsTimeline, percent: Int) {
                listener.onProgressChange(progress = percent)
            }

            override fun onCompileFinished(timeline: NvsTimeline?) {
                listener.onComposeSuccess(file)
            }

            override fun onCompileFailed(timeline: NvsTimeline?) {
                listener.onComposeFailed(msg = "合成失败", code = -1)
            }
        })
        val configs = Hashtable<String, Any>()
        configs["fps"] = NvsRational(30, 1)
        val timeline = mTimeLine!!
        // The output height is taken from the timeline resolution, and the whole timeline from 0
        // to its duration is compiled with fps 30 set in configs.
        NvsStreamingContext.getInstance().setCustomCompileVideoHeight(timeline.videoRes.imageHeight)
        NvsStreamingContext.getInstance().compileTimeline(timeline, 0, timeline.duration, file.absolutePath,
            256, 2, configs, 0)

    }

    private fun clearCallback() {
        NvsStreamingContext.getInstance().setCompileConfigurations(null)
        NvsStreamingContext.getInstance().setCompileCallback(null)
        NvsStreamingContext.getInstance().setCompileCallback2(null)
    }
}
