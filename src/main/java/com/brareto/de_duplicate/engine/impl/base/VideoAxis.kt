/*
 * Adapts a video clip on its track to the IAxis timeline, converting its times to and from
 * milliseconds by a factor of 1000, with division truncating. Whether media info was found at
 * construction decides the behaviour. With it, edge edits retrim the source and the limits come
 * from the source duration. Without it, edits change the clip's out point on the track and the
 * limits stay open. getAxisLimitData bundles the four limit getters.
 */
package com.brareto.de_duplicate.engine.impl.base

import com.brareto.ms_tl.bar.data.AxisLimitData
import com.meicam.sdk.NvsVideoClip
import com.meicam.sdk.NvsVideoTrack
import com.brareto.de_duplicate.engine.intef.base.IAxis
import com.brareto.de_duplicate.util.CacheUtils
import com.brareto.utils_standard.util.MediaInfoUtils
import kotlin.math.max
import kotlin.math.min

class VideoAxis(val videoClip: NvsVideoClip, val videoTrack: NvsVideoTrack) : IAxis {
    /**
     * 获取媒体相关信息
     */
    private var mVideoInfo: MediaInfoUtils.FullMediaInfo? = null

    init {
        // 0: audio/video clip; other types (e.g. images) have no media info
        if (videoClip.videoType == 0) {
            mVideoInfo = CacheUtils.getVideoInfo(videoClip.filePath)
        }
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
        val inPointNew = inPoint * 1000
        if (inPointNew == videoClip.inPoint) return
        if (mVideoInfo != null) {
            // Shifting the in point by a delta shifts trim-in by the same delta, floored at 0;
            // e.g. trim-in 2,000,000, in point 5,000,000 and new in point 4,000,000 give
            // 1,000,000.
            val processValue = max((videoClip.trimIn + (inPointNew - videoClip.inPoint)), 0L)
            videoClip.changeTrimInPoint(processValue, true)
        } else {
            // Without source info the length changes instead: moving the in point 500 ms later
            // pulls the out point 500 ms earlier.
            videoTrack.changeOutPoint(videoClip.index, videoClip.outPoint - (inPointNew - videoClip.inPoint))
        }
    }

    override fun setOutPointMills(outPoint: Long) {
        val outPointNew = outPoint * 1000
        if (outPointNew == videoClip.outPoint) return
        if (mVideoInfo != null) {
            // Trim-out grows by the same delta as the out point but is capped at the source's
            // duration.
            val processValue = min(videoClip.trimOut + (outPointNew - videoClip.outPoint), mVideoInfo!!.mVideoDurationUs)
             videoClip.changeTrimOutPoint(processValue, true)
        } else {
            videoTrack.changeOutPoint(videoClip.index, outPointNew)
        }
    }

    override fun moveMills(offsetTime: Long) {
        val inPoint = videoClip.inPoint + offsetTime * 1000
        videoTrack.moveClip(videoClip.index, inPoint, true, true)
    }

    fun getMinInPointMills(): Long {
        return if (mVideoInfo != null) {
            // The earliest in point is where the in point would sit with no head trim, e.g. in
            // point 5000 ms with trim-in 2000 ms gives 3000.
            getInPointMills() - getTrimInMills()
        } else {
            0
        }
    }

    fun getMaxOutPointMills(): Long {
        return if (mVideoInfo != null) {
            // The latest out point adds back the untrimmed tail: out point plus source duration
            // minus trim-out.
            getOutPointMills() + mVideoInfo!!.mDurationMills - getTrimOutMills()
        } else {
            Long.MAX_VALUE
        }
    }

    fun getMaxDurationMills(): Long {
        if (mVideoInfo != null) {
            return mVideoInfo!!.mDurationMills
        }
        return Long.MAX_VALUE
    }

    fun getMinDurationMills(): Long {
        return 100
    }
    override fun getAxisLimitData() = AxisLimitData(getMinInPointMills(), getMaxOutPointMills(), getMinDurationMills(), getMaxDurationMills())
}
