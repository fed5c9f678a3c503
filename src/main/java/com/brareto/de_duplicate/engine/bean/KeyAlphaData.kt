/*
 * Mutable keyframe pairing a timeUs timestamp with one float value.
 */
package com.brareto.de_duplicate.engine.bean

data class KeyAlphaData(
    var timeUs: Long,
    var value: Float,
)
