/*
 * Turns FuncSecondSort entries into ItemSecondData items and reports which entries allow intensity
 * or start/end-time editing. Both list builders go through toItemSecondData, so its 3000 ms start
 * rule applies to every item they return.
 */
package com.brareto.lib.videoremoveduplicates.processors_nv

// 转换扩展函数
fun FuncSecondSort.toItemSecondData(): ItemSecondData {
    val data = ItemSecondData(this, sourceUrl, sourceSeId)
    // 特殊处理
    if (sort == FuncFirstType.OpenAni) {
        data.beginDurationMills = 3000
    } else if (data.funcType == FuncSecondSort.DarkCorner) {
        data.beginDurationMills = 3000
    }
    return data
}

fun getSecondTypeList(sort: FuncFirstType) = FuncSecondSort.values()
    .filter { it.sort == sort }
    .map { it.toItemSecondData() }
    .toMutableList()

fun convertSecnondTypeList(list: List<FuncSecondSort>, alpha: Float? = null): List<ItemSecondData> {
    val result = mutableListOf<ItemSecondData>()
    list.forEach {
        val data = it.toItemSecondData()
        // With a null alpha, each item keeps whatever alpha the ItemSecondData constructor set.
        alpha?.let { a ->
            if (data.sourceSedId == "MirrorFlip") {
                data.alpha = 1f
            } else {
                data.alpha = a
            }
        }
        result.add(data)
    }
    return result
}

fun isSupportEditIntensity(type: FuncSecondSort) =
    type != FuncSecondSort.MirrorFlip && type != FuncSecondSort.MD5

/**
 * MirrorFlip and MD5 are excluded here as well as by isSupportEditIntensity.
 */
fun isSupportEditStartEndTime(type: FuncSecondSort) =
    type != FuncSecondSort.MD5 && type != FuncSecondSort.Bubble && type != FuncSecondSort.PIP
            && type != FuncSecondSort.MirrorFlip
