package com.brareto.de_duplicate.engine.bean

//每一个元素一条
data class ElementData(
    var filePath: String,
    var axis: AxisData,
    var transitionData: TransitionData? = null,
    var isMirror: Boolean = false,
    var autoMaxScale: Float = 1f,
    var speed: Float = 1f,
    var volume: Float = 1f
)
