/*
 * Converts between timeline pixel width and milliseconds, and gives the left margin from the
 * screen edge.
 */
package com.brareto.ms_tl.bar.intef

interface IMeasureTime {
    /**
     * 缩放比例的上下限
     */
    companion object {
        val MIN_RATIO = 0.2f
        val MAX_RATIO = 5f
    }

    fun widthToTimeMills(width: Int): Long

    fun timeMillsToWidth(ms: Long): Int

    /**
     * 距离屏幕左侧的左边距
     */
    fun getStartMarginLeft() : Int
}
