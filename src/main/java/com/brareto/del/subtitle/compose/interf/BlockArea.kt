/*
 * Holds one text region from a frame: its bounds, text, frame number and per-line rectangles.
 */
package com.brareto.del.subtitle.compose.interf

import android.graphics.Rect

data class BlockArea(
    val area: Rect,
    val text: String,
    var frameIndex: Int,
    val lineList: MutableList<Rect> = mutableListOf()
)
