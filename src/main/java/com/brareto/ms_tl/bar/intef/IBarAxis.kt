/*
 * Describes a bar's time span in milliseconds, with in and out points, optional trim values and
 * helpers for duration and an AxisData snapshot.
 */
package com.brareto.ms_tl.bar.intef

import com.brareto.ms_tl.bar.data.AxisData
import com.brareto.ms_tl.bar.data.AxisLimitData

interface IBarAxis {
    fun moveMills(offsetTime: Long)
    fun setInPointMills(inPoint: Long)
    fun setOutPointMills(outPoint: Long)
    fun getInPointMills(): Long
    fun getOutPointMills(): Long
    /**
     * Does nothing by default, so axes without trimming can ignore it.
     */
    fun setTrimInMills(inMills : Long){
    }
    fun setTrimOutMills(outMills : Long){
    }
    fun getTrimInMills() : Long
    fun getTrimOutMills() : Long
    fun getAxisLimitData() : AxisLimitData
}
/**
 * If the new in point is at or past the current out point, the out point is moved first, so in
 * never passes out partway through.
 */
fun IBarAxis.setInOutMills(inMills: Long, outMills: Long){
    if (inMills >= getOutPointMills()){
        setOutPointMills(outMills)
        setInPointMills(inMills)
    }else{
        setInPointMills(inMills)
        setOutPointMills(outMills)
    }
}
fun IBarAxis.getDurationMills(): Long {
    return getOutPointMills() - getInPointMills()
}
fun IBarAxis.getAxisData(): AxisData {
    return AxisData(getInPointMills(), getOutPointMills(), getTrimInMills(), getTrimOutMills())
}
