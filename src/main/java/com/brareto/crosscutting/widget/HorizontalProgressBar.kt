/*
 * Draws a rounded horizontal bar whose filled part reaches progressLength pixels from the left.
 * Once the fill is long enough, three fading white dots sit near its leading edge. Setting
 * progressLength redraws the view, and the value is an absolute width, not a fraction.
 */
package com.brareto.crosscutting.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.brareto.crosscutting.R
import com.brareto.utils_standard.util.SizeUtils

class HorizontalProgressBar
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(
    context,
    attrs,
    defStyleAttr
) {

    private val bgPaint = Paint().apply {
        isAntiAlias = true
        color = Color.parseColor("#4d454A52")
    }

    private val progressPaint = Paint().apply {
        isAntiAlias = true
        color = context.getColor(R.color.crosscutting_color_accent)
    }

    private val circlePaint = Paint().apply {
        isAntiAlias = true
    }

    var progressLength: Float = 0.0F
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRoundRect(0F, 0F, width.toFloat(), height.toFloat(), barRound, barRound, bgPaint)
        canvas.drawRoundRect(0F, 0F, progressLength, height.toFloat(), barRound, barRound, progressPaint)
        // The dots are drawn only when the fill can hold them: six radii plus three gaps, which is
        // 12 dp with the 1 dp radius and 2 dp gap.
        if (progressLength >= circleRadius * 6 + circleInterval * 3) {
            var alpha = 0xff
            for (i in 0 until 3) {
                circlePaint.color = Color.argb(alpha, 0xFF, 0xFF, 0xFF)
                // Alpha steps through 0xff, 0xb3 and 0x67, so the dots fade away from the edge.
                alpha -= 0x4c
                // Centers sit at progressLength minus 2, 6 and 10 dp, spaced one diameter plus one
                // gap apart.
                canvas.drawCircle(
                    progressLength - i * (circleRadius * 2 + circleInterval) - circleInterval,
                    height.toFloat() / 2,
                    circleRadius,
                    circlePaint
                )
            }
        }
    }

    companion object {
        private val barRound = SizeUtils.dp2px(6f).toFloat()
        private val circleRadius = SizeUtils.dp2px(1f).toFloat()
        private val circleInterval = SizeUtils.dp2px(2f)
    }

}
