/*
 * Holds one translation keyframe: a timeMills value with X and Y offsets that default to zero.
 */
package com.brareto.ms_compose.bean

data class KeyTransData(
    var timeMills: Long,
    var transX: Float = 0F,
    var transY: Float = 0F
)
