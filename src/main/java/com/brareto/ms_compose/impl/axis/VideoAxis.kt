/*
 * Adapts one timeline video clip to the bar-axis interface, converting between the axis's
 * milliseconds and the microseconds of the clip and track. When cached media info exists for the
 * clip, in/out edits become trim changes bounded by the source length. Otherwise the clip's in/out
 * points are changed on the track directly. Edits that change timing call onTimeChanged
 * afterwards.
 */
package com.brareto.ms_compose.impl.axis

import com.meicam.sdk.NvsVideoClip
import com.meicam.sdk.NvsVideoTrack
import com.brareto.ms_compose.util.MeisheCacheUtils
import com.brareto.ms_tl.bar.data.AxisLimitData
import com.brareto.ms_tl.bar.intef.IBarAxis
import com.brareto.utils_standard.util.MediaInfoUtils
import kotlin.math.max
import kotlin.math.min

class VideoAxis(
    val videoClip: NvsVideoClip,
    val videoTrack: NvsVideoTrack,
    val getMaxShowOutMs: (() -> Long)? = null,
    val onTimeChanged: (() -> Unit)? = null
) :
    IBarAxis {

    /**
     * 视频信息
     */
    private var mVideoInfo: MediaInfoUtils.FullMediaInfo?

    init {
        //判断是系统原有的视频还是空视频
        mVideoInfo = null
        // Media info is loaded only when videoType is 0, and its presence later decides whether
        // in/out edits change the trim or the track points.
        if (videoClip.videoType == 0) {
            mVideoInfo = MeisheCacheUtils.getVideoInfo(videoClip.filePath)
        }
    }

    override fun setTrimInMills(inMills: Long) {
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
        if (inPointUs == videoClip.inPoint) {
            return
        }
        // Example: inPoint 2,000,000 µs, trimIn 500,000 µs and a request of 2300 ms give offset
        // 300,000 and a new trimIn of 800,000; a result below zero is clamped to 0.
        val offset = inPointUs - videoClip.inPoint
        //说明是原始素材的clip，修改trimin
        if (mVideoInfo != null) {
            videoClip.changeTrimInPoint(max(videoClip.trimIn + offset, 0L), true)
        } else {
            videoTrack.changeInPoint(videoClip.index, inPointUs)
        }
        onTimeChanged?.invoke()
    }

    override fun setOutPointMills(outPoint: Long) {
        val outPointUs = outPoint * 1000
        if (outPointUs == videoClip.outPoint) {
            return
        }
        if (mVideoInfo != null) {
            // The new trimOut shifts by the out-point change and is capped at the source duration
            // in µs, so the clip cannot run past the end of its media.
            videoClip.changeTrimOutPoint(
                min(videoClip.trimOut + outPointUs - videoClip.outPoint, mVideoInfo!!.mVideoDurationUs),
                true
            )
        } else {
            videoTrack.changeOutPoint(videoClip.index, outPointUs)
        }
        onTimeChanged?.invoke()
    }

    override fun moveMills(offsetTime: Long) {
        val newInPointUs = videoClip.inPoint + offsetTime * 1000
        videoTrack.moveClip(videoClip.index, newInPointUs, true, true)
        if (offsetTime != 0L) {
            onTimeChanged?.invoke()
        }
    }

    override fun getAxisLimitData(): AxisLimitData {
        var start = 0L
        var end = Long.MAX_VALUE
        var duration = Long.MAX_VALUE
        if (mVideoInfo != null) {
            //可移动范围以素材的完整时长为界
            start = getInPointMills() - getTrimInMills()
            end =
                getOutPointMills() + mVideoInfo!!.mDurationMills - getTrimOutMills()
            duration = mVideoInfo!!.mDurationMills
        } else if (getMaxShowOutMs != null) {
            // Without media info, the end comes from getMaxShowOutMs if it is given, and otherwise
            // stays unbounded.
            end = getMaxShowOutMs.invoke()
        }
        //最短是100ms吧
        return AxisLimitData(start, end, 100, duration)
    }
}
