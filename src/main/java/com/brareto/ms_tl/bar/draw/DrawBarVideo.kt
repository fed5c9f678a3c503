/*
 * Draws a video clip's thumbnail strip over the clip's trim range. On construction it reads cached
 * video info and queues a ThumbParserTask on the shared serial task manager. The listener stores
 * partial and final ThumbData and invalidates the last drawn view on progress. Each draw first
 * re-queues parsing if the source path changed. It then takes the latest result, derives the time
 * spacing between frames and paints the visible frames, turning milliseconds into pixels through
 * measureTime. getFirstThumb reads the spacing set by the most recent draw.
 */
package com.brareto.ms_tl.bar.draw

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import com.brareto.ms_compose.util.MeisheCacheUtils
import com.brareto.ms_tl.bar.intef.IBarAxis
import com.brareto.ms_tl.bar.intef.IDrawThumb
import com.brareto.ms_tl.bar.intef.IMeasureTime
import com.brareto.ms_tl.tasklist.core.ITaskProcessListener
import com.brareto.ms_tl.tasklist.core.SerialTaskManager
import com.brareto.ms_tl.tasklist.thumb.ThumbData
import com.brareto.ms_tl.tasklist.thumb.ThumbParserTask
import com.brareto.utils_standard.util.MediaInfoUtils

class DrawBarVideo(
    var mTaskManager: SerialTaskManager,
    val measureTime: IMeasureTime,
    val getAxis: () -> IBarAxis,
    val getSourcePath: () -> String
) : IDrawThumb {
    /**
     * This is the last view passed to draw; progress callbacks invalidate it, so nothing repaints
     * from progress before the first draw.
     */
    private var mParent: View? = null;

    private var videoInfo: MediaInfoUtils.FullMediaInfo? = null
    private var mSourcePath: String = getSourcePath()
    private var mThumbResult: ThumbData? = null
    private var mThumbListener: ITaskProcessListener<ThumbData> = object :
        ITaskProcessListener<ThumbData> {
        override fun onSucess(result: ThumbData?) {
            mThumbResult = result
        }

        override fun onProgress(progressData: Any, percent: Float) {
            mThumbResult = progressData as ThumbData
            mParent?.invalidate()
        }
    }
    /**
     * Holds the time between consecutive thumbnails and is set on each draw. Before any draw it is
     * 0, so getFirstThumb only accepts frames that start strictly after trimIn.
     */
    private var intervalMs = 0L


    init {
        videoInfo = MeisheCacheUtils.getVideoInfo(getSourcePath())
        mTaskManager.addTask(
            ThumbParserTask(getSourcePath()),
            mThumbListener
        )
    }

    override fun getFirstThumb(): Bitmap? {
        val thumbResult = mThumbResult
        val trimIn = getAxis().getTrimInMills()
        val trimOut = getAxis().getTrimOutMills()
        if (null != thumbResult) {
            thumbResult.bitmapList?.let { bitmapList ->
                for (curent in bitmapList) {
                    // A frame qualifies when its span from curMills to curMills + intervalMs
                    // overlaps the trim window; the first match in list order is returned.
                    if (curent.curMills + intervalMs > trimIn && curent.curMills < trimOut) {
                        return curent.bitmap
                    }
                }
            }
        }
        return null
    }

    override fun draw(
        parent: View,
        canvas: Canvas,
        paintStroke: Paint,
        paintFill: Paint
    ) {
        mParent = parent
        // When the source has changed, the stored result is dropped and the task registered with
        // this listener is removed before a parse of the new path is queued.
        if (mSourcePath != getSourcePath()) {
            mSourcePath = getSourcePath()
            videoInfo = MeisheCacheUtils.getVideoInfo(getSourcePath())
            mThumbResult = null
            mTaskManager.removeTask(mThumbListener)
            mTaskManager.addTask(
                ThumbParserTask(getSourcePath()),
                mThumbListener
            )
        }
        if (videoInfo == null) {
            return
        }
        val trimIn = getAxis().getTrimInMills()
        val trimOut = getAxis().getTrimOutMills()
        // Prefers the task manager's stored result for this path and falls back to whatever the
        // listener last delivered.
        mThumbResult = getThumbResult(getSourcePath())
        if (mThumbResult == null) {
            return
        }
        val list = mThumbResult!!.bitmapList?.toMutableList()
        if (list == null || list.size <= 0) {
            return
        }
        val firstBitmap = list[0].bitmap
        // Pixel width of one thumbnail at canvas height. For example, a 160x90 frame on a 45px
        // canvas gives 80.
        val ratio = canvas.height * firstBitmap.width / firstBitmap.height
        if (list.size > 1) {
            // The spacing comes from the first two frames, for example 2000 ms for frames at 0 and
            // 2000; a single frame spans the whole video duration.
            intervalMs = list[1].curMills - list[0].curMills
        } else {
            intervalMs = videoInfo!!.mDurationMills
        }
        val drawMaxWidth = measureTime.timeMillsToWidth(intervalMs)
        list.forEachIndexed { _, current ->
            if (current.curMills + intervalMs > trimIn && current.curMills < trimOut) {
                // The offset is measured from trimIn, so frames before the trim point start at
                // negative x.
                val drawOffsetX = measureTime.timeMillsToWidth(current.curMills - trimIn)
                // Gives the number of tiles needed to fill one interval. With drawMaxWidth 200 and
                // ratio 80, 200/80+1 = 3 tiles are drawn, and the last one overlaps the next
                // frame's area.
                val imgRepeat = (drawMaxWidth / ratio + 1)
                for (j in 0 until imgRepeat) {
                    val leftW = drawOffsetX + ratio * j
                    val rightW = drawOffsetX + ratio * (j + 1)
                    // Skips tiles that start more than one tile width left of the canvas or end at
                    // least one tile width past its right edge.
                    if (leftW < -ratio || rightW >= canvas.width + ratio) {
                        continue
                    }
                    canvas.drawBitmap(
                        current.bitmap,
                        null,
                        Rect(leftW, 0, rightW, canvas.height),
                        null
                    )
                }
            }
        }
    }

    /**
     * The lookup uses a newly built ThumbParserTask for the given path.
     */
    private fun getThumbResult(filePath: String): ThumbData? {
        val result = mTaskManager.getTaskResult(
            ThumbParserTask(
                filePath
            )
        )
        if (result != null) {
            return result as ThumbData
        }
        if (null != mThumbResult) {
            return mThumbResult
        }
        return null
    }

    override fun release() {
        super.release()
        // Removes from the task manager using the same listener the task was queued with.
        mTaskManager.removeTask(mThumbListener)
    }
}
