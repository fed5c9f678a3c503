/*
 * Bounds in milliseconds on an axis's in/out points and duration.
 */
package com.brareto.ms_tl.bar.data

data class AxisLimitData(
    var minInPointMs: Long = 0,
    var maxOutPointMs: Long = 0,
    var minDurationMs: Long = 1000L,
    var maxDurationMs: Long = Long.MAX_VALUE
)
