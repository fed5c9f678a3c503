/*
 * Draws a time ruler: an "MM:SS" label every drawStep seconds from zero up to the duration rounded
 * up, with a dot halfway between neighbouring labels. The label step comes from comparing the
 * pixel width of two seconds, taken from measureTime, with the width of a "00:00" label, so that
 * labels spread out as the scale shrinks. Every x position is measureTime's start margin plus the
 * converted time.
 */
package com.brareto.de_duplicate.bar.draw

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import com.brareto.de_duplicate.bar.MeasureTime
import com.brareto.de_duplicate.bar.intef.IDraw
import com.brareto.utils_standard.util.SizeUtils
import com.brareto.utils_standard.util.TimeFormatUtils

/***
 * 绘制时间轴
 */
class DrawTimeLine(val measureTime: MeasureTime, val getDurationMills: () -> Long) : IDraw {

    var radius = SizeUtils.dp2px(2f).toFloat()

    override fun draw(parent: View, canvas: Canvas, paintStroke: Paint, paintFill: Paint) {
        //绘制
        val durationSec: Int = ((getDurationMills.invoke() / 1000f) + 1).toInt()
        paintFill.color = Color.parseColor("#999999")
        paintFill.textSize = SizeUtils.dp2px(8f).toFloat()
        //计算出最大文本宽度
        val maxWidth = paintFill.measureText("00:00")
        // This baseline centres the text vertically on the canvas middle.
        val drawY = (canvas.height / 2) - ((paintFill.fontMetrics.ascent + paintFill.fontMetrics.descent) / 2)
        //下标间隔 默认1
        var drawStep = 1
        //2000 ms 对应的宽度
        val twoSDx = measureTime.timeMillsToWidth(2000).toFloat()
        // Example: maxWidth 25 and twoSDx 30 gives 30 < 37.5, so the step is 4; twoSDx above 4
        // label widths keeps step 1.
        if (twoSDx < maxWidth * 0.8f) {
            //绘制出 0,8,16 绘制间隔最大
            drawStep = 8
        } else if (twoSDx < maxWidth * 1.5) {
            //绘制出 0,4,8,12
            drawStep = 4
        } else if (!(twoSDx > maxWidth * 4)) {
            //绘制出 0,2,4,6
            drawStep = 2
        }
        //向上取整到 drawStep 的倍数 例子 durationSec=34 drawStep=8 得 40
        var maxSize = (durationSec / drawStep) * drawStep
        maxSize = if (maxSize < durationSec) maxSize + drawStep else maxSize
        for (item in 0..maxSize step drawStep) {
            val x = measureTime.getStartMarginLeft() + measureTime.timeMillsToWidth(item * 1000L)
            // Shifting left by half the label width roughly centres each label on its tick.
            canvas.drawText(TimeFormatUtils.formatMMSS(item * 1000L), x - maxWidth / 2, drawY, paintFill)
            //绘制中间圆点
            if (item > 0) {
                // The dot sits drawStep/2 seconds before this label, midway from the previous one;
                // item 0 has no previous label, so it gets no dot.
                val x = measureTime.getStartMarginLeft() + measureTime.timeMillsToWidth(item * 1000L - 500 * drawStep)
                canvas.drawCircle(x.toFloat(), canvas.height / 2f, radius, paintFill)
            }
        }
    }

}
