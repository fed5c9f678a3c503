package com.brareto.crosscutting.timeline.data

import com.brareto.crosscutting.bean.IdInfo
import com.brareto.crosscutting.engine.intef.base.IAxis
import com.brareto.crosscutting.engine.intef.base.ITransition
import com.brareto.crosscutting.timeline.MeasureTime
import com.brareto.crosscutting.timeline.intef.IBarData
import com.brareto.utils_standard.util.IDGenerator

/**
 * Caption bars are fixed on the timeline and are never draggable or movable.
 */
class CaptionBarData(
    val measureTime: MeasureTime,//时间转换
    val axis: IAxis,
    val title: String, //标题
) : IBarData {

    /**
     * A new id is generated per instance and can be replaced afterwards.
     */
    var idInfo: IdInfo = IdInfo(IDGenerator.createID())
    override val id: IdInfo
        get() = idInfo
    override val timeAxis: IAxis
        get() = axis

    override val isSupportDrag: Boolean
        get() = false

    override val isSupportMove: Boolean
        get() = false

    override val transition: ITransition?
        get() = null
}
