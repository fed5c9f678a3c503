/*
 * Drives several timeline video effects as one axis, converting milliseconds by a factor of 1000.
 * Reads come from the first effect in the list, while the setters and moveMills apply the same
 * change to each effect. The list must be non-empty for the getters to work. The limits match the
 * single-effect axis: an in point from 0, unbounded out point and duration, and at least 100 ms.
 */
package com.brareto.de_duplicate.engine.impl.base

import com.brareto.ms_tl.bar.data.AxisLimitData
import com.meicam.sdk.NvsTimelineVideoFx
import com.brareto.de_duplicate.engine.intef.base.IAxis

open class GroupFxAlxis(val videoFxList: List<NvsTimelineVideoFx>) : IAxis {

    override fun getTrimInMills(): Long = -1

    override fun getTrimOutMills(): Long = -1

    /**
     * Only the first effect is read, so if the effects' times differ, the reported range reflects
     * that one effect alone.
     */
    override fun getInPointMills(): Long = videoFxList[0].inPoint / 1000

    override fun getOutPointMills(): Long = videoFxList[0].outPoint / 1000

    override fun setInPointMills(inPoint: Long) {
        // Iterates a copy made by toMutableList, and every effect gets the same absolute in point.
        videoFxList.toMutableList().forEach {
            it.changeInPoint(inPoint * 1000)
        }
    }

    override fun setOutPointMills(outPoint: Long) {
        videoFxList.toMutableList().forEach {
            it.changeOutPoint(outPoint * 1000)
        }
    }

    /**
     * Each effect moves by the same offset but picks its own change order, since one effect's new
     * in point may pass its out point while another's does not.
     */
    override fun moveMills(offsetTime: Long) {
        videoFxList.toMutableList().forEach {
            val startPoint = it.inPoint
            val endPoint = it.outPoint
            val moveStartPoint = startPoint + offsetTime * 1000
            val moveEndPoint = endPoint + offsetTime * 1000
            // Change the out point first when moving forward past it, so in point never exceeds out point
            if (moveStartPoint >= it.outPoint) {
                it.changeOutPoint(moveEndPoint)
                it.changeInPoint(moveStartPoint)
            } else {
                it.changeInPoint(moveStartPoint)
                it.changeOutPoint(moveEndPoint)
            }
        }

    }

    fun getMinInPointMills(): Long = 0L

    fun getMaxOutPointMills(): Long = Long.MAX_VALUE

    fun getMaxDurationMills(): Long = Long.MAX_VALUE

    val DURATION_MIN = 100L

    fun getMinDurationMills(): Long = DURATION_MIN


    override fun getAxisLimitData() = AxisLimitData(getMinInPointMills(), getMaxOutPointMills(), getMinDurationMills(), getMaxDurationMills())
}
