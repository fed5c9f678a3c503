/*
 * Draws a thumbnail waveform as white lines: each shown range becomes one triangular peak, and the
 * stretches between ranges and after the last one are a flat baseline. Range times map to x the
 * same way as the mask background, through measureTime on the offset from the axis in-point.
 */
package com.brareto.de_duplicate.bar.draw

import android.graphics.Canvas
import android.graphics.Paint
import android.view.View

import com.brareto.de_duplicate.engine.bean.TimeRange
import com.brareto.ms_tl.bar.intef.IBarAxis
import com.brareto.ms_tl.bar.intef.IDraw
import com.brareto.ms_tl.bar.intef.IMeasureTime
import com.brareto.ms_tl.bar.intef.getAxisData
import com.brareto.utils_standard.util.SizeUtils

//画缩略波形
class DrawLoopScaleWavBg(
    val measureTime: IMeasureTime,
    val axis: IBarAxis,
    val getShowRange: () -> List<TimeRange>
) : IDraw {
    override fun draw(
        parent: View,
        canvas: Canvas,
        paintStroke: Paint,
        paintFill: Paint
    ) {
        //画缩略图
        val list = getShowRange().toMutableList()//需要显示的段
        val axisData = axis.getAxisData()
        // The shared stroke paint is changed here; -0x1 is 0xFFFFFFFF, opaque white.
        paintStroke.strokeWidth = SizeUtils.dp2px(1f).toFloat()
        paintStroke.color = -0x1
        val count = list.size
        var endX = 0
        // Canvas y grows downward, so topY at three-quarters of the height is the baseline and
        // bottomY at one quarter is the peak height.
        val topY = canvas.height * 0.75f
        val bottomY = canvas.height * 0.25f
        for (i in 0 until count) {
            val model = list[i]
            val startX = measureTime.timeMillsToWidth(model.beginMills - axisData.inPointMs)
            endX = measureTime.timeMillsToWidth(model.endMills - axisData.inPointMs)

            // The peak rises from the range start to the apex at the midpoint x and falls to the
            // range end; a range at x 100–300 gives (100, 0.75h) to (200, 0.25h) to (300, 0.75h).
            canvas.drawLine(startX.toFloat(), topY, (startX + endX) / 2f, bottomY, paintStroke)
            canvas.drawLine(
                ((startX + endX) / 2f),
                canvas.height * 0.25f,
                endX.toFloat(),
                topY,
                paintStroke
            )
            // The last range gets no connector here because the tail line after the loop draws it.
            if (i < count - 1) {

                // Flat baseline from this range's end to the next range's start.
                val nextX = measureTime.timeMillsToWidth(list[i + 1].beginMills - axisData.inPointMs)
                canvas.drawLine(endX.toFloat(), topY, nextX.toFloat(), topY, paintStroke)
            }
        }
        // After the last range, the baseline runs on to the right edge. With an empty list, endX
        // stays 0 and the baseline spans the full width.
        if (endX < canvas.width) {
            canvas.drawLine(endX.toFloat(), topY, canvas.width.toFloat(), topY, paintStroke)
        }
    }

}
