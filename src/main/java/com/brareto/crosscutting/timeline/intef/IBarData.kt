/*
 * Supplies one timeline bar's data: a unique id, its time axis, an optional transition, and an
 * IMeasureTime for converting between time and width.
 */
package com.brareto.crosscutting.timeline.intef

import com.brareto.crosscutting.bean.IdInfo
import com.brareto.crosscutting.engine.intef.base.IAxis
import com.brareto.crosscutting.engine.intef.base.ITransition

interface IBarData {

    /**
     * 标识ID 单条数据之间唯一
     */
    fun getId(): IdInfo

    /**
     * 内部时间标识
     */
    fun getTimeAxis(): IAxis

    /**
     * 数据转场
     */
    fun getTransition(): ITransition?

    /**
     * 计算时长
     */
    fun getMeasureTime(): IMeasureTime

    /**
     * 支持拖拽模式
     */
    fun isSupportDrag(): Boolean = true

    /**
     * 支持移动模式
     */
    fun isSupportMove(): Boolean = true

    /**
     * 支持选中效果
     */
    fun isSupportSelected(): Boolean = true

}
