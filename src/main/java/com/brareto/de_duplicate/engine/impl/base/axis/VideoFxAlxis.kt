/*
 * Adapts an NvsVideoFx to IAxis in milliseconds, with no onTimeChanged callback and fixed limits
 * from 0 to Long.MAX_VALUE with a 100 ms minimum duration.
 */
package com.brareto.de_duplicate.engine.impl.base.axis

import com.meicam.sdk.NvsVideoFx
import com.brareto.de_duplicate.engine.intef.base.IAxis
import com.brareto.ms_tl.bar.data.AxisLimitData

class VideoFxAlxis(val videoFx: NvsVideoFx) : IAxis {
    final val DURATION_MIN = 100L

    override fun getInPointMills(): Long {
        return videoFx.inPoint / 1000
    }

    override fun getOutPointMills(): Long {
        return videoFx.outPoint / 1000
    }

    /**
     * Unlike the caption axes, these setters pass every value straight to the effect without
     * skipping unchanged ones.
     */
    override fun setInPointMills(inPoint: Long) {
        videoFx.changeInPoint(inPoint * 1000)
    }

    override fun setOutPointMills(outPoint: Long) {
        videoFx.changeOutPoint(outPoint * 1000)
    }

    override fun moveMills(offsetTime: Long) {
        val newInPoint = videoFx.inPoint + offsetTime * 1000
        val newOutPoint = videoFx.outPoint + offsetTime * 1000
        // The out point is changed first when the new in point reaches the current out point, so
        // the in point never passes the out point; a zero offset is still applied.
        if (newInPoint >= videoFx.outPoint) {
            /*向右移动*/
            videoFx.changeOutPoint(newOutPoint)
            videoFx.changeInPoint(newInPoint)
        } else {
            videoFx.changeInPoint(newInPoint)
            videoFx.changeOutPoint(newOutPoint)
        }
    }

    override fun getAxisLimitData(): AxisLimitData {
        return AxisLimitData(
            0,
            Long.MAX_VALUE,
            DURATION_MIN,
            Long.MAX_VALUE
        )
    }

    override fun getTrimInMills(): Long {
        return -1L
    }

    override fun getTrimOutMills(): Long {
        return -1L
    }
}
