/*
 * Keyframe of scaleX and scaleY at timeUs where, unlike KeyMoveData, every field must be given.
 */
package com.brareto.de_duplicate.engine.bean

data class KeyScaleData(
    var timeUs: Long,
    var scaleX: Float,
    var scaleY: Float
)
