/*
 * Pairs a first-level category with its second-level items, empty by default.
 */
package com.prilatia.shortdramapush.deduplicate.processors_nv

data class ItemFirstData(
    val firstType:FuncFirstType,
    var secondList:List<ItemSecondData> = ArrayList()
)
