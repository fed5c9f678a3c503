/*
 * Timeline bar data whose drag and move permissions are set by the caller and whose axis is
 * fetched lazily. Each getTimeAxis call invokes the supplied function, so the bar reflects the
 * axis current at that moment.
 */
package com.brareto.crosscutting.timeline.data

import com.brareto.crosscutting.bean.IdInfo
import com.brareto.crosscutting.engine.intef.base.IAxis
import com.brareto.crosscutting.engine.intef.base.ITransition
import com.brareto.crosscutting.timeline.intef.IBarData
import com.brareto.crosscutting.timeline.intef.IMeasureTime

class BarVideoElemenData(
    private val measureTime: IMeasureTime,//时间转换
    val idInfo: IdInfo,
    val supportMove: Boolean = false,//是否可以拖拽
    val supportDrag: Boolean = true,//是否可以编辑
    var getAaxis: ()->IAxis, //获取时间轴
) :IBarData{
    override fun getMeasureTime(): IMeasureTime = measureTime
    override fun getId(): IdInfo = idInfo

    /**
     * The result is not cached, so replacing getAaxis changes what later calls return.
     */
    override fun getTimeAxis(): IAxis = getAaxis()

    override fun isSupportDrag(): Boolean = supportDrag

    override fun isSupportMove(): Boolean = supportMove

    override fun getTransition(): ITransition? = null
}
