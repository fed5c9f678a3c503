/*
 * Turns FuncSecondSort constants into ItemSecondData. getSecondTypeList keeps one first-level
 * category in declaration order. convertSecnondTypeList maps a given list and can override alpha.
 * The two predicates control whether intensity and time can be edited.
 */
package com.brareto.de_duplicate.model

fun FuncSecondSort.toItemSecondData(): ItemSecondData {
    val item = ItemSecondData(this, this.sourceUrl, sourceSeId)
    // OpenAni items and the DarkCorner item start with a beginDurationMills of 3000 ms. All other
    // items keep whatever ItemSecondData sets.
    if (sort == FuncFirstType.OpenAni) {
        item.beginDurationMills = 3000L
    }else if (item.funcType == FuncSecondSort.DarkCorner){
        item.beginDurationMills = 3000L
    }
    return item
}

fun getSecondTypeList(sort: FuncFirstType): MutableList<ItemSecondData> {
    return FuncSecondSort.values().filter {
        it.sort == sort
    }.map {
        it.toItemSecondData()
    }.toMutableList()
}

fun convertSecnondTypeList(
    list: MutableList<FuncSecondSort>,
    alpha: Float? = null
): MutableList<ItemSecondData> {
    return list.map {
        val item = it.toItemSecondData()
        // With alpha 0.5f, every item gets 0.5f except one whose sourceSedId is MirrorFlip, which
        // stays at 1f. A null alpha leaves each item's default in place.
        if (alpha != null) {
            if (item.sourceSedId == "MirrorFlip")
                item.alpha = 1f
            else item.alpha = alpha
        }
        item
    }.toMutableList()
}

//镜像翻转和MD5不支持编辑强度
fun isSupportEditIntensity(type: FuncSecondSort) =
    type != FuncSecondSort.MirrorFlip && type != FuncSecondSort.MD5

//MD5、气泡、画中画、镜像翻转不支持编辑时间
fun isSupportEditStartEndTime(type: FuncSecondSort) =
    type != FuncSecondSort.MD5 && type != FuncSecondSort.Bubble && type != FuncSecondSort.PIP &&
            type != FuncSecondSort.MirrorFlip
