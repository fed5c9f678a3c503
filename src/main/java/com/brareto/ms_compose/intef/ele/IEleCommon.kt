/*
 * Base contract that every element type extends: deletion, frame-progress listeners, time axis,
 * unique id, element type and timeline-change notification.
 */
package com.brareto.ms_compose.intef.ele

import com.brareto.ms_compose.bean.ElementType
import com.brareto.ms_compose.bean.IdInfo
import com.brareto.ms_compose.intef.base.IFrameProgressListener
import com.brareto.ms_tl.bar.intef.IBarAxis

interface IEleCommon {

    fun delete(keepSpace: Boolean = false)

    fun addFrameProgressListener(listener: IFrameProgressListener)

    fun getTimeAxis(): IBarAxis
    fun getUniqId(): IdInfo
    fun onTimelineChanged()
    fun getElementType(): ElementType

    /**
     * Defaults to null, so an element without a parent need not override it.
     */
    fun getParentUniqId(): IdInfo? = null
}
