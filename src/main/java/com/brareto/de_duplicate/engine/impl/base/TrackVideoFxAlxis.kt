/*
 * Wraps one timeline video effect as an axis, like the single-effect axis, but calls the optional
 * timeChanged callback after each set or move so a listener can react to the new range. Callers
 * work in milliseconds, and the values are multiplied or divided by 1000 at the effect. The limits
 * are an in point from 0, unbounded out point and duration, and a 100 ms minimum duration.
 */
package com.brareto.de_duplicate.engine.impl.base

import com.brareto.ms_tl.bar.data.AxisLimitData
import com.meicam.sdk.NvsTimelineVideoFx
import com.brareto.de_duplicate.engine.intef.base.IAxis

class TrackVideoFxAlxis(
    val videoFx: NvsTimelineVideoFx,
    val timeChanged: (() -> Unit)? = null
) : IAxis {

    override fun getTrimInMills(): Long = -1

    override fun getTrimOutMills(): Long = -1

    override fun getInPointMills(): Long = videoFx.inPoint / 1000

    override fun getOutPointMills(): Long = videoFx.outPoint / 1000

    override fun setInPointMills(inPoint: Long) {
        videoFx.changeInPoint(inPoint * 1000)
        // The callback runs only after the effect has been changed, so a listener reading the axis
        // sees the new value.
        timeChanged?.invoke()
    }

    override fun setOutPointMills(outPoint: Long) {
        videoFx.changeOutPoint(outPoint * 1000)
        timeChanged?.invoke()
    }

    override fun moveMills(offsetTime: Long) {
        val startPoint = videoFx.inPoint
        val endPoint = videoFx.outPoint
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
        // The callback fires once, after both points have changed, so listeners are not told about
        // a half-moved range.
        timeChanged?.invoke()
    }

    fun getMinInPointMills(): Long = 0L

    fun getMaxOutPointMills(): Long = Long.MAX_VALUE

    fun getMaxDurationMills(): Long = Long.MAX_VALUE

    val DURATION_MIN = 100L

    fun getMinDurationMills(): Long = DURATION_MIN
    override fun getAxisLimitData() = AxisLimitData(getMinInPointMills(), getMaxOutPointMills(), getMinDurationMills(), getMaxDurationMills())
}
