/*
 * Draws vertical marker lines across a timeline bar for a loop frame extraction element, with one
 * group of frameNum lines at every intervalS seconds along the axis. Each group starts at the
 * width that measureTime gives for that time, and its lines are spaced two stroke widths apart.
 */
package com.brareto.de_duplicate.bar.draw

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import com.brareto.de_duplicate.engine.intef.ele.ILoopFrameExtract
import com.brareto.ms_tl.bar.data.getTotalShowMs
import com.brareto.ms_tl.bar.intef.IDraw
import com.brareto.ms_tl.bar.intef.IMeasureTime
import com.brareto.ms_tl.bar.intef.getAxisData
import com.brareto.utils_standard.util.SizeUtils

/**
 * 抽帧线
 */
class DrawLoopFrameLineBg(
    val measureTime: IMeasureTime,
    val element: ILoopFrameExtract
) : IDraw {

    var lineColor = Color.parseColor("#A40324")

    override fun draw(parent: View, canvas: Canvas, paintStroke: Paint, paintFill: Paint) {
        /**
         * 绘制抽帧线
         */
        val frameNum = element.getData().frameNum
        val intervalS = element.getData().intervalS

        val axisData = element.getTimeAxis().getAxisData()
        val strokePaintW = SizeUtils.dp2px(1f).toFloat()

        paintStroke.strokeWidth = strokePaintW
        paintStroke.color = lineColor

        // Number of whole intervals in the shown duration; e.g. 10500 ms with intervalS 2 gives 5
        // groups, at 2, 4, 6, 8 and 10 s, and a duration shorter than one interval draws nothing.
        val cycleTime = axisData.getTotalShowMs() / (1000L * intervalS)
        for (idx in 1 .. cycleTime) {
            // 计算偏移量
            val offsetW = measureTime.timeMillsToWidth(idx * intervalS * 1000L) + (if (idx == 0L) SizeUtils.dp2px(1f) else 0)
            for (ff in 0 until frameNum) {
                val finalX = offsetW + ff * 2 * strokePaintW
                canvas.drawLine(finalX, 0F, finalX, canvas.height.toFloat(), paintStroke)
            }
        }
    }
}
