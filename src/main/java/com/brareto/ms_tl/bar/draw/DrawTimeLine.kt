/*
 * Draws a time ruler of MM:SS labels across a clip's duration, with a dot halfway between
 * neighbouring labels. The label step in seconds depends on how many pixels two seconds occupy
 * compared with the width of "00:00". Positions come from measureTime, offset by its start margin.
 */
package com.brareto.ms_tl.bar.draw

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View

import com.brareto.ms_tl.bar.intef.IDraw
import com.brareto.ms_tl.bar.intef.IMeasureTime
import com.brareto.utils_standard.util.SizeUtils
import com.brareto.utils_standard.util.TimeFormatUtils

class DrawTimeLine(
    val measureTime: IMeasureTime,
    val getDurationMills: () -> Long) : IDraw {
    var radius = SizeUtils.dp2px(2f).toFloat()
    override fun draw(parent: View, canvas: Canvas, paintStroke: Paint, paintFill: Paint) {
        val durationS = getDurationMills() / 1000f
        // The duration is truncated after adding one second, so 4.5 s gives 5 and exactly 5 s
        // gives 6.
        val duration: Int = (durationS + 1).toInt()
        paintFill.setColor(Color.parseColor("#999999"))
        paintFill.setTextSize(SizeUtils.dp2px(8f).toFloat())

        // 测量MM:SS显示的宽度，在MIN与MIN*1.5之间的，拉长步进
        val size = paintFill.measureText("00:00")
        val offsetY = ((canvas.height / 2).toFloat() - (paintFill.fontMetrics.ascent + paintFill.fontMetrics.descent) / 2)
        val wid = measureTime.timeMillsToWidth(2000L)
        var step = 1
        // For example, with a 30px label width, two seconds spanning 20px gives step 8, 40px gives
        // 4, 130px gives 1, and 100px gives 2.
        if (wid.toFloat() < 0.8f * size) {
            step = 8;
        } else if (wid < size * 1.5) {
            step = 4;
        } else if(wid.toFloat() > size * 4) {
            step = 1;
        } else {
            step = 2;
        }
        // 计算步进范围，结束值向上取到步进的倍数
        var end: Int = duration / step * step
        if (end < duration) {
            end += step
        }

        for (i in IntProgression.fromClosedRange(0, end, step)) {
            val start = measureTime.getStartMarginLeft() + measureTime.timeMillsToWidth(i * 1000L)
            canvas.drawText(TimeFormatUtils.formatMMSS(i * 1000L),  start - size / 2, offsetY, paintFill)
            if (i > 0) {
                canvas.drawCircle(
                    (measureTime.getStartMarginLeft() + measureTime.timeMillsToWidth(i * 1000L - step * 500)).toFloat(),
                    canvas.height / 2f,
                    radius,
                    paintFill
                )
            }
        }
    }
}
