/*
 * Adapts a video effect to the IAxis timeline, converting its in and out points between the
 * effect's units and milliseconds by a factor of 1000. An effect has no source trim, so both trim
 * getters return -1. Its limits are open apart from a 100 ms minimum duration.
 */
package com.brareto.de_duplicate.engine.impl.base

import com.brareto.ms_tl.bar.data.AxisLimitData
import com.meicam.sdk.NvsVideoFx
import com.brareto.de_duplicate.engine.intef.base.IAxis

class VideoFxAlxis(val videoFx: NvsVideoFx) : IAxis {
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
        val processInPoint = inPoint * 1000
        videoFx.changeInPoint(processInPoint)
    }

    override fun setOutPointMills(outPoint: Long) {
        val processOutPoint = outPoint * 1000
        videoFx.changeOutPoint(processOutPoint)
    }

    override fun moveMills(offsetTime: Long) {
        val offsetTimeUs = offsetTime * 1000
        val inPoint = videoFx.inPoint + offsetTimeUs
        val outPoint = videoFx.outPoint + offsetTimeUs
        // The order keeps in before out at each step. For example, moving an effect spanning
        // 1000–2000 ms by +1500 puts the new in point at 2500, past the old out point, so the out
        // point moves to 3500 first.
        if (inPoint >= videoFx.outPoint) {
            videoFx.changeOutPoint(outPoint)
            videoFx.changeInPoint(inPoint)
        } else {
            videoFx.changeInPoint(inPoint)
            videoFx.changeOutPoint(outPoint)
        }
    }

    fun getMinInPointMills(): Long {
        return 0
    }

    fun getMaxOutPointMills(): Long {
        return Long.MAX_VALUE
    }

    fun getMaxDurationMills(): Long {
        return Long.MAX_VALUE
    }

    fun getMinDurationMills(): Long {
        return DURATION_MIN
    }
    override fun getAxisLimitData() = AxisLimitData(getMinInPointMills(), getMaxOutPointMills(), getMinDurationMills(), getMaxDurationMills())
}
