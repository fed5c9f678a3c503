/*
 * Holds a frame-extraction switch with in and out offsets in milliseconds, both zero by default.
 */
package com.brareto.crosscutting.engine.bean

data class FrameExtrationData(
    var isOpen: Boolean,
    var offsetInMills: Long = 0,
    var offsetOutMills: Long = 0
)
