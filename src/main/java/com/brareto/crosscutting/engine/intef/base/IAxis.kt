/*
 * Time range of one element in milliseconds: its limits, current in and out points, trim points,
 * and a signed shift.
 */
package com.brareto.crosscutting.engine.intef.base

interface IAxis {
    fun getMinInPointMills(): Long
    fun getMaxOutPointMills(): Long

    fun getMinDurationMills(): Long
    fun getMaxDurationMills(): Long

    fun getInPointMills(): Long
    fun setInPointMills(value: Long)
    fun getOutPointMills(): Long
    fun setOutPointMills(value: Long)

    fun getTrimInMills(): Long
    fun getTrimOutMills(): Long

    /**
     * @param offsetTime 偏移时间，正负表示平移方向
     */
    fun moveMills(offsetTime: Long)
}
