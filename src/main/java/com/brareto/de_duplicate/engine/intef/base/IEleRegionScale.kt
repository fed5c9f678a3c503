/*
 * Declares an element that takes a KeyScaleData list and can be deleted.
 */
package com.brareto.de_duplicate.engine.intef.base

import com.brareto.de_duplicate.engine.bean.KeyScaleData

interface IEleRegionScale {
    fun setKeyList(list: List<KeyScaleData>)

    fun delete()
}
