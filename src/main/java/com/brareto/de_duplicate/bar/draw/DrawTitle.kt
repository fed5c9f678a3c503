/*
 * Draws the title in white, repeated across the canvas. The first copy starts at padingStart, and
 * each later copy sits one pageWidth plus the text width further right. The title is fetched again
 * on every draw.
 */
package com.brareto.de_duplicate.bar.draw

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import com.brareto.de_duplicate.bar.intef.IDraw
import com.brareto.utils_standard.util.ScreenUtils
import com.brareto.utils_standard.util.SizeUtils

class DrawTitle(val getTitle: () -> String) : IDraw {

    //对齐间距
    var padingStart = SizeUtils.dp2px(12f)
    /**
     * Based on screen width, not view width, so copies land about one screen apart.
     */
    var pageWidth = ScreenUtils.getScreenWidth() - padingStart

    override fun draw(parent: View, canvas: Canvas, paintStroke: Paint, paintFill: Paint) {
        paintFill.textSize = SizeUtils.dp2px(10f).toFloat()
        paintFill.color = Color.WHITE
        val text = getTitle()
        val textWidth = paintFill.measureText(text)
        var index = 0
        // index is still 0, so x is just padingStart; the loop adds each copy's offset.
        val x = padingStart.toFloat() + index * (pageWidth + textWidth)
        val y = (canvas.height / 2) - ((paintFill.fontMetrics.ascent + paintFill.fontMetrics.descent) / 2)
        // Example: padingStart 36, pageWidth 1044, text 100 puts copy two at 1180, so a 1080-wide
        // canvas shows one copy.
        while (x + index * (pageWidth + textWidth) < canvas.width) {
            canvas.drawText(text, x + index * (pageWidth + textWidth), y, paintFill)
            index++
        }
    }

}
