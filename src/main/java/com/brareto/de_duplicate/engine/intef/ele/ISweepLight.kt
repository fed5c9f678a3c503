/*
 * Sweep-light overlay element driven by loop timing in seconds, thickness, rotation and alpha. Its
 * state round-trips through SweepLightData, and getEleSortSupport handles saving and restoring its
 * ordering.
 */
package com.brareto.de_duplicate.engine.intef.ele

import com.brareto.de_duplicate.engine.bean.SweepLightData
import com.brareto.de_duplicate.engine.bean.TimeRange

public interface ISweepLight : IEleCommon {
    fun getData(): SweepLightData
    fun loadData(data: SweepLightData)
    // 设置static和loop时间参数
    fun setLoopParam(durationS: Float, intervalS: Float): Boolean
    fun getShowDurationRange(): List<TimeRange>
    fun setApplyAll(flag: Boolean)
    // 改变厚度
    fun setThickRatio(ratio: Float)
    // 旋转角度，单位度
    fun setRotation(degree: Float)
    fun refreshSet()
    fun setAlpha(alpha: Float)
    fun getEleSortSupport(): IEleSort
}
