package com.brareto.de_duplicate.model

/**
 * @param allEffectList 当前列表包含的所有效果
 * @param selectedList 选择完成的列表
 */
data class SortBean(
    val sortType: FuncFirstType,
    val allEffectList: List<ItemSecondData>,
    val selectedList: MutableList<ItemSecondData> = arrayListOf()
)
