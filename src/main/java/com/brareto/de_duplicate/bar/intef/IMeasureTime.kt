package com.brareto.de_duplicate.bar.intef

interface IMeasureTime {

    /**
     * Zoom bounds: MIN_RATIO is 0.2 and MAX_RATIO is 5, reciprocals of each other.
     */
    companion object {
        /**
         * 图片最大放大倍数
         */
        val MAX_RATIO = 5f

        /**
         * 图片最小放大倍数
         */
        val MIN_RATIO = 1 / 5f
    }

    /**
     * ms  转换成 px
     */
    fun timeMillsToWidth(time: Long): Int

    /**
     * px 转成 ms
     */
    fun widthToTimeMills(widthPx: Int): Long

    /**
     * ui 左边距离起始点的 偏移
     */
    fun getStartMarginLeft(): Int
}
