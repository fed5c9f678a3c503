/*
 * Converts between milliseconds and pixel width and gives the starting left margin. The companion
 * holds ratio bounds of 0.2 and 5.
 */
package com.brareto.crosscutting.timeline.intef

/**
 * 计算时长
 */
interface IMeasureTime {

    fun getStartMarginLeft(): Int

    fun timeMillsToWidth(ms: Long): Int

    fun widthToTimeMills(width: Int): Long

    companion object {
        val MIN_RATIO = 0.2f
        val MAX_RATIO = 5f
    }

}
