/*
 * Transition settings: id defaults to Fade and duration to 100 ms.
 */
package com.brareto.crosscutting.engine.bean

data class TransitionData(
    // 转场id
    var id: String? = "Fade",
    var assetZip: String? = null,
    //单位是微秒
    var durationUs: Long = 100_000L
)
