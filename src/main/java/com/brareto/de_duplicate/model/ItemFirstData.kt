/*
 * Groups ItemSecondData entries under one FuncFirstType; secondList can be reassigned and starts
 * empty.
 */
package com.brareto.de_duplicate.model

data class ItemFirstData(
    val firstType:FuncFirstType,
    var secondList:List<ItemSecondData> = ArrayList<ItemSecondData>()
)
