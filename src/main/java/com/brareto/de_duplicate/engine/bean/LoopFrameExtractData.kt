/*
 * Mutable settings for extracting frames between in and out points, in milliseconds.
 */
package com.brareto.de_duplicate.engine.bean

data class LoopFrameExtractData(
    var inPointMs: Long,
    var outPointMs: Long,
    var frameNum: Int = 1,
    var intervalS: Int = 10,
    var applyAll: Boolean = false
)
