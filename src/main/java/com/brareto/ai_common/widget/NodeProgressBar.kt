/*
 * Draws a horizontal track with one circle and one label per node, filling the track and circles
 * up to the node at nodeIndex. setNodeList replaces the labels and setting nodeIndex moves the
 * current node, and both trigger a redraw. Circles sit centred on the line y = radius, with labels
 * below them.
 */
package com.brareto.ai_common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.brareto.utils_standard.util.SizeUtils
import kotlin.math.max
import kotlin.math.min

class NodeProgressBar : View {

    // 节点 数据
    private val data = mutableListOf<String>()


    private val basePaint = Paint().apply {
        color = Color.parseColor("#454A52")
    }

    private val progressPaint = Paint().apply {
        color = Color.parseColor("#F50D86")
    }

    private val textPaint = Paint().apply {
        textSize = SizeUtils.sp2px(10F).toFloat()
    }


    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


    val nodeCount: Int
        get() = data.size
    // 哪个节点当前
    var nodeIndex: Int = 0
        set(value) {
            field = value
            invalidate()
        }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val lineHeight = SizeUtils.dp2px(1F)
        val radius = SizeUtils.dp2px(6F)


        // End x of the filled bar, in integer maths: 5 nodes, nodeIndex 2, width 400 gives 2*400/4
        // = 200. With a single node the divisor data.size - 1 is taken as 1.
        val progressX = (nodeIndex * width) / ((data.size - 1).takeIf { it != 0 } ?: 1)
        // 绘制底部基础条
        canvas.drawRect(0F, radius - lineHeight.toFloat(), width.toFloat(), radius + lineHeight.toFloat(), basePaint)

        // 绘制进度条
        canvas.drawRect(0F, radius - lineHeight.toFloat(), progressX.toFloat(), radius + lineHeight.toFloat(), progressPaint)


        if (data.isNotEmpty()) {
            data.forEachIndexed { index, s ->
                val process = index * 100 / max(1, data.size - 1)
                // Nodes at or before nodeIndex use the progress paint and white text, and later
                // nodes use the base paint and grey text.
                val canUse = nodeIndex >= index
                val paint = if (canUse) progressPaint else basePaint
                // x is clamped to the range radius to width - radius so that the first and last
                // circles are not cut off at the edges.
                var x = max(radius.toFloat(), process / 100F * width)
                x = min(width - radius.toFloat(), x)

                canvas.drawCircle(x, radius.toFloat(), radius.toFloat(), paint)

                if (canUse) {
                    textPaint.color = Color.WHITE
                } else {
                    textPaint.color = Color.parseColor("#999999")
                }
                val measureText = textPaint.measureText(s)
                // The label is centred on its circle, then clamped so it stays between 0 and width
                // minus the text width.
                x = max(0F, x - measureText / 2)
                x = min(width - measureText, x)
                // The text baseline sits 12dp below the bottom edge of the circles.
                canvas.drawText(s, x, (2 * radius + SizeUtils.dp2px(12F)).toFloat(), textPaint)
            }
        }

    }

    fun setNodeList(list: List<String>) {
        data.clear()
        data.addAll(list)
        invalidate()
    }
}
