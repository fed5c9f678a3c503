/*
 * Deprecated special-effect lifecycle of onAdded, update and onRemove; getFuncItem returns a
 * nullable ItemSecondData.
 */
package com.brareto.de_duplicate.engine.intef.old

import com.brareto.de_duplicate.model.ItemSecondData

@Deprecated(message="原于旧版去重")
interface ISpecialEffect {
    fun getFuncItem(): ItemSecondData?
    fun onAdded(item: ItemSecondData)
    fun onRemove()
    fun update(item: ItemSecondData)
}
