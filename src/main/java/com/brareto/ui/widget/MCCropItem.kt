package com.brareto.ui.widget

import android.graphics.RectF

/**
 * One crop box of MCCropView, in view pixels. The id stays with the box through copies, so a
 * box can be told apart from the others after it moves.
 */
class MCCropItem(val area: RectF, val id: Int = nextId()) {

    val width: Float
        get() = area.width()

    val height: Float
        get() = area.height()

    fun centerX(): Float = area.centerX()

    fun centerY(): Float = area.centerY()

    companion object {
        private var lastId = 0

        @Synchronized
        private fun nextId(): Int = ++lastId
    }
}
