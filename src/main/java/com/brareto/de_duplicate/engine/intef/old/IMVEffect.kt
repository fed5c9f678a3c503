/*
 * Deprecated MV effect lifecycle: onAdded takes colour and mask paths plus alpha; update takes
 * ItemSecondData.
 */
package com.brareto.de_duplicate.engine.intef.old

import com.brareto.de_duplicate.model.ItemSecondData

/**
 * mv特效
 */
@Deprecated(message="原于旧版去重")
interface IMVEffect {
    fun onAdded(colorPath: String,maskPath:String,alpha:Float)
    fun onRemove()
    fun update(item: ItemSecondData)
}
