/*
 * Mutable settings for a looping mirror effect; applyAll defaults to true.
 */
package com.brareto.de_duplicate.engine.bean

data class LoopMirrorData(
    var durationS: Float,
    var intervalS: Float,
    var inPointMs: Long,
    var outPointMs: Long,
    var applyAll:Boolean = true
)
