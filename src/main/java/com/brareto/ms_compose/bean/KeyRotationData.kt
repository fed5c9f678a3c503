/*
 * One rotation keyframe; rotation defaults to 0f.
 */
package com.brareto.ms_compose.bean

data class KeyRotationData(
    var timeMills: Long,
    var rotation: Float = 0f
)
