/*
 * Looping scale element with state in LoopScaleData. It can be applied to all clips and re-applied
 * with refreshSet.
 */
package com.brareto.de_duplicate.engine.intef.ele

import com.brareto.de_duplicate.engine.bean.LoopScaleData
import com.brareto.de_duplicate.engine.bean.TimeRange

public interface ILoopScale : IEleCommon {
    fun getData(): LoopScaleData
    fun loadData(data: LoopScaleData)
    // 设置static和loop时间参数
    fun setLoopParam(scaleMax: Float, durationS: Float, intervalS: Float): Boolean
    fun getShowDurationRange(): List<TimeRange>
    fun setApplyAll(flag: Boolean)

    fun refreshSet()
}
