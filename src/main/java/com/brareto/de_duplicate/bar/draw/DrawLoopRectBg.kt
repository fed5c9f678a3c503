/*
 * Paints the whole canvas in the given colour, then lays a translucent mask over the parts of the
 * axis outside the ranges from getShowRange. A time becomes an x position by subtracting the axis
 * in-point and passing that offset to measureTime, so x 0 is inPointMs.
 */
package com.brareto.de_duplicate.bar.draw

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View

import com.brareto.de_duplicate.engine.bean.TimeRange
import com.brareto.ms_tl.bar.intef.IBarAxis
import com.brareto.ms_tl.bar.intef.IDraw
import com.brareto.ms_tl.bar.intef.IMeasureTime
import com.brareto.ms_tl.bar.intef.getAxisData

//画循环背景
class DrawLoopRectBg(
    val color: Int,
    val measureTime: IMeasureTime,
    val axis: IBarAxis,
    val getShowRange: () -> List<TimeRange>
) : IDraw {
    /**
     * Half-transparent black (alpha 0x80) for hidden stretches; it is a var, so it can be set
     * before draw.
     */
    var maskColor = Color.parseColor("#80000000")

    override fun draw(parent: View, canvas: Canvas, paintStroke: Paint, paintFill: Paint) {
        canvas.drawColor(color)

        val list = getShowRange().toMutableList()//需要显示的段
        val axisData = axis.getAxisData()

        //填充起点 终点之外的区域
        paintFill.color = maskColor
        list.count().let {
            for (i in 1 until it) {
                // Only a strict gap between neighbouring ranges is masked, so touching or
                // overlapping ranges leave nothing dark; with inPointMs 1000 and ranges 1000–3000
                // and 5000–8000, the mask spans from the width of 2000 ms to the width of 4000 ms.
                if (list[i - 1].endMills < list[i].beginMills) {
                    canvas.drawRect(
                        measureTime.timeMillsToWidth(list[i - 1].endMills - axisData.inPointMs)
                            .toFloat(),
                        0f,
                        measureTime.timeMillsToWidth(list[i].beginMills - axisData.inPointMs)
                            .toFloat(),
                        canvas.height.toFloat(),
                        paintFill
                    )
                }
            }
            // The tail is masked only when the last range ends more than 10 ms before the
            // out-point, and the mask runs to the canvas width, not to the out-point's x.
            if (it > 0 && list[it - 1].endMills < axisData.outPointMs - 10) {
                canvas.drawRect(
                    measureTime.timeMillsToWidth(list[it - 1].endMills - axisData.inPointMs)
                        .toFloat(),
                    0f,
                    canvas.width.toFloat(),
                    canvas.height.toFloat(),
                    paintFill
                )
            }
        }
    }

}
