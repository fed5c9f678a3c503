package com.brareto.ms_compose.intef.ele

import com.brareto.ms_compose.bean.ElementType
import com.brareto.ms_compose.bean.IdInfo
import com.brareto.ms_compose.intef.base.IFrameProgressListener
import com.brareto.ms_tl.bar.intef.IBarAxis

interface IEleCommon {

    /**
     * Callers that omit keepSpace pass false. Implementations inherit this default and cannot
     * declare their own.
     */
    fun delete(keepSpace: Boolean = false)

    fun addFrameProgressListener(listener: IFrameProgressListener)

    val timeAxis: IBarAxis
    val uniqId: IdInfo
    fun onTimelineChanged()
    val elementType: ElementType

    /**
     * Defaults to null, so implementers without a parent need not override it.
     */
    val parentUniqId: IdInfo? get() = null
}
