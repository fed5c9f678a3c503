/*
 * Adapts an audio track to the timeline bar contract around a caller-supplied time converter and
 * axis. Drag and move are enabled only when the bar is not the empty-state placeholder, and there
 * is never a transition.
 */
package com.brareto.crosscutting.timeline.data

import com.brareto.crosscutting.bean.IdInfo
import com.brareto.crosscutting.engine.intef.base.IAxis
import com.brareto.crosscutting.engine.intef.base.ITransition
import com.brareto.crosscutting.timeline.MeasureTime
import com.brareto.crosscutting.timeline.intef.IBarData
import com.brareto.crosscutting.timeline.intef.IMeasureTime
import com.brareto.utils_standard.util.IDGenerator

class AudioBarData(
    private val measureTime: MeasureTime,//时间转换
    val axis: IAxis,
    val isEmpty: Boolean, //空态背景
    var idInfo:IdInfo =  IdInfo(IDGenerator.createID()),//id标识
) : IBarData {
    override fun getMeasureTime(): IMeasureTime = measureTime
    override fun getId(): IdInfo = idInfo
    override fun getTimeAxis(): IAxis = axis

    override fun isSupportDrag(): Boolean = !isEmpty

    override fun isSupportMove(): Boolean = !isEmpty

    override fun getTransition(): ITransition? = null
}
