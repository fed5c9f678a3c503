/*
 * Looping frame-extraction element with state in LoopFrameExtractData. It can be applied to all
 * clips and is notified when the total length changes.
 */
package com.brareto.de_duplicate.engine.intef.ele

import com.brareto.de_duplicate.engine.bean.LoopFrameExtractData
import com.brareto.de_duplicate.engine.bean.TimeRange

public interface ILoopFrameExtract : IEleCommon {
    /**
     * Unlike the other loop elements, it takes a frame count and a whole-second interval, both
     * integers.
     */
    fun setLoopParam(frameNum: Int, intervalS: Int): Boolean
    fun setApplyAll(flag: Boolean)
    fun getData(): LoopFrameExtractData
    fun loadData(data: LoopFrameExtractData)
    // 被抽帧影响的时间区间列表
    fun getRemovedTimeRange(): List<TimeRange>
    // 时长变化通知
    fun onTotalTimeChanged()
}
