/*
 * Mutable scale-loop settings, defaulting to scaleMax 1.05 and 10-second duration and interval.
 */
package com.brareto.de_duplicate.engine.bean

data class LoopScaleData(
    var inPointMs: Long,
    var outPointMs: Long,
    var scaleMax: Float = 1.05f,
    var durationS: Float = 10f,
    var intervalS: Float = 10f,
    var applyAll:Boolean = true
)
