/*
 * One alpha keyframe; alpha defaults to fully opaque 1f.
 */
package com.brareto.ms_compose.bean

data class KeyAlpha(
    var timeMills: Long,
    var alpha: Float = 1f
)
