/*
 * Draws a left-side row header made of a text label and an icon resized to `bmpW` wide, placed
 * just left of screen centre. When a `ScrollRegisters` is given, an anonymous listener records the
 * scroll offset and requests a redraw. Once the offset passes `mMinScrollWidth`, `draw` moves the
 * icon right by the excess, while the label is positioned from the unshifted icon position. The
 * listener instance is kept so `release` can unregister it.
 */
package com.brareto.crosscutting.timeline.draw

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.view.View

import androidx.core.content.ContextCompat

import com.brareto.crosscutting.timeline.ScrollRegisters
import com.brareto.crosscutting.timeline.intef.IDraw
import com.brareto.utils_standard.util.ScreenUtils
import com.brareto.utils_standard.util.SizeUtils
import com.brareto.utils_standard.util.Utils

class DrawLeftDescIcon(iconResId: Int, val name: String, val registers: ScrollRegisters? = null) :
    IDraw {

    private var mScrollListener: ScrollRegisters.IScrollListener? = null


    var marginCenter: Int = SizeUtils.dp2px(14f)
    var bmpW: Int = SizeUtils.dp2px(20f)
    var txtMarginLeft: Int = SizeUtils.dp2px(10f)
    /**
     * This is computed once at construction from the initial field values; later changes to
     * `marginCenter` or `bmpW` do not update it. For example, a 1080px screen with 42px margin and
     * 60px icon gives 540 - 144 = 396.
     */
    private var mMinScrollWidth = ScreenUtils.getScreenWidth() / 2 - (marginCenter * 2 + bmpW)
    var drawable: Drawable? = ContextCompat.getDrawable(Utils.getApp(), iconResId)
    private var mParentView: View? = null

    private var mScrollX = 0

    init {
        // Bounds use the drawable's intrinsic size; `draw` scales that size down or up to `bmpW`.
        drawable?.setBounds(0, 0, drawable!!.intrinsicWidth, drawable!!.intrinsicHeight)
        registers?.let {
            mScrollListener = object : ScrollRegisters.IScrollListener {
                override fun scrollTo(x: Int, y: Int) {
                    mScrollX = x
                    // Also checks `mHasDrawScrollX` so a header last drawn shifted is redrawn once
                    // at rest after scrolling back below the threshold.
                    if (mScrollX > mMinScrollWidth || mHasDrawScrollX > mMinScrollWidth) {
                        mParentView?.invalidate()
                    }
                }
            }
            it.register(mScrollListener!!)
        }
    }

    private var mHasDrawScrollX = 0

    override fun draw(parent: View, canvas: Canvas, paintStroke: Paint, paintFill: Paint) {
        mParentView = parent

        // Nothing is drawn when `drawable` is null.
        drawable?.let {
            var startdrawX = mScrollX
            // This mutates the shared `paintFill` passed in by the caller, so later drawers see
            // this text size and color.
            paintFill.textSize = SizeUtils.dp2px(10f).toFloat()
            paintFill.color = Color.WHITE
            var iconLeft = ScreenUtils.getScreenWidth() / 2 - marginCenter - bmpW
            var textWidth = paintFill.measureText(name)
            var textx = iconLeft.toFloat() - txtMarginLeft - textWidth
            var texty = canvas.height / 2 -
                    (paintFill.fontMetrics.ascent + paintFill.fontMetrics.descent) / 2

            // The label is drawn before `iconLeft` is shifted, so it keeps its place while the
            // icon follows the scroll.
            canvas.drawText(name, textx, texty, paintFill)

            if (startdrawX > mMinScrollWidth) {
                iconLeft += (startdrawX - mMinScrollWidth)
            }
            var scaleF = bmpW * 1f / it.intrinsicWidth
            canvas.save()
            // Scaling about the icon centre, then translating by that centre minus half the
            // intrinsic size, maps the drawable's centre onto (`iconLeft` + `bmpW`/2, mid-height),
            // with its width scaled to `bmpW`.
            canvas.scale(
                scaleF,
                scaleF,
                (iconLeft + bmpW / 2).toFloat(),
                canvas.height / 2f
            )
            canvas.translate(
                (iconLeft + bmpW / 2).toFloat() - it.intrinsicWidth / 2f,
                canvas.height / 2 - it.intrinsicHeight / 2f
            )
            it.draw(canvas)
            // Restoring drops the scale and translation so later drawing on the shared canvas is
            // unaffected.
            canvas.restore()

            mHasDrawScrollX = startdrawX
        }
    }

    override fun release() {
        super.release()
        if (mScrollListener != null) {
            registers?.unRegister(mScrollListener!!)
        }
    }
}
