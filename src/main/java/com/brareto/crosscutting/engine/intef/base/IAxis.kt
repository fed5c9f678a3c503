package com.brareto.crosscutting.engine.intef.base

/**
 * Timeline position of an element in milliseconds; the limits bound in/out points and duration.
 */
interface IAxis {
    val minInPointMills: Long
    val maxOutPointMills: Long

    val minDurationMills: Long
    val maxDurationMills: Long

    var inPointMills: Long
    var outPointMills: Long

    val trimInMills: Long
    val trimOutMills: Long

    /**
     * @param offsetTime 偏移时间，正负表示平移方向
     */
    fun moveMills(offsetTime: Long)
}
