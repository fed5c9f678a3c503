/*
 * Converts between milliseconds and pixels at one screen width per 12,000 ms, scaled by
 * offsetRatio; for example, on a 1080 px screen 3000 ms maps to 270 px.
 */
package com.brareto.crosscutting.timeline

import com.brareto.crosscutting.timeline.intef.IMeasureTime
import com.brareto.utils_standard.util.ScreenUtils

/**
 * @desc：测量时间
 */
class MeasureTime : IMeasureTime {
    //自定义所处播放区域宽度
    val DEFAULT_WIDTH_PX = ScreenUtils.getScreenWidth().toFloat()

    //自定义单屏展示时间毫秒数
    val DEFAULT_TIME_MS = 12_000.0

    //误差纠正系数
    var offsetRatio = 1F

    override fun timeMillsToWidth(ms: Long): Int {
        return  (ms * (DEFAULT_WIDTH_PX / DEFAULT_TIME_MS) * offsetRatio).toInt()
    }

    override fun widthToTimeMills(width: Int): Long {
        // Results are truncated, so converting a time to a width and back may lose a millisecond.
        return (width * (DEFAULT_TIME_MS/ DEFAULT_WIDTH_PX)  / offsetRatio).toLong()
    }

    /**
     * Half the screen width, which BarGroupView adds so that time zero sits at the centre of the
     * screen.
     */
    override fun getStartMarginLeft(): Int {
        return  ScreenUtils.getScreenWidth()/2
    }

}
