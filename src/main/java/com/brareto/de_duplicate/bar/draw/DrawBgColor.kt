/*
 * Fills the whole canvas with the color given at construction. Release only defers to the
 * interface's default.
 */
package com.brareto.de_duplicate.bar.draw

import android.graphics.Canvas
import android.graphics.Paint
import android.view.View

import com.brareto.de_duplicate.bar.intef.IDraw

/**
 * 外部传入颜色绘制
 */
class DrawBgColor(val color: Int) : IDraw {
    override fun release() {
        super.release()
    }

    override fun draw(parent: View, canvas: Canvas, paintStroke: Paint, paintFill: Paint) {
        canvas.drawColor(color)
    }

}
