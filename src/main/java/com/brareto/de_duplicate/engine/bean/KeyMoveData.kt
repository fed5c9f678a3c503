/*
 * Mutable keyframe at timeUs whose omitted fields default to 0 for the trans values and rotation
 * and 1 for both scales.
 */
package com.brareto.de_duplicate.engine.bean

data class KeyMoveData(
    var timeUs: Long,
    var transX: Float = 0f,
    var transY: Float = 0f,
    var scaleX: Float = 1f,
    var scaleY: Float = 1f,
    var rotation: Float = 0f,
)
