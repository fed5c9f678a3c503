package com.brareto.lib.videoremoveduplicates.processors_nv

/**
 * 视频trackId数据
 */
data class ItemFirstData(
    val firstType: FuncFirstType,
    var secondList: MutableList<ItemSecondData> = mutableListOf()
)
