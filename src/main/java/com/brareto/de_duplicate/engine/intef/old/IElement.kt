/*
 * Deprecated element contract reporting in and out points as Long; addPip and revertHorizontal
 * default their ItemSecondData to null.
 */
package com.brareto.de_duplicate.engine.intef.old

import com.brareto.de_duplicate.model.ItemSecondData

@Deprecated(message="原于旧版去重")
interface IElement {
    fun getInPointUs():Long
    fun getOutPointUs():Long
    fun add()
    fun addPip(item: ItemSecondData? = null)
    fun removePip()
    fun updateData(item: ItemSecondData)
    fun revertHorizontal(item: ItemSecondData? = null)
}
