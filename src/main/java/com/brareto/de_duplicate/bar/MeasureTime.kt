package com.brareto.de_duplicate.bar

import com.brareto.de_duplicate.bar.intef.IMeasureTime
import com.brareto.utils_standard.util.ScreenUtils

/**
 * Time-to-pixel scale of the de-duplicate time line: 12 s fill one screen width at offsetRatio 1.
 * It is the engine's measure (ms_tl) and the bars' measure at once.
 */
class MeasureTime : IMeasureTime, com.brareto.ms_tl.bar.intef.IMeasureTime {

    val DEFAULT_WIDTH_PX = ScreenUtils.getScreenWidth().toFloat()

    val DEFAULT_TIME_MS = 12 * 1000.0

    var offsetRatio = 1f

    override fun widthToTimeMills(widthPx: Int): Long {
        return (widthPx * (DEFAULT_TIME_MS / DEFAULT_WIDTH_PX) / offsetRatio).toLong()
    }

    override fun timeMillsToWidth(time: Long): Int {
        return (time * (DEFAULT_WIDTH_PX / DEFAULT_TIME_MS) * offsetRatio).toInt()
    }

    override fun getStartMarginLeft(): Int {
        // 时间0点位于屏幕水平中心
        return ScreenUtils.getScreenWidth() / 2
    }
}
