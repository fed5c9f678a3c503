/*
 * Works like the clip axis for timeline bars and reports each real time change through
 * onTimeChanged. In and out edits become source trim changes, bounded by 0 and the video duration,
 * when media info exists, and otherwise go to the track. getAxisLimitData puts the limits together
 * in one of three ways: from the source length, from getMaxShowOutMs, or unbounded.
 */
package com.brareto.crosscutting.engine.impl.base

import com.meicam.sdk.NvsVideoClip
import com.meicam.sdk.NvsVideoTrack
import com.brareto.ms_tl.bar.data.AxisLimitData
import com.brareto.ms_tl.bar.intef.IBarAxis
import com.brareto.ms_tl.util.CacheUtils
import com.brareto.utils_standard.util.MediaInfoUtils
import kotlin.math.max
import kotlin.math.min

/**
 * 元素轴
 */
class VideoElementAxis(
    val videoClip: NvsVideoClip,
    val videoTrack: NvsVideoTrack,
    val getMaxShowOutMs: (() -> Long)? = null,
    val onTimeChanged: (() -> Unit)? = null,
) : IBarAxis {

    /**
     * This is non-null only when the init block below loaded info, and it picks the trim-based
     * branches in the setters and limits.
     */
    private var mVideoInfo: MediaInfoUtils.FullMediaInfo? = null

    init {
        // 仅音视频类型的片段读取媒体信息
        if (videoClip.videoType == 0) {
            mVideoInfo = CacheUtils.getVideoInfo(videoClip.filePath)
        }
    }

    override fun setTrimInMills(inMills: Long) {
        // Writes the trim directly, with no clamping and no onTimeChanged call, unlike
        // setInPointMills.
        videoClip.changeTrimInPoint(inMills * 1000, true)
    }

    override fun setTrimOutMills(outMills: Long) {
        videoClip.changeTrimOutPoint(outMills * 1000, true)
    }

    override fun getTrimInMills(): Long {
        return videoClip.trimIn / 1000
    }

    override fun getTrimOutMills(): Long {
        return videoClip.trimOut / 1000
    }

    override fun getInPointMills(): Long {
        return videoClip.inPoint / 1000
    }

    override fun getOutPointMills(): Long {
        return videoClip.outPoint / 1000
    }

    override fun setInPointMills(inPoint: Long) {
        val inPointUs = inPoint * 1000
        // An unchanged value returns before onTimeChanged, so listeners hear only real changes.
        if (inPointUs == videoClip.inPoint) return
        // For in 2,000,000 µs and trimIn 500,000, an in point of 2300 ms moves trimIn to 800,000;
        // a move earlier than trimIn clamps it to 0.
        val dif = inPointUs - videoClip.inPoint
        if (mVideoInfo != null) {
            val startTime = max(videoClip.trimIn + dif, 0L)
            videoClip.changeTrimInPoint(startTime, true)
        } else videoTrack.changeInPoint(videoClip.index, inPointUs)
        onTimeChanged?.invoke()
    }

    override fun setOutPointMills(outPoint: Long) {
        val outTime = outPoint * 1000
        if (outTime == videoClip.outPoint) return
        if (mVideoInfo != null) {
            val dif = outTime - videoClip.outPoint
            val endTime =
                min(videoClip.trimOut + dif, mVideoInfo!!.mVideoDurationUs)
            videoClip.changeTrimOutPoint(endTime, true)
        } else videoTrack.changeOutPoint(videoClip.index, outTime)
        onTimeChanged?.invoke()
    }

    override fun moveMills(offsetTime: Long) {
        val startTime = videoClip.inPoint + offsetTime * 1000
        // moveClip runs even for an offset of 0, but only a non-zero offset notifies listeners.
        videoTrack.moveClip(videoClip.index, startTime, true, true)
        if (offsetTime != 0L) {
            onTimeChanged?.invoke()
        }
    }

    override fun getAxisLimitData(): AxisLimitData {
        return if (mVideoInfo != null) {
            AxisLimitData(
                minInPointMs = getInPointMills() - getTrimInMills(),
                maxOutPointMs = getOutPointMills() + mVideoInfo!!.mDurationMills - getTrimOutMills(),
                minDurationMs = 100,
                maxDurationMs = mVideoInfo!!.mDurationMills
            )
        } else if (getMaxShowOutMs != null) {
            // Clips without media info can still be capped on the right by the callback's value,
            // read fresh on each call.
            AxisLimitData(
                minInPointMs = 0,
                maxOutPointMs = getMaxShowOutMs.invoke(),
                minDurationMs = 100,
                maxDurationMs = Long.MAX_VALUE
            )
        } else {
            AxisLimitData(
                minInPointMs = 0,
                maxOutPointMs = Long.MAX_VALUE,
                minDurationMs = 100,
                maxDurationMs = Long.MAX_VALUE
            )
        }
    }

}
