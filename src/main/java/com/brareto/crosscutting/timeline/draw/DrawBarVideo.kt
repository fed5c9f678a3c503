/*
 * Paints a strip of video thumbnails inside a timeline bar, limited to the clip's trim range.
 * Construction queues a thumbnail-parsing task on the shared serial task manager; the listener
 * stores results and, on progress, invalidates the last view passed to draw. Each draw re-checks
 * the source path, restarting parsing when it changed, then lays thumbnails out by converting time
 * to width. release unregisters the listener.
 */
package com.brareto.crosscutting.timeline.draw

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import com.brareto.crosscutting.engine.intef.base.IAxis
import com.brareto.crosscutting.timeline.intef.IDrawThumb
import com.brareto.crosscutting.timeline.intef.IMeasureTime
import com.brareto.ms_compose.util.MeisheCacheUtils
import com.brareto.ms_tl.tasklist.core.ITaskProcessListener
import com.brareto.ms_tl.tasklist.core.SerialTaskManager
import com.brareto.ms_tl.tasklist.thumb.ThumbData
import com.brareto.ms_tl.tasklist.thumb.ThumbParserTask
import com.brareto.utils_standard.util.MediaInfoUtils

class DrawBarVideo(
    var mTaskManager: SerialTaskManager,//获取缩略图的task
    var videoPath: String,//视频路径，可能是原视频可能是染色视频
    val measureTime: IMeasureTime,//时间转换
    val timeAxis: IAxis,
    val getSourcePath: (() -> String)? = null  //取出当前片段的工程，视频信息需要发生改变
) : IDrawThumb {

    var thumbList: MutableList<Bitmap> = arrayListOf()

    companion object {
        private const val MAX_THUMB_COUNT: Int = 5
    }

    private var tempIndex = 0
    private var mThumbResult: ThumbData? = null
    private var totalThumbCount: Int = MAX_THUMB_COUNT
    private var videoInfo: MediaInfoUtils.FullMediaInfo?
    private var intervalMs: Long = 0  //缩略图间隔时间
    private var showInMills:Long

    private var showOutMills:Long
    private var isGetBmp:Boolean = false

    private val mThumbListener = object : ITaskProcessListener<ThumbData> {
        override fun onSucess(result: ThumbData) {
            mThumbResult = result
        }

        override fun onProgress(progressData: Any, percent: Float) {
            // Partial progress is cast to ThumbData; mParent is null before the first draw, so
            // early progress triggers no redraw.
            mThumbResult = progressData as ThumbData
            mParent?.invalidate()
        }
    }

    init {
        // Parsing starts immediately so thumbnails may be ready before the first draw; the same
        // listener is later passed to removeTask.
        mTaskManager.addTask(
            ThumbParserTask(getRealSourcePath(), 40, 1000L),
            mThumbListener
        )
        videoInfo = MeisheCacheUtils.getVideoInfo(getRealSourcePath())
        showInMills = timeAxis.getTrimInMills()
        showOutMills = timeAxis.getTrimOutMills()
    }

    private var mParent: View? = null
    override fun draw(parent: View, canvas: Canvas, paintStroke: Paint, paintFill: Paint) {
       videoInfo?.let {
            mParent = parent
            //视频路径变化时重新获取视频信息并重新解析缩略图
            if (it.path != getRealSourcePath()) {
                // If the new path has no info, draw returns early without resetting the old info
                // or task, so the check repeats on the next draw.
                videoInfo = MeisheCacheUtils.getVideoInfo(getRealSourcePath()) ?: return
                mThumbResult = null
                ///重置缩略图的路径
                mTaskManager.removeTask(mThumbListener) //删除之前的任务
                mTaskManager.addTask(
                    ThumbParserTask(getRealSourcePath(), 40, 1000L),
                    mThumbListener
                )
            }
            //得到当前视频片段的裁剪区间
            val showInMills = timeAxis.getTrimInMills()
            val showOutMills = timeAxis.getTrimOutMills()

            mThumbResult = getThumbResult(getRealSourcePath())
            mThumbResult?.let { info ->
                info.bitmapList?.let {
                    val thumbList = info.bitmapList.toMutableList()
                    if (thumbList.size > 0) {
                        //为了防止缩略图把时间轴上的块撑大,我们让原始缩略图比例不变,但是缩放到满足时间轴的高度.
                        val newThumbWidth = canvas.height * thumbList[0].bitmap.width/thumbList[0].bitmap.height

                        // Spacing comes from the first two timestamps; a single thumbnail is
                        // treated as covering the whole video duration.
                        if(thumbList.size > 1) {
                            intervalMs = thumbList[1].curMills - thumbList[0].curMills
                        }else{
                            intervalMs = videoInfo!!.mDurationMills
                        }
                        //缩略图间隔时间对应的宽度
                        val intervalWidth = measureTime.timeMillsToWidth(intervalMs)
                        for (thumbData in thumbList) {
                            //只绘制与裁剪区间重叠的缩略图
                            if (thumbData.curMills + intervalMs > showInMills && thumbData.curMills < showOutMills) {
                                // The time passed is negative for a thumbnail that starts before
                                // showInMills.
                                val beforeStartW = measureTime.timeMillsToWidth(thumbData.curMills - showInMills)
                                //修改中可能出现拉了一半的情况，要把他剩下的一半画出来
                                val needDrawT = intervalWidth/newThumbWidth+1
                                for (i in 0 until needDrawT) {
                                    val targetLeft = beforeStartW + i * newThumbWidth
                                    val targetRight = beforeStartW + (i+1) * newThumbWidth
                                    //绘制屏幕内部的缩略
                                    if(targetLeft >= -1*(newThumbWidth) && targetRight<canvas.width+ newThumbWidth) {
                                        canvas.drawBitmap(
                                            thumbData.bitmap!!,
                                            null,
                                            Rect(
                                                targetLeft,
                                                0,
                                                targetRight,
                                                canvas.height
                                            ),
                                            null
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun release() {
        super.release()
        mTaskManager.removeTask(mThumbListener)
    }

    private fun getThumbResult(filePath: String): ThumbData? {
        // 优先取缓存（数据已计算）
        val taskResult = mTaskManager.getTaskResult(
            ThumbParserTask(
                filePath
            )
        )
        if (taskResult != null) {
            return taskResult as ThumbData
        }

        // 当任务还没完成的时候,取最后一次的
        if (mThumbResult != null) {
            return mThumbResult
        }

        return null
    }

    private fun getRealSourcePath(): String {
        if (getSourcePath!= null) {
            return getSourcePath.invoke()
        } else {
            return videoPath
        }
    }

    /**
     * Reads only mThumbResult, so it returns null until the listener or draw has stored a result.
     */
    override fun getFirstThumb(): Bitmap? {
        val thumbResult = mThumbResult
        val showInMills = timeAxis.getTrimInMills()
        val showOutMills = timeAxis.getTrimOutMills()
        //返回第一张落在裁剪区间内的缩略图
        if (thumbResult != null) {
            thumbResult.bitmapList?.let { list ->
                list.forEach { it ->
                    if (it.curMills + intervalMs > showInMills && it.curMills < showOutMills) {
                        return it.bitmap
                    }
                }
            }
        }
        return null
    }

}
