/*
 * Builds a Meishe timeline from the source video and adds one regional Gaussian Blur effect for
 * each mask rectangle of each result task not marked isForceUseOriginBitmap. It then compiles the
 * timeline to a new mp4 in the app cache. Progress, completion and failure arrive through a
 * compile callback on the shared NvsStreamingContext and are passed on to the out listener.
 * setProcessTask must be called before start, and setOutListener must be called before start to
 * receive any result. getRegion writes preRegionalFeatherWidth for each rectangle, and the blur
 * loop reads it right afterwards.
 */
package com.brareto.del.subtitle.compose.impl

import android.graphics.Rect
import com.meicam.sdk.NvsRational
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import com.brareto.del.subtitle.compose.interf.IComposeListener
import com.brareto.del.subtitle.compose.interf.IProcessTask
import com.brareto.del.subtitle.compose.interf.IRemoveSubtitle
import com.brareto.del.subtitle.util.CacheUtils
import com.brareto.del.subtitle.util.MeiSheHelper
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.Utils
import java.io.File
import kotlin.math.max
import kotlin.math.min

class MeiSheRemoveSubtitle(val videoPath :String) : IRemoveSubtitle {

    /**
     * Share of the overall progress for each step, in percent. Only one step of 100 is registered,
     * so compile progress for step 0 passes through unchanged.
     */
    private var stepProgressPercent = mutableListOf<Int>()

    private var mProgcesTask: IProcessTask? = null
    private var mOutListener: IComposeListener? = null
    private var blurRadius = 80.0
    private var regionalFeatherWidth = 80.0F
    private var maskAreaExtraWidth = 100
    /**
     * Null when CacheUtils returns no info for the path; start then reports an error instead of
     * composing.
     */
    private var mVideoInfo = CacheUtils.getVideoFullInfo(videoPath)

    init {
        stepProgressPercent.add(100)
    }



    /**
     * Scales a step's progress by that step's share, then adds the shares of all earlier steps.
     * With shares [30, 70], progress 50 in step 1 gives 50 * 70 / 100 + 30 = 65.
     */
    private fun getWholeProgress(progress: Int, stepIndex: Int): Int {
        var pastPercent = 0
        for (i in stepProgressPercent.subList(0, stepIndex)) pastPercent += i

        return progress * stepProgressPercent[stepIndex] / 100 + pastPercent
    }

    override fun setBlurRadius(radius: Float) {
        this.blurRadius = radius.toDouble()
    }

    override fun cancel() {

    }

    override fun setProcessTask(task: IProcessTask) {
        this.mProgcesTask = task
    }

    override fun setOutListener(listener: IComposeListener) {
        this.mOutListener = listener
    }

    /**
     * Reports error code -1 before touching the SDK if the video info or the task is missing, or
     * if the width or height is zero.
     */
    override fun start() {
        if (mVideoInfo == null || mProgcesTask == null) {
            mOutListener?.onError(-1,"视频异常")
            return
        }
        if (mVideoInfo!!.width == 0 || mVideoInfo!!.height == 0) {
            mOutListener?.onError(-1,"视频异常")
            return
        }
        composeByMeiShe()
    }

    /**
     * Feather width applied to the current effect. getRegion lowers it when the rectangle sits too
     * close to a frame edge.
     */
    private var preRegionalFeatherWidth = regionalFeatherWidth

