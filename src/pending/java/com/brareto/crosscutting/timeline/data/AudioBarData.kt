package com.brareto.crosscutting.timeline.data

import com.brareto.crosscutting.bean.IdInfo
import com.brareto.crosscutting.engine.intef.base.IAxis
import com.brareto.crosscutting.engine.intef.base.ITransition
import com.brareto.crosscutting.timeline.MeasureTime
import com.brareto.crosscutting.timeline.intef.IBarData
import com.brareto.utils_standard.util.IDGenerator

class AudioBarData(
    val measureTime: MeasureTime,//时间转换
    val axis: IAxis,
    val isEmpty: Boolean, //空态背景
    var idInfo:IdInfo =  IdInfo(IDGenerator.createID()),//id标识
) : IBarData {
    override val id: IdInfo
        get() = idInfo
    override val timeAxis: IAxis
        get() = axis

    /**
     * Empty-state bars can be neither dragged nor moved; both flags follow isEmpty.
     */
    override val isSupportDrag: Boolean
        get() = !isEmpty

    override val isSupportMove: Boolean
        get() = !isEmpty

    override val transition: ITransition?
        get() = null
}
