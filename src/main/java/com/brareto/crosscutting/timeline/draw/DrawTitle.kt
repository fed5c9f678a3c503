/*
 * Draws the title from getTitle as white 10dp text, centred vertically on the canvas, and repeats
 * it left to right from padingStart. Copies are spaced one pageWidth plus the text width apart.
 */
package com.brareto.crosscutting.timeline.draw

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import com.brareto.crosscutting.timeline.intef.IDraw
import com.brareto.utils_standard.util.ScreenUtils
import com.brareto.utils_standard.util.SizeUtils

class DrawTitle(val getTitle: () -> String) : IDraw {

    var padingStart: Int = SizeUtils.dp2px(12f)

    /**
     * Computed once at construction, so a later change to padingStart does not update it.
     */
    var pageWidth = ScreenUtils.getScreenWidth() - padingStart

    override fun draw(parent: View, canvas: Canvas, paintStroke: Paint, paintFill: Paint) {
        // This sets the size and colour on the shared fill paint, so any IDraw that uses paintFill
        // after this one inherits these settings.
        paintFill.textSize = SizeUtils.dp2px(10f).toFloat()
        paintFill.color = Color.WHITE
        val title = getTitle.invoke()
        val textWidth = paintFill.measureText(title)
        // The ascent is negative and the descent positive, so subtracting their average from half
        // the height centres the glyphs vertically.
        val baseline = canvas.height / 2 - (paintFill.fontMetrics.ascent + paintFill.fontMetrics.descent) / 2
        var index = 0
        // repeat the title across the whole width, one page apart
        while (padingStart + (pageWidth + textWidth) * index < canvas.width) {
            // For example, with padingStart 36, pageWidth 1044 and textWidth 60, copies land at x
            // = 36, 1140 and 2244 while x stays below the canvas width.
            canvas.drawText(title, (padingStart + (pageWidth + textWidth) * index).toFloat(), baseline, paintFill)
            index++
        }
    }

}
