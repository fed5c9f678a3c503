/*
 * Base contract every element interface here builds on, either directly or through IEffectNormal.
 * It covers identity, optional parent identity, time axis, element type and deletion.
 */
package com.brareto.de_duplicate.engine.intef.ele

import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.intef.ElementType
import com.brareto.ms_tl.bar.intef.IBarAxis

public interface IEleCommon {

    fun getUniqId(): IdInfo
    /**
     * Defaults to null, so elements without a parent need not override it.
     */
    fun getParentUniqId(): IdInfo? = null
    fun getTimeAxis(): IBarAxis
    fun getElementType(): ElementType

    fun delete()
}
