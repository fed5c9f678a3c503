/*
 * Adapts one timeline video effect to the axis interface, converting between the millisecond
 * values callers use and the effect's own time values by a factor of 1000. Getters divide the
 * effect's in and out points, while the setters and moveMills multiply back before changing them.
 * getAxisLimitData bundles fixed limits: an in point from 0, no upper bound on out point or
 * duration, and a minimum duration of 100 ms.
 */
package com.brareto.de_duplicate.engine.impl.base

import com.brareto.ms_tl.bar.data.AxisLimitData
import com.meicam.sdk.NvsTimelineVideoFx
import com.brareto.de_duplicate.engine.intef.base.IAxis

open class EffectAlxis(val videoFx: NvsTimelineVideoFx) : IAxis {

    /**
     * Trim values are not tracked for effects and report -1.
     */
    override fun getTrimInMills(): Long  = -1

    override fun getTrimOutMills(): Long = -1

    override fun getInPointMills(): Long = videoFx.inPoint / 1000

    override fun getOutPointMills(): Long = videoFx.outPoint / 1000

    override fun setInPointMills(inPoint: Long) {
        videoFx.changeInPoint(inPoint * 1000)
    }

    override fun setOutPointMills(outPoint: Long) {
        videoFx.changeOutPoint(outPoint * 1000)
    }

    override fun moveMills(offsetTime: Long) {
        val startPoint = videoFx.inPoint
        val endPoint = videoFx.outPoint
        // Example: with in 2,000,000, out 3,000,000 and an offset of 1500 ms, the new points are
        // 3,500,000 and 4,500,000; the new in point passes the old out point, so the first branch
        // runs.
        val moveStartPoint = startPoint + offsetTime * 1000
        val moveEndPoint = endPoint + offsetTime * 1000
        // Change the out point first when moving forward past it, so in point never exceeds out point
        if (moveStartPoint >= videoFx.outPoint) {
            videoFx.changeOutPoint(moveEndPoint)
            videoFx.changeInPoint(moveStartPoint)
        } else {
            videoFx.changeInPoint(moveStartPoint)
            videoFx.changeOutPoint(moveEndPoint)
        }
    }

    fun getMinInPointMills(): Long = 0L

    fun getMaxOutPointMills(): Long = Long.MAX_VALUE

    fun getMaxDurationMills(): Long = Long.MAX_VALUE

    val DURATION_MIN = 100L

    fun getMinDurationMills(): Long = DURATION_MIN
    override fun getAxisLimitData() = AxisLimitData(getMinInPointMills(), getMaxOutPointMills(), getMinDurationMills(), getMaxDurationMills())
}
