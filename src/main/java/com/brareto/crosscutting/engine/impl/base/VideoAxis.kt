/*
 * Maps the millisecond edits of a timeline axis onto a clip, whose SDK times are in microseconds.
 * For clips with media info, moving the in or out point changes the trim inside the source,
 * bounded by 0 and the video duration. Other clips are resized through the track. The limit
 * getters give the in and out points the clip could reach if its trim went out to the full source.
 */
package com.brareto.crosscutting.engine.impl.base

import com.meicam.sdk.NvsVideoClip
import com.meicam.sdk.NvsVideoTrack
import com.brareto.crosscutting.engine.intef.base.IAxis
import com.brareto.crosscutting.utils.CacheUtils
import com.brareto.utils_standard.util.MediaInfoUtils
import kotlin.math.max
import kotlin.math.min

/**
 * 镜头轴
 */
class VideoAxis(val videoClip: NvsVideoClip, val videoTrack: NvsVideoTrack) : IAxis {

    /**
     * This stays null for clips whose videoType is not 0, and every method below falls back to
     * unbounded track edits in that case.
     */
    private var mVideoInfo: MediaInfoUtils.FullMediaInfo? = null

    init {
        // 仅音视频类型的片段读取媒体信息
        if (videoClip.videoType == 0) {
            mVideoInfo = CacheUtils.getVideoInfo(videoClip.filePath)
        }
    }


    override fun getTrimInMills(): Long {
        // Integer division drops sub-millisecond parts, e.g. 1,234,567 µs gives 1234 ms.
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
        // Worked case: in is 2,000,000 µs, trimIn is 500,000, and setInPointMills(2300) gives dif
        // 300,000, so trimIn becomes 800,000; a dif of -700,000 would clamp trimIn to 0.
        val dif = inPointUs - videoClip.inPoint
        if (mVideoInfo != null) {
            val startTime = max(videoClip.trimIn + dif, 0L)
            videoClip.changeTrimInPoint(startTime, true)
        } else
            videoTrack.changeOutPoint(videoClip.index, videoClip.outPoint - dif)
    }

    override fun setOutPointMills(outPoint: Long) {
        val outTime = outPoint * 1000
        if (outTime == videoClip.outPoint) {
            return
        }
        if (mVideoInfo != null) {
            val dif = outTime - videoClip.outPoint
            val endTime =
                min(videoClip.trimOut + dif, mVideoInfo!!.mVideoDurationUs)
            videoClip.changeTrimOutPoint(endTime, true)
        } else
            videoTrack.changeOutPoint(videoClip.index, outTime)
    }

    override fun moveMills(offsetTime: Long) {
        val startTime = videoClip.inPoint + offsetTime * 1000
        // The offset is relative: a value of -500 moves the clip 500 ms earlier from where it is
        // now.
        videoTrack.moveClip(videoClip.index, startTime, true, true)
    }

    override fun getMinInPointMills(): Long {
        if (mVideoInfo != null) {
            // This is where the source's first frame would sit: for in 2000 ms and trimIn 500 ms,
            // that is 1500 ms.
            return getInPointMills() - getTrimInMills()
        }
        return 0
    }

    override fun getMaxOutPointMills(): Long {
        if (mVideoInfo != null) {
            // For out 6000 ms, trimOut 4500 ms and a 10,000 ms source, this gives 11,500 ms, where
            // the source's last frame would land.
            return getOutPointMills() + mVideoInfo!!.mDurationMills - getTrimOutMills()
        }

        return Long.MAX_VALUE
    }

    override fun getMaxDurationMills(): Long {
        return mVideoInfo?.mDurationMills ?: Long.MAX_VALUE
    }

    override fun getMinDurationMills(): Long {
        return 100
    }

}
