/*
 * Draws a left-side row header: a name label, then a check circle that sits just left of screen
 * centre. The header follows horizontal scroll once the offset passes a threshold. Scroll offsets
 * arrive through `scrollTo` from an optional `ScrollRegisters`, which registers this object on
 * construction and unregisters it in `release`. `draw`, `clickArea` and `clicked` share `scrollX`
 * and the same geometry. A tap cycles `checkStatus` and reports it to `checkChangeListener`, then
 * redraws. `setCheck` sets the state from code.
 */
package com.brareto.crosscutting.timeline.draw

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import com.brareto.crosscutting.timeline.ScrollRegisters
import com.brareto.crosscutting.timeline.intef.IDraw
import com.brareto.utils_standard.util.ScreenUtils
import com.brareto.utils_standard.util.SizeUtils

class DrawLeftCheckBox(
    private val name: String,
    private val color: Int,
    val registers: ScrollRegisters? = null,
    val checkChangeListener: (isChecked: Boolean, isNeedShowHint: Boolean) -> Unit
) : IDraw, ScrollRegisters.IScrollListener {

    /**
     * This is computed once, on first access. If that happens before the first `draw` (for example
     * through `scrollTo` reaching `minScrollWidth`), `parentView` is still null and the 22dp
     * fallback height is used.
     */
    private val circleRadius: Int by lazy {
        Math.min(
            (parentView?.height ?: SizeUtils.dp2px(22f)) / 2, SizeUtils.dp2px(11f)
        )
    }

    private val marginCenter: Int = SizeUtils.dp2px(14f)

    private val txtMarginLeft: Int = SizeUtils.dp2px(10f)
    private var parentView: View? = null

    private val circlePaint = Paint().apply {
        isAntiAlias = true
        color = this@DrawLeftCheckBox.color
        strokeWidth = SizeUtils.dp2px(1.25f).toFloat()
    }

    /**
     * `draw` shows `CHECKED_PART` as a ring around a smaller filled dot, `ALL_CHECKED` as a filled
     * circle and `NO_CHECKED` as an outline.
     */
    private var checkStatus: CheckStatus = CheckStatus.NO_CHECKED

    private var scrollX = 0

    private val titlePatin = Paint().apply {
        textSize = SizeUtils.dp2px(11f).toFloat()
        color = Color.WHITE
    }

    // Scroll offset after which the check box starts following the scroll
    private val minScrollWidth: Int by lazy {
        // The threshold is half the screen minus the header's own width. The text part is measured
        // on a fixed sample string, not on `name`. For example, with a 1080px screen, 42px margin,
        // 33px radius, 30px gap and 90px sample text, it is 540 - 228 = 312.
        ScreenUtils.getScreenWidth() / 2 - (marginCenter + circleRadius * 2 + txtMarginLeft + titlePatin.measureText(
            "三个字"
        ).toInt())
    }

    private val bgPaint = Paint().apply {
        color = Color.parseColor("#131316")
    }

    init {
        registers?.register(this)
    }


    override fun scrollTo(x: Int, y: Int) {
        scrollX = x
        // Comparing `hasDrawScrollX` as well forces one more redraw when scrolling back below the
        // threshold, so a header last drawn shifted returns to its rest position.
        if (scrollX > minScrollWidth || hasDrawScrollX > minScrollWidth) {
            parentView?.invalidate()
        }
    }

    /**
     * This is the scroll offset used by the most recent `draw`.
     */
    private var hasDrawScrollX = 0

    override fun draw(parent: View, canvas: Canvas, paintStroke: Paint, paintFill: Paint) {
        parentView = parent
        var textWidth = titlePatin.measureText(name)
        var startdrawX = scrollX
        // circleX is the circle's center x. At 1080px screen width, 42px margin and 33px radius it
        // is 465. A scrollX 100px past the threshold moves it to 565.
        var circleX = ScreenUtils.getScreenWidth() / 2 - marginCenter - circleRadius
        if (startdrawX > minScrollWidth) {
            circleX += (startdrawX - minScrollWidth)
        }

        var textx = circleX.toFloat() - circleRadius - txtMarginLeft - textWidth
        var texty = canvas.height / 2 -
                (titlePatin.fontMetrics.ascent + titlePatin.fontMetrics.descent) / 2

        // The dark rectangle runs from the left edge to the circle's right edge, covering whatever
        // the header is drawn over.
        canvas.drawRect(
            0f, 0f,
            circleX.toFloat() + circleRadius,
            canvas.height.toFloat(), bgPaint
        )
        canvas.drawText(name, textx, texty, titlePatin)

        if (checkStatus == CheckStatus.CHECKED_PART) {
            // `circlePaint` style and stroke width are changed per state, so each branch sets both
            // before drawing.
            circlePaint.style = Paint.Style.FILL
            canvas.drawCircle(
                circleX.toFloat(), canvas.height / 2f,
                circleRadius.toFloat() - SizeUtils.dp2px(3f), circlePaint
            )
            circlePaint.style = Paint.Style.STROKE
            circlePaint.strokeWidth = SizeUtils.dp2px(1f).toFloat()
            canvas.drawCircle(
                circleX.toFloat(),
                canvas.height / 2f, circleRadius.toFloat(), circlePaint
            )
        } else {
            circlePaint.style = if (checkStatus == CheckStatus.ALL_CHECKED) {
                Paint.Style.FILL
            } else {
                Paint.Style.STROKE
            }
            circlePaint.strokeWidth = SizeUtils.dp2px(1.25f).toFloat()
            canvas.drawCircle(
                circleX.toFloat(),
                canvas.height / 2f, circleRadius.toFloat(), circlePaint
            )
        }
        hasDrawScrollX = startdrawX
    }


    override fun clicked() {
        super.clicked()
        // `CHECKED_PART` goes to `ALL_CHECKED`, so a tap never produces the partial state.
        checkStatus = when (checkStatus) {
            CheckStatus.NO_CHECKED -> CheckStatus.ALL_CHECKED
            CheckStatus.ALL_CHECKED -> CheckStatus.NO_CHECKED
            CheckStatus.CHECKED_PART -> CheckStatus.ALL_CHECKED
        }
        // The second argument is true for a user tap and false from `setCheck`.
        checkChangeListener.invoke(checkStatus == CheckStatus.ALL_CHECKED, true)
        parentView?.invalidate()
    }

    /**
     * The same `Rect` is reused and returned, so its contents are overwritten on the next
     * `clickArea` call.
     */
    private val tempRect = Rect()
    /**
     * Repeats the geometry of `draw` to return the area from the label's left edge to the circle's
     * right edge. Its height is 0 until `draw` has stored `parentView`.
     */
    override fun clickArea(): Rect {
        val startdrawX = scrollX
        var textWidth = titlePatin.measureText(name)
        var circleX = ScreenUtils.getScreenWidth() / 2 - marginCenter - circleRadius
        if (startdrawX > minScrollWidth) {
            circleX += (startdrawX - minScrollWidth)
        }

        val textx = circleX.toFloat() - circleRadius - txtMarginLeft - textWidth
        val imgRight = circleX + circleRadius
        tempRect.set(textx.toInt(), 0, imgRight, parentView?.height ?: 0)

        return tempRect
    }

    fun setCheck(isChecked: CheckStatus) {
        checkStatus = isChecked
        checkChangeListener.invoke(checkStatus == CheckStatus.ALL_CHECKED, false)
        parentView?.invalidate()
    }

    override fun release() {
        super.release()
        registers?.unRegister(this)
    }
}
