/*
 * Exposes a video effect's time range on the bar axis in milliseconds, converting to and from the
 * effect's microsecond in/out points. The effect has no trim, so the trim getters return -1. Its
 * limits are unbounded apart from a 100 ms minimum length.
 */
package com.brareto.ms_compose.impl.axis

import com.meicam.sdk.NvsVideoFx
import com.brareto.ms_tl.bar.data.AxisLimitData
import com.brareto.ms_tl.bar.intef.IBarAxis

class VideoFxAlxis(val videoFx: NvsVideoFx) : IBarAxis {
    /**
     * 视频最短时长
     */
    val DURATION_MIN = 100L
    override fun getTrimInMills(): Long {
        return -1
    }

    override fun getTrimOutMills(): Long {
        return -1
    }

    override fun getInPointMills(): Long {
        return videoFx.inPoint / 1000
    }

    override fun getOutPointMills(): Long {
        return videoFx.outPoint / 1000
    }

    override fun setInPointMills(inPoint: Long) {
        videoFx.changeInPoint(inPoint * 1000L)
    }

    override fun setOutPointMills(outPoint: Long) {
        videoFx.changeOutPoint(outPoint * 1000L)
    }

    override fun moveMills(offsetTime: Long) {
        val inPoint = videoFx.inPoint + offsetTime * 1000
        val out = videoFx.outPoint + offsetTime * 1000
        // When the move would carry the in point to or past the current out point, out is changed
        // first so in is never set beyond out; otherwise in goes first.
        if (inPoint >= videoFx.outPoint) {
            videoFx.changeOutPoint(out)
            videoFx.changeInPoint(inPoint)
        } else {
            videoFx.changeInPoint(inPoint)
            videoFx.changeOutPoint(out)
        }
    }

    override fun getAxisLimitData(): AxisLimitData {
        return AxisLimitData(0L, Long.MAX_VALUE, DURATION_MIN, Long.MAX_VALUE)
    }

}
