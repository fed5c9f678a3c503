/*
 * Declares a mirror effect with a unique string id, a non-null time axis and LoopMirrorData.
 * setLoopParam takes valid and interval durations as Float seconds and returns a Boolean, and the
 * shown ranges may be null.
 */
package com.brareto.de_duplicate.engine.intef.ele

import com.brareto.de_duplicate.engine.bean.LoopMirrorData
import com.brareto.de_duplicate.engine.bean.TimeRange
import com.brareto.de_duplicate.engine.intef.base.IAxis

interface IOverMirror {
    open fun getUniqId(): String

    /**效果 - 时间轴*/
    open fun getTimeAxis(): IAxis

    open fun getData(): LoopMirrorData

    open fun getShowDurationRange(): MutableList<TimeRange>?

    open fun setApplyAll(apply: Boolean)

    open fun setLoopParam(validS: Float, intervalS: Float): Boolean

    open fun delete()

    open fun refreshSet()
}
