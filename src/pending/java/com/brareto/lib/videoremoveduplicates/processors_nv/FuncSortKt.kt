/*
 * Turns FuncSecondSort entries into ItemSecondData items. Entries sorted under OpenAni, and
 * DarkCorner items, get a 3000 ms begin duration. Lists can be built by first-level sort or from a
 * given list with an optional alpha. Two predicates tell which entries allow intensity or
 * start/end editing.
 */
package com.brareto.lib.videoremoveduplicates.processors_nv

fun FuncSecondSort.toItemSecondData(): ItemSecondData {
    return ItemSecondData(this, this.sourceUrl, this.sourceSeId).also {
        if (this.sort == FuncFirstType.OpenAni) {
            it.beginDurationMills = 3000L
        }else if (it.funcType == FuncSecondSort.DarkCorner) {
            it.beginDurationMills = 3000L
        }
    }
}

fun getSecondTypeList(sort: FuncFirstType): MutableList<ItemSecondData> {
    val resList = FuncSecondSort.values().filter {
        it.sort == sort
    }
    return resList.map {
        it.toItemSecondData()
    }.toMutableList()
}

fun convertSecnondTypeList(list: List<FuncSecondSort>, alpha: Float? = null): MutableList<ItemSecondData> {
    var resultList = mutableListOf<ItemSecondData>()
    resultList.addAll(list.map {
        val resultItem = it.toItemSecondData()
        when (alpha) {
            null -> {}
            else -> {
                // When an alpha is given, the MirrorFlip item is forced to 1.0 and all others take
                // the alpha. When alpha is null, the items are left as built.
                if (resultItem.sourceSedId == "MirrorFlip") {
                    resultItem.alpha = 1.0f
                }else {
                    resultItem.alpha = alpha
                }
            }
        }
        resultItem
    })
    return resultList
}

fun isSupportEditIntensity(type: FuncSecondSort): Boolean {
    // Only MirrorFlip and MD5 lack intensity editing.
    return type != FuncSecondSort.MirrorFlip && type != FuncSecondSort.MD5
}

fun isSupportEditStartEndTime(type: FuncSecondSort): Boolean {
    // These four entries cannot have their start and end times edited.
    return type != FuncSecondSort.MD5
            && type != FuncSecondSort.Bubble
            && type != FuncSecondSort.PIP
            && type != FuncSecondSort.MirrorFlip
}
