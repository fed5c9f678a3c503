package com.brareto.de_duplicate.engine.intef.old

import com.brareto.de_duplicate.model.ItemSecondData

/**
 * 特殊效果组
 */
@Deprecated(message="原于旧版去重")
interface IEffectGroup {
    /**添加一项新效果*/
    fun addMultiEffect(item: ItemSecondData)
    /**移除一项效果*/
    fun removeMultiEffect(item: ItemSecondData)
    /**更新一个效果*/
    fun refreshEffect(item: ItemSecondData)
    /**清空效果*/
    fun clearMultiEffect()
}
