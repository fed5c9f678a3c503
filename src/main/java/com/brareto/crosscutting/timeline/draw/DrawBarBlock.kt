/*
 * Draws an overlay across the whole canvas of a timeline block: a valid block gets a white rounded
 * outline, an invalid one a translucent dark fill. The valid flag is fixed at construction, so one
 * instance always draws the same style.
 */
package com.brareto.crosscutting.timeline.draw

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View

import com.brareto.crosscutting.timeline.intef.IDraw
import com.brareto.utils_standard.util.SizeUtils

class DrawBarBlock(private val valid: Boolean) : IDraw {


    companion object {
        /**
         * Stroke width and corner radius are converted from 2dp to pixels once, when the companion
         * is first loaded.
         */
        private val VALID_STROKE_WIDTH: Int = SizeUtils.dp2px(2.0f)
        private val VALID_STROKE_CORNER = SizeUtils.dp2px(2.0f).toFloat()
    }

    private val inValidPaint = Paint().apply {
        color = Color.parseColor("#99000000")
    }
    private val validStrokePaint = Paint().apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = VALID_STROKE_WIDTH.toFloat()
    }

    override fun draw(parent: View, canvas: Canvas, paintStroke: Paint, paintFill: Paint) {
        if (valid) {
            //画白色边框
            canvas.drawRoundRect(
                0f,
                0f,
                canvas.width.toFloat(),
                canvas.height.toFloat(),
                VALID_STROKE_CORNER,
                VALID_STROKE_CORNER,
                validStrokePaint
            )
        } else {
            //画阴影
            canvas.drawRect(
                0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(), inValidPaint
            )
        }
    }
}
