/*
 * Looping mirror element. Duration and interval in seconds set its cycle, its state round-trips
 * through LoopMirrorData, and getShowDurationRange lists the resulting spans.
 */
package com.brareto.de_duplicate.engine.intef.ele

import com.brareto.de_duplicate.engine.bean.LoopMirrorData
import com.brareto.de_duplicate.engine.bean.TimeRange

public interface ILoopMirror : IEleCommon {
    fun getData(): LoopMirrorData
    fun loadData(data: LoopMirrorData)
    // 设置static和loop时间参数
    fun setLoopParam(durationS: Float, intervalS: Float): Boolean
    fun getShowDurationRange(): List<TimeRange>
    fun setApplyAll(flag: Boolean)

    fun refreshSet()
}
