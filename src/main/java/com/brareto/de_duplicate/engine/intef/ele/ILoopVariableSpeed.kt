/*
 * Looping speed-change element with state in VariableSpeedData. It can be applied to all clips and
 * re-applied with refreshSet, and getShowDurationRange lists where it takes effect.
 */
package com.brareto.de_duplicate.engine.intef.ele

import com.brareto.de_duplicate.engine.bean.TimeRange
import com.brareto.de_duplicate.engine.bean.VariableSpeedData

public interface ILoopVariableSpeed : IEleCommon {
    // 变速数据
    fun getData(): VariableSpeedData
    fun loadData(data: VariableSpeedData)
    // 设置static和loop时间参数
    fun setLoopParam(beginSpeed: Float, endSpeed: Float, durationS: Float, intervalS: Float): Boolean
    fun getShowDurationRange(): List<TimeRange>
    fun setApplyAll(flag: Boolean)

    fun refreshSet()
}
