/*
 * Implements the axis interface over a plain AxisData record rather than an engine object, so
 * every getter and setter reads or writes its millisecond fields directly with no unit conversion,
 * and the limits report a minimum duration of 1000 ms.
 */
package com.brareto.de_duplicate.engine.impl.base

import com.brareto.ms_tl.bar.data.AxisLimitData
import com.brareto.de_duplicate.engine.bean.AxisData
import com.brareto.de_duplicate.engine.intef.base.IAxis

open class EmptyAxis(val data: AxisData) : IAxis {

    override fun getTrimInMills(): Long = data.trimInMs

    override fun getTrimOutMills(): Long = data.trimOutMs

    override fun getInPointMills(): Long = data.inPointMs

    override fun getOutPointMills(): Long = data.outPointMs

    override fun setInPointMills(inPoint: Long) {
        data.inPointMs = inPoint
    }

    override fun setOutPointMills(outPoint: Long) {
        data.outPointMs = outPoint
    }

    /**
     * Both points shift by the same offset, so the duration is kept, and no change order is needed
     * because these are plain fields.
     */
    override fun moveMills(offsetTime: Long) {
        data.inPointMs += offsetTime
        data.outPointMs += offsetTime
    }

    fun getMinInPointMills(): Long = 0L

    fun getMaxOutPointMills(): Long = Long.MAX_VALUE

    fun getMaxDurationMills(): Long = Long.MAX_VALUE

    fun getMinDurationMills(): Long = 1000L

    override fun getAxisLimitData() = AxisLimitData(getMinInPointMills(), getMaxOutPointMills(), getMinDurationMills(), getMaxDurationMills())
}
