/*
 * Fills the entire canvas with one fixed color on each draw and ignores both paints.
 */
package com.brareto.ms_tl.bar.draw

import android.graphics.Canvas
import android.graphics.Paint
import android.view.View

import com.brareto.ms_tl.bar.intef.IDraw

class DrawBgColor(val color: Int) : IDraw {
    override fun draw(parent: View, canvas: Canvas, paintStroke: Paint, paintFill: Paint) {
        canvas.drawColor(color)
    }
}
