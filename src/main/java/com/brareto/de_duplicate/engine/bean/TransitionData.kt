package com.brareto.de_duplicate.engine.bean

// 转场

data class TransitionData(
    var id: String? = null,
    var assetZip: String? = null,
    var durationUs: Long = 1_000_000L,  //默认 1 秒
)
