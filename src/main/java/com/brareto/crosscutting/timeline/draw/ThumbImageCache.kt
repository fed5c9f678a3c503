/*
 * Caches video thumbnails per media path, extracting up to MAX_THUMB_COUNT frames over the whole
 * duration once and then serving any time range from that list. While an extraction runs, its
 * partial frames collect in tempMap and later requests queue in runningMap. When the last frame
 * arrives, the list moves to cacheMap and every queued request is answered. Answers are posted to
 * the Android main thread by doCallbackThumbList, which maps a time range onto list indices.
 */
package com.brareto.crosscutting.timeline.draw

import android.graphics.Bitmap
import com.brareto.crosscutting.utils.VideoTrimmerUtil
import com.brareto.utils_standard.util.MediaInfoUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.max

object ThumbImageCache {

    /**
     * This is both the number of frames requested and the size at which the callback's "all
     * loaded" flag becomes true.
     */
    private const val MAX_THUMB_COUNT = 10

    private val cacheMap = ConcurrentHashMap<String, MutableList<Bitmap>>()
    private val tempMap = ConcurrentHashMap<String, MutableList<Bitmap>>()
    /**
     * A key being present here means extraction for that path is running.
     */
    private val runningMap = ConcurrentHashMap<String, MutableList<RequestPackage>>()

    private data class RequestPackage(
        val startMs: Long,
        val endMs: Long,
        val callback: (Bitmap, Boolean /*所有的关键帧是否加载完成*/) -> Unit
    )

    /**
     * Callbacks still queued in runningMap are dropped without being invoked.
     */
    fun clear() {
        runningMap.clear()
        tempMap.clear()
        cacheMap.clear()
    }

    /**
     * 获取视频帧的图片列表
     */
    @Synchronized
    fun getThumbList(
        startMs: Long,
        endMs: Long,
        info: MediaInfoUtils.FullMediaInfo,
        callback: (Bitmap, Boolean /*所有的关键帧是否加载完成*/) -> Unit
    ) {

        //获取已缓存关键帧列表
        val thumbList = cacheMap[info.path]
        // On a cache hit the request is answered from memory; delivery is still posted to the main
        // thread.
        if (thumbList != null) {
            //有位图缓存，直接回调位图列表
            doCallbackThumbList(info.mDurationMills, startMs, endMs, thumbList, callback)
            return
        }

        //直接添加入请求列表等待已有请求获得关键帧列表返回
        val requestList = runningMap[info.path]
        // Extraction is already under way, so the request is only queued and is answered when that
        // extraction finishes.
        if (requestList != null) {
            //直接添加入列表等待
            requestList.add(RequestPackage(startMs, endMs, callback))
            return
        }

        // A synchronized list is used because the completion path iterates it from the extraction
        // callback.
        val newRequestList = Collections.synchronizedList(ArrayList<RequestPackage>())
        newRequestList.add(RequestPackage(startMs, endMs, callback))
        runningMap[info.path] = newRequestList

        // Frames always span 0 to the full duration rather than the requested range, so one list
        // can serve every later range.
        VideoTrimmerUtil.getVideoThumbList(
            info,
            MAX_THUMB_COUNT,
            0L,
            info.mDurationMills,
            { bitmap, _, last ->
                //获取关键帧数据后进入此方法回调
                if (!last) {
                    //有过程帧数据，记录上
                    (tempMap[info.path] ?: let {
                        //获取一份新的缓存列表
                        val temp = Collections.synchronizedList(ArrayList<Bitmap>())
                        // putIfAbsent returns an existing list if another callback created one
                        // first, otherwise null, in which case temp is used; either way there is
                        // exactly one list per path.
                        tempMap.putIfAbsent(info.path, temp) ?: temp
                    }).add(bitmap)
                } else {
                    //回调完成，存入缓存，并回收全部中间存储
                    val list = tempMap[info.path] ?: Collections.synchronizedList(ArrayList())
                    // If no intermediate frame arrived, the cached list holds only this final
                    // bitmap.
                    list.add(bitmap)
                    // This takes the same monitor as the @Synchronized getThumbList, so a new
                    // caller either sees the cached list or is queued in time to be drained here.
                    synchronized(ThumbImageCache) {
                        cacheMap[info.path] = list
                        tempMap.remove(info.path)
                        //回调之前请求中的全部请求
                        runningMap.remove(info.path)?.forEach {
                            doCallbackThumbList(
                                info.mDurationMills,
                                it.startMs,
                                it.endMs,
                                list,
                                it.callback
                            )
                        }
                    }
                }
            })
    }

    /**
     * 转换视频时间数据与关键帧列表的位置关系
     */
    private fun doCallbackThumbList(
        durationMs: Long,
        startMs: Long,
        endMs: Long,
        bitmapList: MutableList<Bitmap>,
        callback: (Bitmap, Boolean /*所有的关键帧是否加载完成*/) -> Unit
    ) {
        // The duration is split into MAX_THUMB_COUNT slots. For example, 60000 ms gives 6000 ms
        // per slot; start 12000 and end 30000 give indices 2 until 5, which is three callbacks.
        // The minimum of 1 avoids division by zero for durations under 10 ms.
        val eachMs = max(1L, durationMs / MAX_THUMB_COUNT)
        val fromIndex = (startMs / eachMs)
        // This forces at least one bitmap per request, even when start and end fall in the same
        // slot.
        val endIndex = max(fromIndex + 1, endMs / eachMs)

        AndroidSchedulers.mainThread().scheduleDirect {
            for (i in fromIndex.toInt() until endIndex.toInt()) {
                callback.invoke(
                    if (i in 0..bitmapList.lastIndex) {
                        bitmapList[i]
                    } else {
                        bitmapList[0]
                    }, bitmapList.size >= MAX_THUMB_COUNT
                )
            }
        }
    }

}
