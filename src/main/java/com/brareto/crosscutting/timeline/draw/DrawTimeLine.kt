/*
 * Draws the time ruler: "MM:SS" labels at whole-second positions from 0 to just past the duration,
 * with a small dot midway between neighbouring labels. `MeasureTime` converts milliseconds to x
 * offsets, and `getDurationMills` is read on each draw. The label interval is chosen from how wide
 * two seconds are at the current scale.
 */
package com.brareto.crosscutting.timeline.draw

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View

import com.brareto.crosscutting.timeline.MeasureTime
import com.brareto.crosscutting.timeline.intef.IDraw
import com.brareto.utils_standard.util.SizeUtils
import com.brareto.utils_standard.util.TimeFormatUtils

class DrawTimeLine(val measureTime: MeasureTime, val getDurationMills: () -> Long) :
    IDraw {

    var radius = SizeUtils.dp2px(2F).toFloat()

    override fun draw(parent: View, canvas: Canvas, paintStroke: Paint, paintFill: Paint) {
        var durationS = (getDurationMills.invoke() / 1000f)
        // Holds whole seconds, not milliseconds: the duration plus one, truncated; for example,
        // 4500ms gives 5.
        var durationMills = (durationS + 1).toInt()

        paintFill.color = Color.parseColor("#999999")
        paintFill.textSize = SizeUtils.dp2px(8F).toFloat()
        var textW = paintFill.measureText("00:00")
        var texty = canvas.height / 2 - ((paintFill.fontMetrics.ascent + paintFill.fontMetrics.descent) / 2F)
        var minDrawStepWidth = measureTime.timeMillsToWidth(2000)
        // Choose the label interval in seconds so that labels do not overlap
        var step = 1
        // The 2-second width sets the interval: under 0.8 label widths gives 8s, under 1.5 gives
        // 4s, up to 4 gives 2s, and wider gives 1s.
        if (minDrawStepWidth < textW * 0.8f) {
            step = 8
        } else if (minDrawStepWidth < textW * 1.5) {
            step = 4
        } else if (!(minDrawStepWidth > textW * 4)) {
            step = 2
        }
        // Rounds up to a multiple of `step`; for example, 5 with step 2 gives 4, which is below 5,
        // so it becomes 6 and labels sit at 0, 2, 4 and 6.
        var lastIndex = durationMills / step * step
        if (lastIndex < durationMills) {
            lastIndex += step
        }
        for (index in 0..lastIndex step step) {
            var startDrawX = measureTime.getStartMarginLeft() + measureTime.timeMillsToWidth(index * 1000L)
            canvas.drawText(
                TimeFormatUtils.formatMMSS(index * 1000L),
                startDrawX - textW / 2,
                texty,
                paintFill
            )
            if (index > 0) {
                // The dot sits half a step before each label after the first; for example, step 2
                // and index 4 puts it at 3000ms.
                canvas.drawCircle(
                    (measureTime.getStartMarginLeft() + measureTime.timeMillsToWidth(index * 1000L - step * 500)).toFloat(), canvas.height / 2f, radius, paintFill
                )
            }
        }
    }
}
