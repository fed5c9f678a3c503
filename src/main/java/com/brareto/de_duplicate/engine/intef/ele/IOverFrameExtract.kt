/*
 * Declares a frame-extract effect with a unique string id, a non-null time axis and non-null data.
 * setLoopParam takes a frame count and an interval in seconds and returns a Boolean, and the
 * removed ranges may be null.
 */
package com.brareto.de_duplicate.engine.intef.ele

import com.brareto.de_duplicate.engine.bean.LoopFrameExtractData
import com.brareto.de_duplicate.engine.bean.TimeRange
import com.brareto.de_duplicate.engine.intef.base.IAxis

interface IOverFrameExtract {
    open fun getUniqId(): String

    /**效果 - 时间轴*/
    open fun getTimeAxis(): IAxis

    open fun getData(): LoopFrameExtractData

    open fun getRemovedTimeRange(): MutableList<TimeRange>?

    open fun setApplyAll(apply: Boolean)

    /**设置抽帧数与间隔*/
    open fun setLoopParam(frameCount: Int, intervalS: Int): Boolean

    open fun delete()

    open fun refreshSet()
}
