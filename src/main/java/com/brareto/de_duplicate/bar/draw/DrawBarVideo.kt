/*
 * Draws thumbnails taken from a video's trimmed range as a strip. On each draw the element's
 * current trim points are compared with the cached ones. When either moved by more than 200 ms,
 * the running task is cancelled, old bitmaps are recycled, and a new set is requested from
 * VideoTrimmerUtil. Its callback appends bitmaps to thumbList and invalidates the parent view, so
 * later draws pick them up. Each thumbnail is tiled over its share of the element's in-out
 * duration, converted to pixels through measureTime.
 */
package com.brareto.de_duplicate.bar.draw

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import com.brareto.ms_tl.bar.intef.IDrawThumb
import com.brareto.ms_tl.bar.intef.IMeasureTime
import com.brareto.de_duplicate.engine.intef.ele.IVideoElement
import com.brareto.de_duplicate.util.CacheUtils
import com.brareto.de_duplicate.util.VideoTrimmerUtil
import com.brareto.utils_standard.util.MediaInfoUtils
import com.brareto.utils_standard.util.ThreadUtils
import com.brareto.utils_standard.util.Utils

import kotlin.math.abs

/**
 * 按视频剪切区间截取缩略图并平铺绘制
 */
class DrawBarVideo(
    videoPath: String,
    val measureTime: IMeasureTime,
    val element: IVideoElement
) : IDrawThumb {

    var thumbList = mutableListOf<Bitmap>()

    //当前数据缓存信息
    private var videoInfo: MediaInfoUtils.FullMediaInfo? = CacheUtils.getVideoInfo(videoPath)

    //缓冲的此时 剪切点 变化。需要重新拉新的素材缓存
    private var trimInMills = element.getTimeAxis().getTrimInMills()
    private var trimOutMills = element.getTimeAxis().getTrimOutMills()
    /**
     * False means a fetch is due. It is set to true before the async request, so later draws do
     * not start another.
     */
    private var isGetBmp = false

    //截取的总数，用于计算当前图片大小
    private var totalThumbCount = 10;

    private var mThumbTask: ThreadUtils.Task<Any>? = null

    override fun getFirstThumb(): Bitmap? {
        return thumbList.getOrNull(0)
    }

    override fun draw(parent: View, canvas: Canvas, paintStroke: Paint, paintFill: Paint) {

        if (videoInfo == null) {
            return
        }

        var totalTime = trimOutMills - trimInMills

        val refreshTrimInMills = element.getTimeAxis().getTrimInMills()
        val refreshTrimOutMills = element.getTimeAxis().getTrimOutMills()

        // The 200 ms tolerance ignores small changes in trim points, keeping the existing
        // thumbnails.
        if (abs(trimInMills - refreshTrimInMills) > 200 ||
            abs(trimOutMills - refreshTrimOutMills) > 200
        ) {
            //剪切点变化了，重新获取
            isGetBmp = false
            trimInMills = refreshTrimInMills
            trimOutMills = refreshTrimOutMills
            totalTime = refreshTrimOutMills - refreshTrimInMills
        }

        if (!isGetBmp) {
            //异步获取缩略图
            isGetBmp = true
            clearThumbList()

            // Frame interval is 2000 ms for videos up to 100 s, otherwise the duration split into
            // 50 steps. For example, a 300000 ms video gives 300000/2000 = 150 > 50, so 6000 ms.
            val secondTimeMills = if (videoInfo!!.mDurationMills / 2000 > 50) {
                videoInfo!!.mDurationMills / 50L
            } else {
                2000L
            }
            //总共截取的张数
            totalThumbCount = (totalTime / (secondTimeMills) + 1).toInt()
            //获取所有视频图片
            mThumbTask = VideoTrimmerUtil.getVideoThumbList(
                Utils.getApp(),
                videoInfo!!,
                totalThumbCount,
                trimInMills,
                trimOutMills,
                object : VideoTrimmerUtil.SingleCallback<Bitmap, Int> {
                    var tempIndex: Int = 0
                    override fun onSingleCallback(bmp: Bitmap, v: Int, isEnd: Boolean) {

                        thumbList.add(bmp)

                        // Redraws after every second bitmap and after the last one, limiting
                        // invalidations while frames arrive.
                        if (++tempIndex % 2 == 0 || isEnd) {
                            //每回调几张刷新一次。提交ui绘制
                            parent.invalidate()
                        }
                    }
                }
            )
        }

        /////////////////////绘制逻辑  开始///////////////
        val draw_duration_mills = (element.getTimeAxis().getOutPointMills() - element.getTimeAxis().getInPointMills()) / totalThumbCount
        val drawWidth = measureTime.timeMillsToWidth(draw_duration_mills)

        // Iterates over a copy, so bitmaps appended by the callback during this pass are only
        // drawn on the next one.
        thumbList.toMutableList().forEachIndexed { i, it ->


            val drawStartX = measureTime.timeMillsToWidth(draw_duration_mills * i)
            val drawHeight = canvas.height
            val realDrawWidth = it.width * drawHeight / it.height//宽度适应的长度

            // Adds one extra tile to cover the remainder. Overflow past the slice is painted over
            // by the next thumbnail, which is drawn later.
            var count = (drawWidth / realDrawWidth) + 1

            for (ii in 0 until count) {
                canvas.drawBitmap(
                    it, null,
                    Rect(
                        realDrawWidth * ii + drawStartX,
                        0,
                        drawStartX + realDrawWidth * (ii + 1),
                        canvas.height
                    ),
                    null
                )
            }
        }


        /////////////////////绘制逻辑  结束///////////////

    }

    override fun release() {
        super.release()

        clearThumbList()

    }


    /**
     * Cancels the pending task before recycling every live bitmap and emptying the list.
     */
    private fun clearThumbList() {
        mThumbTask?.cancel()
        mThumbTask = null
        thumbList.forEach {
            //未回收，调用回收方法
            if (!it.isRecycled) {
                it.recycle()
            }
        }

        thumbList.clear()
    }
}
