/*
 * Draws a ring as a full circle in the unprogress colour, then overlays an arc in the progress
 * colour whose sweep follows progress. Setting progress redraws the view.
 */
package com.brareto.ai_common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.brareto.utils_standard.util.SizeUtils

class ProgressShapeView : View {
    private var unProgressColor = 0xff454A52.toInt()
    private var progressColor = 0xfff50d86.toInt()

    private var strokeWidth = SizeUtils.dp2px(1F)

    private var strokePaint = Paint()

    private val tempRectF = RectF()
    var progress: Int = 50
        set(value) {
            field = value
            invalidate()

        }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        strokePaint.strokeWidth = strokeWidth.toFloat()
        strokePaint.style = Paint.Style.STROKE
        strokePaint.color = unProgressColor
        // The circle radius and arc bounds are inset by half the stroke so the stroke stays inside
        // the view. This uses integer division, so a 1px stroke gives 0.
        val halfStroke = strokeWidth / 2
        canvas.drawCircle(width / 2F, height / 2F, width / 2F - halfStroke, strokePaint)

        strokePaint.color = progressColor
        tempRectF.set(0F + halfStroke, 0F + halfStroke, width - halfStroke.toFloat(), height - halfStroke.toFloat())
        // The arc starts at 270 degrees, the top, and sweeps clockwise: progress 50 gives 180
        // degrees, a half ring.
        canvas.drawArc(tempRectF, 270F, 360 * progress / 100F, false, strokePaint)
    }
}
