/*
 * Wraps the shared NvsStreamingContext around one timeline to give a video editing session
 * playback, seeking, frame grabs, a preview window and export. The constructor either builds a new
 * timeline with a main video track and registers the playback and seek callbacks that feed the
 * IPlayStatus listener, or adopts a timeline passed in. Effect, palette and main-line helpers are
 * built at construction, while the main video, pip, caption and color groups are built on first
 * access from the same timeline and main track. Export runs in two chained steps: compose renders
 * the whole timeline to a cache file, and if frame-extract ranges were removed, innerComposeStep_2
 * re-cuts that file without them. The context is a singleton, so callbacks set here replace any
 * set elsewhere, and each compile step first clears the previous ones.
 */
package com.brareto.de_duplicate.engine.impl

import android.content.Context
import android.util.Log
import android.graphics.Bitmap
import com.meicam.sdk.NvsLiveWindow
import com.meicam.sdk.NvsRational
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsVideoTrack
import com.brareto.ms_tl.bar.MeasureTime
import com.brareto.de_duplicate.engine.bean.TimeRange
import com.brareto.de_duplicate.engine.impl.base.LocationTranslatorImpl
import com.brareto.de_duplicate.engine.impl.old.EffectGroupImpl
import com.brareto.de_duplicate.engine.impl.old.PaletteImpl
import com.brareto.de_duplicate.engine.impl.old.VideoElement
import com.brareto.de_duplicate.engine.impl.old.VideoMainGroup
import com.brareto.de_duplicate.engine.intef.IComposeListener
import com.brareto.de_duplicate.engine.intef.IEleSortManager
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.IErrorStatus
import com.brareto.de_duplicate.engine.intef.base.ICaptionGroup
import com.brareto.de_duplicate.engine.intef.base.IMainVideoGroup
import com.brareto.de_duplicate.engine.intef.base.IPipGroup
import com.brareto.de_duplicate.engine.intef.IPlayStatus
import com.brareto.de_duplicate.engine.intef.base.IColorFxGroup
import com.brareto.de_duplicate.engine.intef.base.ILocationTranslator
import com.brareto.de_duplicate.engine.intef.base.IMainGroupLine
import com.brareto.de_duplicate.engine.intef.old.IEffectGroup
import com.brareto.de_duplicate.engine.intef.old.IElement
import com.brareto.de_duplicate.engine.intef.old.ISpecialEffect
import com.brareto.de_duplicate.util.FileDirHelper
import com.brareto.de_duplicate.util.TimelineHelper
import com.brareto.utils_standard.util.MediaInfoUtils
import java.io.File
import java.util.Hashtable

/**
 * The width and height parameters seed the mutable output size fields; when a timeline is created
 * here they are first rounded down.
 */
