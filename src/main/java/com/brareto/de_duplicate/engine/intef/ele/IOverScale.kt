/*
 * Declares a scale effect with a unique string id, a non-null time axis and LoopScaleData.
 * setLoopParam takes a maximum scale together with valid and interval seconds and returns a
 * Boolean, and the shown ranges may be null.
 */
package com.brareto.de_duplicate.engine.intef.ele

import com.brareto.de_duplicate.engine.bean.LoopScaleData
import com.brareto.de_duplicate.engine.bean.TimeRange
import com.brareto.de_duplicate.engine.intef.base.IAxis

interface IOverScale {
    open fun getUniqId(): String

    /**效果 - 时间轴*/
    open fun getTimeAxis(): IAxis

    open fun getData(): LoopScaleData

    open fun getShowDurationRange(): MutableList<TimeRange>?

    open fun setApplyAll(apply: Boolean)

    /**设置最大缩放、持续时长与间隔*/
    open fun setLoopParam(maxScale: Float, validS: Float, intervalS: Float): Boolean

    open fun delete()

    open fun refreshSet()
}
