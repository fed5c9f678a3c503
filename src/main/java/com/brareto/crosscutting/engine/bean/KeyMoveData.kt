/*
 * One keyframe's transform at timeUs; defaults leave position, scale and rotation unchanged.
 */
package com.brareto.crosscutting.engine.bean

data class KeyMoveData(
    var timeUs: Long,
    var transX: Float = 0f,
    var transY: Float = 0f,
    var scaleX: Float = 1f,
    var scaleY: Float = 1f,
    var rotation: Float = 0f
)
