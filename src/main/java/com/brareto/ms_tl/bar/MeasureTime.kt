/*
 * Converts between timeline milliseconds and pixels, where one screen width spans 12 seconds at
 * offsetRatio 1. A larger offsetRatio gives more pixels per millisecond. For example, on a 1080px
 * screen with ratio 2, 3000ms becomes 540px.
 */
package com.brareto.ms_tl.bar

import com.brareto.ms_tl.bar.intef.IMeasureTime
import com.brareto.utils_standard.util.ScreenUtils

class MeasureTime : IMeasureTime {

    /**
     * 默认屏幕像素宽度
     */
    val DEFAULT_WIDTH_PX = ScreenUtils.getScreenWidth().toFloat()

    /**
     * 默认的屏幕对应的时间长度
     */
    val DEFAULT_TIME_MS = 12 * 1000.0

    /**
     * This is the zoom factor; widthToTimeMills divides by it, so it must not be zero.
     */
    var offsetRatio = 1f

    /**
     * 宽度到时间的转换
     * @param width 要转换的宽度值，单位px
     * @return 转换得到的时间值，单位毫秒
     */
    override fun widthToTimeMills(width: Int): Long {
        return (width * (DEFAULT_TIME_MS / DEFAULT_WIDTH_PX) / offsetRatio).toLong()
    }

    /**
     * 时间到宽度转换
     * @param ms 要转换的时间长度，单位毫秒
     * @return 转换得到的像素宽度，单位px
     */
    override fun timeMillsToWidth(ms: Long): Int {
        return (ms * (DEFAULT_WIDTH_PX / DEFAULT_TIME_MS) * offsetRatio).toInt()
    }

    override fun getStartMarginLeft(): Int {
        // Time zero is placed at the screen centre.
        return ScreenUtils.getScreenWidth() / 2
    }
}