    private fun composeByMeiShe(){
        val videoInfo = mVideoInfo ?: return
        val task = mProgcesTask ?: return
        val resultTaskList = task.getResultTaskList()
        val streamingContext = NvsStreamingContext.getInstance()
        val videoResolution = MeiSheHelper.genVideoResolution(videoInfo.width, videoInfo.height)
        val timeline = streamingContext.createTimeline(videoResolution, NvsRational(30, 1), MeiSheHelper.genAudioResolution())
        val videoTrack = timeline.appendVideoTrack()
        videoTrack.appendClip(mVideoInfo!!.path)
        for (cacheTask in resultTaskList) {
            if (cacheTask.isForceUseOriginBitmap) {
                continue
            }
            // Task times are in milliseconds and the effect API takes microseconds. A null start
            // means the beginning of the video, and a null end means its full duration.
            val startTimeUs = (cacheTask.fromTimeMills ?: 0L) * 1000
            val endTSTimeUs = (cacheTask.toTimeMills ?: videoInfo.mDurationMills) * 1000
            for (rect in cacheTask.rectlist) {
                // Each rectangle gets its own effect over the task's time range.
                val fx = videoTrack.addBuiltinTrackVideoFx(startTimeUs, endTSTimeUs - startTimeUs, "Gaussian Blur")
                fx.setRegional(true)
                // getRegion must run before setRegionalFeatherWidth because it sets
                // preRegionalFeatherWidth for this rectangle.
                fx.setRegion(getRegion(rect, videoInfo.width, videoInfo.height))
                fx.setFloatVal("Radius",blurRadius)
                fx.setRegionalFeatherWidth(preRegionalFeatherWidth)
            }
        }
        val outPutDir = File(Utils.getApp().cacheDir,"file_cache")
        FileUtils.createOrExistsDir(outPutDir)
        // The millisecond timestamp gives each output a name distinct from earlier runs.
        val dstFile = File(outPutDir,"del_subtitle"+ System.currentTimeMillis()+".mp4")
        // The callback is installed on the singleton context before compiling. Both finish and
        // failure call MeiSheHelper.clearCallback before notifying the listener.
        NvsStreamingContext.getInstance().setCompileCallback(object :NvsStreamingContext.CompileCallback{
            override fun onCompileProgress(nvsTimeline: NvsTimeline?, progress: Int) {
                val wholeProgr = getWholeProgress(progress,0)
                mOutListener?.onProgress(wholeProgr)
            }

            override fun onCompileFinished(nvsTimeline: NvsTimeline?) {
                MeiSheHelper.clearCallback()
                mOutListener?.onComplete(dstFile.absolutePath)
            }

            override fun onCompileFailed(nvsTimeline: NvsTimeline?) {
                MeiSheHelper.clearCallback()
                mOutListener?.onError(-1,"合成失败")
            }

        })
        // Sets the output height to the timeline's image height.
        NvsStreamingContext.getInstance()
            .setCustomCompileVideoHeight(timeline.videoRes.imageHeight)

        // Compiles the whole timeline, from 0 to its duration, into dstFile.
        NvsStreamingContext.getInstance().compileTimeline(
            timeline,
            0,
            timeline.duration,
            dstFile.absolutePath,
            256,
            2,
            0
        )
    }

    /**
     * Widens the rect by addW on each side horizontally, but vertically by only min(30% of its
     * height, addW / 3), truncated. All sides are clamped to the frame. A 50-pixel-high rect with
     * addW 100 grows by 15 pixels above and below.
     */
    private fun expandRect(inputRect: Rect, addW: Int, resolutionWidth: Int, resolutionHeight: Int): Rect {
        val rect = Rect()
        rect.left = max(inputRect.left - addW, 0)
        rect.right = min(inputRect.right + addW, resolutionWidth)
        val addH = min(inputRect.height() * 0.3, addW / 3.0).toInt()
        rect.top = max(inputRect.top - addH, 0)
        rect.bottom = min(inputRect.bottom + addH, resolutionHeight)
        return rect
    }

    private fun getRegion(
        inputRect: Rect,
        resolutionWidth: Int,
        resolutionHeight: Int
    ): FloatArray {
        var rectMask = if(maskAreaExtraWidth > 0){
            expandRect(inputRect, maskAreaExtraWidth, resolutionWidth, resolutionHeight)
        } else inputRect
        preRegionalFeatherWidth = regionalFeatherWidth
        // Room available for feathering: the left growth from the expansion, and the distances
        // from the rect to the right, top and bottom frame edges. Example: at 1920x1080, a rect
        // with bottom 1040 has 40 pixels of room below. Since 40 < 80, the feather drops to 40 and
        // the mask is re-expanded by 48.
        val range = min(min(inputRect.left - rectMask.left, resolutionWidth - inputRect.right),
            min(inputRect.top, resolutionHeight - inputRect.bottom)).toFloat()
        if (range < regionalFeatherWidth) {
            preRegionalFeatherWidth = range
            rectMask = expandRect(inputRect, (range * 1.2f).toInt(), resolutionWidth, resolutionHeight)
        }
        // Maps pixels to normalized coordinates. x goes from [0, width] to [-1, 1], and y is
        // flipped so the top edge is 1. For example, left 480 of 1920 gives -0.5.
        var x0: Float = 2.0f * rectMask.left / resolutionWidth - 1.0f
        var y0: Float = 1.0f - 2.0f * rectMask.top / resolutionHeight
        var x1: Float = 2.0f * rectMask.right / resolutionWidth - 1.0f
        var y1: Float = 1.0f - 2.0f * rectMask.bottom / resolutionHeight
        // Values within 0.003 of a frame edge snap exactly onto it.
        if (x0 <= -0.997) {
            x0 = -1.0f
        }
        if (y0 >= 0.997) {
            y0 = 1.0f
        }
        if (x1 >= 0.997) {
            x1 = 1.0f
        }
        if (y1 <= -0.997) {
            y1 = -1.0f
        }
        // Corners in order: top-left, bottom-left, bottom-right, top-right.
        return floatArrayOf(x0, y0, x0, y1, x1, y1, x1, y0)
    }
}
