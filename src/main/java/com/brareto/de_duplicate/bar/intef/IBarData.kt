package com.brareto.de_duplicate.bar.intef

import com.brareto.de_duplicate.engine.intef.base.IAxis
import com.brareto.de_duplicate.engine.intef.base.ITransition
import com.brareto.de_duplicate.model.IdInfo

/**
 * Description:bar 数据
 */
interface IBarData {

    /**
     * id 数据
     */
    val id: IdInfo

    /**
     * 时间轴 数据
     */
    val timeAxis: IAxis

    /**
     * 时间轴上 事件 计算器
     */
    val measureTime: IMeasureTime

    /**
     * 是否支持拖拽
     */
    val isSupportDrag: Boolean get() = true

    /**
     * 是否支持移动（包含拖拽、左右侧边）
     */
    val isSupportMove: Boolean get() = true

    /**
     * 左右侧边 滑动时的 数据
     */
    val transition: ITransition
}