class MeiSheEngine(
    val context: Context,
    width: Int,
    height: Int,
    override val measureTime: MeasureTime = MeasureTime(),

    // 想要复用 timeline ， 传外部的 进来
    outTimeline: NvsTimeline? = null
) :
    IEngine {
    var mTimeLine: NvsTimeline? = null
    var mMainVideo: IElement? = null
    var mMainVideoTrack: NvsVideoTrack? = null
    var liveWindow: NvsLiveWindow? = null
    /**
     * Local playback flag, set by play and cleared by pause and by the stop and EOF callbacks;
     * isPlaying only reads this flag and never asks the context.
     */
    var mIsPlaying: Boolean = false
    var width: Int = width
    var height: Int = height
    lateinit var mMainLine: MainGroupLineImpl
    var mPlayStatusListener: IPlayStatus? = null
    lateinit var mEffectGroup: IEffectGroup
    lateinit var mPaletteImpl: ISpecialEffect
    private var mLocationTranslator: ILocationTranslator? = null
    var mColorFxGroup: IColorFxGroup? = null
    private var mErrorStatusListener: IErrorStatus? = null
    private val mEleSortManager: IEleSortManager = EleSortManagerImpl(this)

    /**
     * The lazy groups read mTimeLine and mMainVideoTrack on first access, so touching them before
     * both exist makes the !! throw.
     */
    override val mainVideoGroup: IMainVideoGroup by lazy { MainVideoGroupImpl(mTimeLine!!, this, mMainVideoTrack!!) }

    override val pipGroup: IPipGroup by lazy { PipGroupImpl(this, mTimeLine!!) }

    override val captionGroup: ICaptionGroup by lazy { CaptionGroupImpl(this, mTimeLine!!, mMainVideoTrack!!) }

    init {
        if (outTimeline == null) {
            // Rounds the size down to a multiple of 4 wide and 2 high, e.g. 1081x721 becomes
            // 1080x720, before the timeline is created at 30 fps.
            this.width = width / 4 * 4
            this.height = height / 2 * 2

            val sequenceTimeline = TimelineHelper.createTimeline(this.width, this.height, 30)
            mTimeLine = sequenceTimeline
            // If timeline creation returns null, the lateinit helpers stay unset and reading them
            // later throws.
            if (sequenceTimeline != null) {
                mMainVideoTrack = sequenceTimeline.appendVideoTrack()
                mEffectGroup = EffectGroupImpl(sequenceTimeline, this)
                mPaletteImpl = PaletteImpl(sequenceTimeline, this)
                mMainLine = MainGroupLineImpl(sequenceTimeline, this, mMainVideoTrack!!)
            }

            // These callbacks are registered only when the engine builds its own timeline; a
            // reused timeline gets none from this instance.
            NvsStreamingContext.getInstance().setPlaybackCallback(object : NvsStreamingContext.PlaybackCallback {
                override fun onPlaybackPreloadingCompletion(nvsTimeline: NvsTimeline) {
                }

                override fun onPlaybackStopped(nvsTimeline: NvsTimeline) {
                    mIsPlaying = false
                }

                // At the end of the stream the listener is told first, then the flag is cleared
                // and the playhead goes back to the start.
                override fun onPlaybackEOF(nvsTimeline: NvsTimeline) {
                    mPlayStatusListener?.onPlayEnd()
                    mIsPlaying = false
                    seekToMills(0)
                }
            })

            NvsStreamingContext.getInstance()
                .setPlaybackCallback2 { timeline, videoFrameTimestamp ->
                    timeline.let {
                        // Duration and frame timestamp arrive in microseconds and are passed on in
                        // milliseconds.
                        mPlayStatusListener?.onProgress(
                            it.duration / 1000, videoFrameTimestamp / 1000
                        )
                    }
                }

            NvsStreamingContext.getInstance().setSeekingCallback { timeline, timeStampUs ->
                var progress = 1f
                // A seek within the last 5 ms reports full progress. On a 10,000,000 µs timeline,
                // a seek to 2,500,000 gives 0.25, while 9,996,000 gives 1.
                if (timeStampUs < timeline.duration - 5 * 1000) {
                    progress = timeStampUs * 1.0f / timeline.duration
                }
                mPlayStatusListener?.onSeekComplete(progress)
            }
        } else {
            // 复用 timeline , 初始换一部分基础数据
            mTimeLine = outTimeline
            // The main track is the first video track if one exists; otherwise an empty track is
            // appended so the helpers below have a track to use.
            outTimeline?.let {
                // The reused timeline's first video track is the main track.
                mMainVideoTrack = it.getVideoTrackByIndex(0) ?: it.appendVideoTrack()
                mEffectGroup = EffectGroupImpl(it, this)
                mPaletteImpl = PaletteImpl(it, this)
                mMainLine = MainGroupLineImpl(it, this, mMainVideoTrack!!)
            }
        }
    }

    /**
     * Each add call replaces the element held in mMainVideo, either a single video or a group
     * built from a list of paths.
     */
    override fun addVideo(videoPath: String) {
        mTimeLine?.let {
            mMainVideo = VideoElement(it, this, videoPath)
            mMainVideo?.add()
        }
    }

    override fun addVideoList(videos: List<String>) {
        mTimeLine?.let {
            mMainVideo = VideoMainGroup(it, this, videos)
            mMainVideo?.add()
        }
    }

    override fun getMainVideo(): IElement? {
        return mMainVideo
    }

    fun getMainLine(): IMainGroupLine {
        return mMainLine
    }

    /**
     * Built once on first access and cached, so onPreviewSizeChanged reaches the group only after
     * something has read this property.
     */
    override val colorFxGroup: IColorFxGroup get() {
        return mColorFxGroup ?: run {
            mColorFxGroup = ColorFxGroupImpl(
                this, mTimeLine!!, mMainVideoTrack!!
            )
            mColorFxGroup!!
        }
    }

    /**
     * Timeline times are in microseconds; this and getCurTimeMills divide by 1000 and return 0
     * when there is no timeline.
     */
    override fun getDurationMills(): Long {
        return (mTimeLine?.duration ?: 0L) / 1000L
    }

    override fun getCurTimeMills(): Long {
        return (mTimeLine?.let {
            NvsStreamingContext.getInstance().getTimelineCurrentPosition(it)
        } ?: 0L) / 1000L
    }

    override val locationTranslator: ILocationTranslator get() {
        // Falls back to a translator over the preview window, which builds the live window if it
        // does not exist yet.
        return mLocationTranslator ?: LocationTranslatorImpl(this, getPrieview())
    }

    override fun getEleSortManager(): IEleSortManager = mEleSortManager

    override fun onPreviewSizeChanged() {
        mColorFxGroup?.onPreviewSizeChanged()
    }

    override fun getScreenShotBitmap(mill: Long): Bitmap? {
        return mTimeLine?.let {
            // The millisecond argument is converted to microseconds for the grab; the result is
            // null when there is no timeline.
            NvsStreamingContext.getInstance().grabImageFromTimeline(it, mill * 1000, NvsRational(1, 1))
        }
    }

    override fun setErrorStatusListener(listener: IErrorStatus) {
        mErrorStatusListener = listener
    }

    // 硬件解码出错时通知外部（可切换软解）
    override fun initSysListener() {
        // The hardware error callback forwards to whichever error listener is set when the error
        // fires, so the listener may be set before or after this call.
        NvsStreamingContext.getInstance().setHardwareErrorCallback { _, _ ->
            mErrorStatusListener?.onVideoDecodeError()
        }
    }

    override fun cancelCompose() {
        // Stops the context, then drops the compile callbacks so a stopped export no longer
        // reaches the compose listener through them.
        NvsStreamingContext.getInstance().stop()
        clearCallback()
    }

    override fun setPlayStatusListener(status: IPlayStatus) {
        mPlayStatusListener = status
    }

    override fun play(inPointUs: Long?, outPointUs: Long?) {
        mTimeLine?.let {
            // Without both bounds, playback resumes from the current position to the end, and only
            // when not already playing. With both bounds, the range is clamped to the timeline and
            // playback starts even if already playing. For example, -500..12,000,000 on a
            // 10,000,000 µs timeline plays 0..10,000,000.
            if (inPointUs == null || outPointUs == null) {
                if (!mIsPlaying) {
                    NvsStreamingContext.getInstance().playbackTimeline(
                        it,
                        NvsStreamingContext.getInstance().getTimelineCurrentPosition(it),
                        it.duration,
                        1,
                        true,
                        0
                    )
                    mIsPlaying = true
                }
            } else {
                var endTime = outPointUs
                if (endTime > it.duration) {
                    endTime = it.duration
                }
                var startTime = inPointUs
                if (startTime < 0) {
                    startTime = 0
                }
                Log.e("wcz", "play $startTime ~ $endTime")
                NvsStreamingContext.getInstance()
                    .playbackTimeline(it, startTime, endTime, 1, true, 0)
                mIsPlaying = true
            }
        }
    }

    override fun pause() {
        // Does nothing with no timeline or when the flag says it is already paused, so repeated
        // calls are harmless.
        if (mTimeLine == null || !mIsPlaying) {
            return
        }
        mIsPlaying = false
        NvsStreamingContext.getInstance().pausePlayback()
    }

    override fun isPlaying(): Boolean {
        return mIsPlaying
    }

    override fun refresh() {
        // While paused, re-seeking to the current position makes the preview redraw after edits;
        // during playback it does nothing.
        if (!isPlaying()) {
            val curTime = NvsStreamingContext.getInstance().getTimelineCurrentPosition(mTimeLine)
            NvsStreamingContext.getInstance()
                .seekTimeline(mTimeLine, curTime, 1, 2)
        }
    }

    /**
     * Takes milliseconds and seeks in microseconds, e.g. 1500 becomes 1,500,000.
     */
    override fun seekToMills(mills: Long) {
        mTimeLine?.let {
            NvsStreamingContext.getInstance()
                .seekTimeline(it, mills * 1000, 1, 2)
        }
    }


    override fun getPrieview(): NvsLiveWindow {
        // The live window is created and connected to the timeline only once; later calls return
        // the same view.
        if (liveWindow == null) {
            liveWindow = NvsLiveWindow(context)
            liveWindow!!.fillMode = 1
            NvsStreamingContext.getInstance().connectTimelineWithLiveWindow(
                mTimeLine, liveWindow
            )
        }
        return liveWindow!!
    }

    override fun getEffectGroup(): IEffectGroup {
        return mEffectGroup
    }

    override fun getPalettle(): ISpecialEffect {
        return mPaletteImpl
    }

    override fun compose(listener: IComposeListener) {
        clearCallback()
        // The ranges are copied into a new list, and their presence decides whether a second
        // cutting step follows this render.
        val mainLineOverFrameExtract = mainVideoGroup.loopFrameExtract
        val removedTimeRange =
            mainLineOverFrameExtract?.getRemovedTimeRange()?.toMutableList()
        // The file name carries the current time in milliseconds to keep it distinct in the cache
        // directory.
        val preVideoFile = File(
            FileDirHelper.getInternalCacheModuleDir(),
            "dup_" + System.currentTimeMillis() + ".mp4"
        )
        val needComposeNext = if (removedTimeRange.isNullOrEmpty()) {
            false
        } else {
            true
        }

        NvsStreamingContext.getInstance()
            .setCompileCallback(object : NvsStreamingContext.CompileCallback {
                override fun onCompileProgress(timeline: NvsTimeline, progress: Int) {
                    // With a second step ahead, this render fills 0 to 80 percent of reported
                    // progress, e.g. 50 becomes 40; otherwise it reports the raw value.
                    if (needComposeNext) {
                        listener.onProgressChange((progress * 0.8f).toInt())
                    } else {
                        listener.onProgressChange(progress)
                    }
                }

                override fun onCompileFinished(timeline: NvsTimeline?) {
                    // The second step starts from inside this finish callback, so it only ever
                    // runs after the first file is fully written.
                    if (needComposeNext) {
                        innerComposeStep_2(
                            preVideoFile.absolutePath,
                            removedTimeRange!!,
                            listener
                        )
                    } else {
                        listener.onComposeSuccess(preVideoFile)
                    }
                }

                override fun onCompileFailed(timeline: NvsTimeline?) {
                    listener.onComposeFailed("合成失败", -1)
                }
            })
        val hashtable = Hashtable<String, Any>()
        hashtable["fps"] = NvsRational(30, 1)
        // The export height follows the timeline's own image height.
        NvsStreamingContext.getInstance().setCustomCompileVideoHeight(mTimeLine!!.videoRes.imageHeight)
        NvsStreamingContext.getInstance().compileTimeline(
            mTimeLine!!,
            0,
            mTimeLine!!.duration,
            preVideoFile.absolutePath,
            256,
            2,
            hashtable,
            0
        )
    }

    private fun innerComposeStep_2(
        preVideoFile: String,
        removedTimeRange: List<TimeRange>,
        listener: IComposeListener
    ) {
        // Clears the first step's callbacks before installing the second step's own.
        clearCallback()
        val videoFullInfo = MediaInfoUtils.getVideoFullInfo(preVideoFile)
        if (videoFullInfo == null) {
            listener.onComposeFailed("合成失败", -1)
            return
        }

        // The temporary timeline uses the current output size at 30 fps; the !! throws if it
        // cannot be created.
        val sequenceTimeline = TimelineHelper.createTimeline(width, height, 30)!!
        val needComposeFile = File(
            FileDirHelper.getInternalCacheModuleDir(),
            "dup_" + System.currentTimeMillis() + ".mp4"
        )
        var leastPoint = 0L
        val videoTrack = sequenceTimeline.appendVideoTrack()
        // Copies the parts of the first file that lie between the removed ranges, which are read
        // in order of begin time. The loop stops at the first range that begins at or past the
        // file's end. For a 10,000 ms file with ranges 2000–3000 and 5000–6000, it appends 0–2000
        // and 3000–5000, and the tail 6000–10,000 is added below, all in microseconds.
        for (timeRange in removedTimeRange) {
            if (timeRange.beginMills >= videoFullInfo.mDurationMills) {
                break
            }
            // A range that begins at or before the last kept point adds no clip, such as one
            // starting at 0.
            if (timeRange.beginMills > leastPoint) {
                videoTrack.appendClip(preVideoFile, leastPoint * 1000, timeRange.beginMills * 1000)
            }
            leastPoint = timeRange.endMills
        }
        if (leastPoint < videoFullInfo.mDurationMills) {
            videoTrack.appendClip(preVideoFile, leastPoint * 1000, videoFullInfo.mDurationMills * 1000)
        }
        NvsStreamingContext.getInstance()
            .setCompileCallback(object : NvsStreamingContext.CompileCallback {
                override fun onCompileProgress(timeline: NvsTimeline, progress: Int) {
                    // Maps this step onto the last 20 percent, e.g. 50 becomes 90.
                    listener.onProgressChange(80 + progress / 5)
                }

                override fun onCompileFinished(timeline: NvsTimeline?) {
                    // The temporary timeline is removed on both success and failure.
                    NvsStreamingContext.getInstance().removeTimeline(sequenceTimeline)
                    listener.onComposeSuccess(needComposeFile)
                }

                override fun onCompileFailed(timeline: NvsTimeline?) {
                    NvsStreamingContext.getInstance().removeTimeline(sequenceTimeline)
                    listener.onComposeFailed("合成失败", -1)
                }
            })
        val hashtable = Hashtable<String, Any>()
        hashtable["fps"] = NvsRational(30, 1)
        NvsStreamingContext.getInstance().setCustomCompileVideoHeight(sequenceTimeline.videoRes.imageHeight)
        NvsStreamingContext.getInstance().compileTimeline(
            sequenceTimeline,
            0,
            sequenceTimeline.duration,
            needComposeFile.absolutePath,
            256,
            2,
            hashtable,
            0
        )
    }

    override fun setDstSize(width: Int, height: Int) {
        // Stores the output size and resizes the timeline if present; getDstWidth and getDstHeight
        // report these values.
        this.width = width
        this.height = height
        mTimeLine?.changeVideoSize(this.width, this.height)
    }

    override fun getDstWidth(): Int {
        return width
    }

    override fun getDstHeight(): Int {
        return height
    }

    override fun release() {
    }

    private fun clearCallback() {
        // Resets the compile configurations and both compile callbacks on the shared context, so
        // no earlier export keeps reporting.
        NvsStreamingContext.getInstance().setCompileConfigurations(null)
        NvsStreamingContext.getInstance().setCompileCallback(null)
        NvsStreamingContext.getInstance()
            .setCompileCallback2(null)
    }
}
