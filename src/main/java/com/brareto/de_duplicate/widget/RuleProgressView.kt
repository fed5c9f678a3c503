package com.brareto.de_duplicate.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Ruler strip under the filter-adjust sliders: evenly spaced ticks, every fifth one longer.
 */
class RuleProgressView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, styleAttr: Int = 0) :
    View(context, attributeSet, styleAttr) {

    private val tickPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = resources.displayMetrics.density
        color = 0x66FFFFFF
    }

    override fun onDraw(canvas: Canvas) {
        val ticks = 50
        val step = width.toFloat() / ticks
        for (i in 0..ticks) {
            val x = i * step
            val h = if (i % 5 == 0) height.toFloat() else height / 2f
            canvas.drawLine(x, height - h, x, height.toFloat(), tickPaint)
        }
    }
}
