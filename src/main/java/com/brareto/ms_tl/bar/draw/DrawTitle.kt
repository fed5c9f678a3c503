/*
 * Draws the title from getTitle in white 10dp text, centred vertically, and repeats it left to
 * right from padingStart until the next copy would start past the canvas width. It overwrites
 * paintFill's text size and colour, so later drawers that share that paint inherit them.
 */
package com.brareto.ms_tl.bar.draw

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import com.brareto.ms_tl.bar.intef.IDraw
import com.brareto.utils_standard.util.ScreenUtils
import com.brareto.utils_standard.util.SizeUtils

class DrawTitle(val getTitle: () -> String) : IDraw{


    /**
     * 标题的 起始offset
     */
    var padingStart =  SizeUtils.dp2px(12f)
    /**
     * 标题文字分段显示的宽度
     */
    var pageWidth = ScreenUtils.getScreenWidth() - padingStart

    override fun draw(parent: View, canvas: Canvas, paintStroke: Paint, paintFill: Paint) {
        paintFill.textSize = SizeUtils.dp2px(10f).toFloat()
        paintFill.color = Color.WHITE

        val title = getTitle()
        val textWidth = paintFill.measureText(title)
        // ascent is negative and descent positive, so subtracting half their sum moves the middle
        // of the glyph box onto the canvas midline (height is halved as an Int).
        val offsetY: Float = canvas.height / 2 - (paintFill.fontMetrics.ascent /*负值*/
                + paintFill.fontMetrics.descent /*正值*/
                ) / 2
        // Example: padingStart 36, pageWidth 1044, textWidth 100 gives copies at x = 36, 1180,
        // 2324; a 2000-wide canvas shows two.
        var i = 0
        // 标题按 pageWidth + 文字宽度 的间隔重复绘制，直到超出画布宽度
        while (padingStart + (pageWidth + textWidth) * i < canvas.width) {
            canvas.drawText(title, padingStart + (pageWidth + textWidth) * i, offsetY, paintFill)
            i++
        }
    }

}
