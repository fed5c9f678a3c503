/*
 * Collects mask rectangles from an optional float area, rounded outward to whole pixels, and from
 * an optional list. It then lazily turns them into the CacheTask list that the compose side blurs.
 * process returns no bitmaps and release does nothing.
 */
package com.brareto.del.subtitle.compose.impl

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import androidx.core.util.Pair
import com.brareto.del.subtitle.compose.interf.IProcessTask

class MeisheRemoveSubtitlTask(
    area: RectF? = null,
    areaList: List<Rect>? = null,
    val smartDetectArea: Boolean? = false,
    val includeTimeList : List<Pair<Long,Long>>? = null
) : IProcessTask {

    private var isRetainMainSubtitle = false
    private var cacheTaskList = mutableListOf<CacheTask>()
    private var resultTaskList = mutableListOf<CacheTask>()
    private val maskAreaList = mutableListOf<Rect>()
    private var hasFillEmptyRect : Boolean = false
    private var isOpenInpaint = true
    init {
        if (area != null) {
            val rect = Rect()
            area.roundOut(rect)
            maskAreaList.add(rect)
        }
        if (areaList != null) {
            maskAreaList.addAll(areaList)
        }
    }

    fun setRetainMainSubtitle(retain: Boolean) {
        isRetainMainSubtitle = retain
    }

    /**
     * Built on the first call and cached, so later calls return the same mutable list. Every task
     * shares the same maskAreaList instance.
     */
    override fun getResultTaskList(): MutableList<CacheTask> {
        if(resultTaskList.isEmpty()){
            if(includeTimeList == null || includeTimeList.isEmpty()){
                // With no time ranges, a single task has null bounds, which MeiSheRemoveSubtitle
                // reads as 0 and the video duration, so it covers the whole video.
                resultTaskList.add(
                    CacheTask(
                        0,
                        maskAreaList
                    )
                )
            } else {
                // One task for each pair, with first as the start and second as the end, in
                // milliseconds.
                includeTimeList.forEach {  time ->
                    resultTaskList.add(
                        CacheTask(
                            0,
                            maskAreaList,
                            fromTimeMills = time.first,
                            toTimeMills = time.second
                        )
                    )
                }
            }
        }
        return resultTaskList
    }

    override fun process(bmp: Bitmap, frameindex: Int, isEnd: Boolean): MutableList<Bitmap> {
        return mutableListOf()
    }

    override fun release() {

    }
}
