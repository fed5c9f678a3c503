package com.brareto.de_duplicate.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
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

    private var mProgressListener: ((Float) -> Unit)? = null

    // 0..100
    var progress: Float = 0f
        set(value) {
            field = value.coerceIn(0f, 100f)
            invalidate()
        }

    fun setOnProgressChangeListener(listener: (progress: Float) -> Unit) {
        mProgressListener = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (width == 0) return false
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                progress = event.x / width * 100
                mProgressListener?.invoke(progress)
            }
        }
        return true
    }

    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = 2 * resources.displayMetrics.density
        color = 0xFFFFFFFF.toInt()
    }

    override fun onDraw(canvas: Canvas) {
        val ticks = 50
        val step = width.toFloat() / ticks
        for (i in 0..ticks) {
            val x = i * step
            val h = if (i % 5 == 0) height.toFloat() else height / 2f
            canvas.drawLine(x, height - h, x, height.toFloat(), tickPaint)
        }
        val px = width * progress / 100
        canvas.drawLine(px, 0f, px, height.toFloat(), thumbPaint)
    }
}
