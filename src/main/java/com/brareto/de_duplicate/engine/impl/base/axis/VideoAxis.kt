/*
 * Exposes an NvsVideoClip on its NvsVideoTrack as an IAxis in milliseconds. When the clip's
 * videoType is 0, the cached media info is loaded once at construction, and edge changes then
 * become trim changes bounded by the source length. Without that info, edges change through the
 * track and the limits fall back to 0 and getMaxShowOutMs.
 */
package com.brareto.de_duplicate.engine.impl.base.axis

import com.meicam.sdk.NvsVideoClip
import com.meicam.sdk.NvsVideoTrack
import com.brareto.de_duplicate.engine.intef.base.IAxis
import com.brareto.ms_compose.util.MeisheCacheUtils
import com.brareto.ms_tl.bar.data.AxisLimitData
import com.brareto.utils_standard.util.MediaInfoUtils
import kotlin.math.max
import kotlin.math.min

class VideoAxis(
    val videoClip: NvsVideoClip,
    val videoTrack: NvsVideoTrack,
    val getMaxShowOutMs: (() -> Long)? = null,
    val onTimeChanged: (() -> Unit)? = null
) : IAxis {
    private var mVideoInfo: MediaInfoUtils.FullMediaInfo? =
        if (videoClip?.videoType == 0) MeisheCacheUtils.getVideoInfo(videoClip.filePath) else null

    /**
     * The trim setters do not call onTimeChanged, unlike the in and out setters below.
     */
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
        if (inPoint * 1000 == videoClip.inPoint) {
            return
        }
        val offset = inPoint * 1000 - videoClip.inPoint
        // Moving the in point by an offset moves trim in by the same amount, clamped at 0: an in
        // point of 2000 ms with trim in of 500 ms, set to 2300 ms, gives trim in of 800 ms.
        if (mVideoInfo != null) {
            videoClip?.changeTrimInPoint(max(videoClip.trimIn + offset, 0L), true)
        } else {
            videoTrack.changeInPoint(videoClip.index, inPoint * 1000)
        }
        onTimeChanged?.invoke()
    }

    override fun setOutPointMills(outPoint: Long) {
        if (outPoint * 1000 == videoClip.outPoint) {
            return
        }
        // Trim out moves by the same offset as the out point but is capped at the source duration
        // in microseconds.
        if (mVideoInfo != null) {
            videoClip?.changeTrimOutPoint(
                min(
                    videoClip.trimOut + (outPoint * 1000 - videoClip.outPoint),
                    mVideoInfo!!.mVideoDurationUs
                ), true
            )
        } else {
            videoTrack.changeOutPoint(videoClip.index, outPoint * 1000)
        }
        onTimeChanged?.invoke()
    }

    override fun moveMills(offsetTime: Long) {
        val newInPoint = videoClip.inPoint + offsetTime * 1000
        videoTrack.moveClip(videoClip.index, newInPoint, true, true)
        if (offsetTime != 0L) {
            onTimeChanged?.invoke()
        }
    }

    override fun getAxisLimitData(): AxisLimitData {
        val startTime: Long
        val endTime: Long
        val maxDuration: Long
        if (mVideoInfo != null) {
            // Example: in 2000, trim in 500, out 5000, trim out 3500 and a 10000 ms source give
            // bounds of 1500 to 11500, which are where the edges land when trimmed to the start
            // and end of the source.
            startTime = getInPointMills() - getTrimInMills()
            endTime = getOutPointMills() + mVideoInfo!!.mDurationMills - getTrimOutMills()
            maxDuration = mVideoInfo!!.mDurationMills
        } else {
            startTime = 0L
            endTime = getMaxShowOutMs?.invoke() ?: Long.MAX_VALUE
            maxDuration = Long.MAX_VALUE
        }
        return AxisLimitData(startTime, endTime, 100L, maxDuration)
    }
}
