package com.brareto.de_duplicate.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.math.log10
import kotlin.math.pow

/**
 * Curve-speed editor. Each point is (time in the clip, speed); the middle line is speed 1, the top
 * edge 10 and the bottom edge 0.1 (log scale). Points are joined by a smooth curve. The curve is
 * written as "(timeS,speed,leftCtrlTimeS,leftCtrlSpeed,rightCtrlTimeS,rightCtrlSpeed)" per point,
 * the form handed to the clip's curve-speed setter.
 */
class NvBezierSpeedView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, styleAttr: Int = 0) :
    View(context, attributeSet, styleAttr) {

    interface OnBezierListener {
        fun onActionDown()
        fun onActionUp(timePoint: Long)
        fun onSpeedChanged(speed: String?, position: Long)
        fun onSelectPoint()
        fun onSelectedPoint(position: Int)
        fun seekPosition(position: Long)
    }

    /** Points as (time ms, speed), ordered by time; the first and last stay at the clip's ends. */
    val list = mutableListOf<PointF>()
    private var originalPoints = ""
    private var duringMs = 1000L
    private var listener: OnBezierListener? = null
    private var selected = -1
    private var dragging = false
    private var seekMs = 0L

    private val density = resources.displayMetrics.density
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 2 * density; color = 0xFFFFFFFF.toInt() }
    private val pointPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFFFFFFF.toInt() }
    private val selectPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFFF3B5C.toInt() }

    fun setOnBezierListener(listener: OnBezierListener) {
        this.listener = listener
    }

    fun setDuring(during: Long) {
        duringMs = if (during > 0) during else 1000L
    }

    /** The curve a reset goes back to; empty means a flat line at speed 1. */
    fun setSpeedOriginal(points: String) {
        originalPoints = points
    }

    /** Shows the given curve, or the original one when empty. */
    fun setSpeedPoint(points: String) {
        list.clear()
        list.addAll(parse(points.ifEmpty { originalPoints }))
        if (list.size < 2) {
            list.clear()
            for (i in 0..4) list.add(PointF(duringMs * i / 4f, 1f))
        }
        select(-1)
        invalidate()
    }

    /** -1 adds a point at the playhead; any other index deletes that point (not the two ends). */
    fun addOrDeletePoint(index: Int) {
        if (index == -1) {
            val t = seekMs.toFloat().coerceIn(0f, duringMs.toFloat())
            val at = list.indexOfFirst { it.x > t }.takeIf { it > 0 } ?: return
            if (list[at].x - t < duringMs / 100f || t - list[at - 1].x < duringMs / 100f) return
            list.add(at, PointF(t, speedAt(t)))
            select(at)
        } else if (index > 0 && index < list.size - 1) {
            list.removeAt(index)
            select(-1)
        } else {
            return
        }
        invalidate()
        listener?.onSpeedChanged(toSpeedString(), seekMs)
    }

    private fun select(index: Int) {
        selected = index
        listener?.onSelectedPoint(index)
    }

    private fun speedAt(t: Float): Float {
        val i = list.indexOfFirst { it.x >= t }
        if (i <= 0) return list.firstOrNull()?.y ?: 1f
        val a = list[i - 1]
        val b = list[i]
        val f = (t - a.x) / (b.x - a.x)
        return 10f.pow(log10(a.y) + (log10(b.y) - log10(a.y)) * f)
    }

    private fun parse(points: String): List<PointF> =
        Regex("\\(([^)]*)\\)").findAll(points).mapNotNull { m ->
            val v = m.groupValues[1].split(",").mapNotNull { it.trim().toFloatOrNull() }
            if (v.size >= 2) PointF(v[0] * 1000f, v[1]) else null
        }.toList()

    private fun toSpeedString(): String {
        val sb = StringBuilder()
        list.forEachIndexed { i, p ->
            // control points a third of the way to the neighbours, at the point's own speed
            val left = if (i == 0) p.x else p.x - (p.x - list[i - 1].x) / 3
            val right = if (i == list.size - 1) p.x else p.x + (list[i + 1].x - p.x) / 3
            sb.append("(").append(p.x / 1000f).append(",").append(p.y).append(",")
                .append(left / 1000f).append(",").append(p.y).append(",")
                .append(right / 1000f).append(",").append(p.y).append(")")
        }
        return sb.toString()
    }

    private fun xOf(t: Float) = paddingLeft + (width - paddingLeft - paddingRight) * t / duringMs
    private fun yOf(speed: Float) = height / 2f - height / 2f * log10(speed.coerceIn(0.1f, 10f))
    private fun speedOf(y: Float) = 10f.pow(((height / 2f - y) / (height / 2f)).coerceIn(-1f, 1f))
    private fun timeOf(x: Float) = ((x - paddingLeft) / (width - paddingLeft - paddingRight) * duringMs).coerceIn(0f, duringMs.toFloat())

    override fun onDraw(canvas: Canvas) {
        if (list.isEmpty()) return
        val path = Path()
        list.forEachIndexed { i, p ->
            if (i == 0) path.moveTo(xOf(p.x), yOf(p.y))
            else {
                val a = list[i - 1]
                val mx = (xOf(a.x) + xOf(p.x)) / 2
                path.cubicTo(mx, yOf(a.y), mx, yOf(p.y), xOf(p.x), yOf(p.y))
            }
        }
        canvas.drawPath(path, linePaint)
        list.forEachIndexed { i, p ->
            canvas.drawCircle(xOf(p.x), yOf(p.y), 6 * density, if (i == selected) selectPaint else pointPaint)
        }
        canvas.drawLine(xOf(seekMs.toFloat()), 0f, xOf(seekMs.toFloat()), height.toFloat(), selectPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                listener?.onActionDown()
                val hit = list.indexOfFirst { abs(xOf(it.x) - event.x) < 16 * density && abs(yOf(it.y) - event.y) < 16 * density }
                dragging = hit != -1
                if (hit != -1) {
                    listener?.onSelectPoint()
                    select(hit)
                } else {
                    seekMs = timeOf(event.x).toLong()
                    select(-1)
                    listener?.seekPosition(seekMs)
                }
                invalidate()
            }
            MotionEvent.ACTION_MOVE -> {
                if (dragging && selected != -1) {
                    list[selected].y = speedOf(event.y)
                } else {
                    seekMs = timeOf(event.x).toLong()
                    listener?.seekPosition(seekMs)
                }
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    seekMs = list[selected].x.toLong()
                    listener?.onSpeedChanged(toSpeedString(), seekMs)
                }
                dragging = false
                listener?.onActionUp(seekMs)
            }
        }
        return true
    }
}
