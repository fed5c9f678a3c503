/*
 * One scale keyframe; both axes default to 1f.
 */
package com.brareto.ms_compose.bean

data class KeyScaleData(
    var timeMills: Long,
    var scaleX: Float = 1f,
    var scaleY: Float = 1f
)
