/*
 * Declares mask layers: createMaskLayer returns a non-null layer, and getSubList returns layers.
 */
package com.brareto.de_duplicate.engine.intef.base.group

import com.brareto.de_duplicate.engine.intef.ele.IMaskLayer

/**
 * 添加Mask
 */
interface IMaskGroup {
    fun createMaskLayer(): IMaskLayer
    fun getSubList(): List<IMaskLayer>
}
