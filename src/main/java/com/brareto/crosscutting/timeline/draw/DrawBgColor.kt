/*
 * Fills the whole canvas with one color as a timeline layer's background, leaving the passed
 * paints unused.
 */
package com.brareto.crosscutting.timeline.draw

import android.graphics.Canvas
import android.graphics.Paint
import android.view.View

import com.brareto.crosscutting.timeline.intef.IDraw

class DrawBgColor(var color: Int) : IDraw {
    override fun draw(parent: View, canvas: Canvas, paintStroke: Paint, paintFill: Paint) {
        canvas.drawColor(color)
    }
}
