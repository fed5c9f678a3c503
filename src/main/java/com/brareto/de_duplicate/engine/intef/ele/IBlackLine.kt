/*
 * Black-line overlay element shaped by loop timing, thickness, height and alpha. Its state
 * round-trips through BlackLineData, and getEleSortSupport hands out the helper that saves and
 * restores its ordering.
 */
package com.brareto.de_duplicate.engine.intef.ele

import com.brareto.de_duplicate.engine.bean.BlackLineData
import com.brareto.de_duplicate.engine.bean.TimeRange

public interface IBlackLine : IEleCommon {
    fun getData(): BlackLineData
    fun loadData(data: BlackLineData)
    fun setLoopParam(durationS: Float, intervalS: Float): Boolean
    fun setApplyAll(flag: Boolean)
    // 改变厚度
    fun setThickRatio(ratio: Float)
    // 改变高度
    fun setHeightRatio(ratio: Float)
    fun refreshSet()
    fun setAlpha(alpha: Float)
    fun getEleSortSupport(): IEleSort
    /**
     * Returns a list, so the line can have several separate time spans.
     */
    fun getShowDurationRange(): List<TimeRange>
}
