/*
 * Draws a text label ending left of screen centre, followed by an icon scaled to bmpW wide. When
 * ScrollRegisters is given, a scroll listener records scrollX. The listener invalidates the last
 * drawn view only while the current scroll, or the scroll at the last draw, is past
 * mMinScrollWidth. Past that threshold, draw shifts the icon right by the excess so it follows the
 * content. release unregisters the listener.
 */
package com.brareto.ms_tl.bar.draw

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.view.View

import androidx.core.content.ContextCompat

import com.brareto.ms_tl.bar.ScrollRegisters
import com.brareto.ms_tl.bar.intef.IDraw
import com.brareto.utils_standard.util.ScreenUtils
import com.brareto.utils_standard.util.SizeUtils
import com.brareto.utils_standard.util.Utils

/**
 * 用于绘制左边文字 + 中间图标的配置
 */
class DrawLeftDescIcon(
    iconResId: Int,
    val name: String,
    val registers: ScrollRegisters? = null,
) : IDraw {

    var marginCenter = SizeUtils.dp2px(14f)

    var bmpW = SizeUtils.dp2px(20f)

    var txtMarginLeft = SizeUtils.dp2px(10f)

    var drawable: Drawable?

    private var mParentView: View? = null
    private var mScrollListener: ScrollRegisters.IScrollListener? = null
    private var mScrollX = 0
    private var mHasDrawScrollX = 0 // 上次绘制图标时的滚动偏移
    /**
     * This is the scroll threshold. For example, a 1080px screen, a 42px marginCenter and a 60px
     * bmpW give 540 - (84 + 60) = 396.
     */
    private var mMinScrollWidth = ScreenUtils.getScreenWidth() / 2 - (marginCenter * 2 + bmpW)

    init {
        drawable = ContextCompat.getDrawable(Utils.getApp(), iconResId)
        drawable?.setBounds(0, 0, drawable!!.intrinsicWidth, drawable!!.intrinsicHeight)
        registers?.apply {
            mScrollListener = object : ScrollRegisters.IScrollListener {
                override fun scrollTo(scrollX: Int, scrollY: Int) {
                    mScrollX = scrollX
                    // Also checking the last drawn scroll makes the view repaint once after
                    // scrolling back below the threshold, so the icon returns to its resting
                    // position.
                    if (mScrollX > mMinScrollWidth ||
                        mHasDrawScrollX > mMinScrollWidth) {
                        mParentView?.invalidate()
                    }
                }
            }
            register(mScrollListener!!)
        }
    }

    override fun draw(
        parent: View,
        canvas: Canvas,
        paintStroke: Paint,
        paintFill: Paint
    ) {
        mParentView = parent
        val bmp = drawable ?: return
        val scrollX = mScrollX;
        paintFill.textSize = SizeUtils.dp2px(10f).toFloat()
        paintFill.color = Color.WHITE
        // The text's right edge sits txtMarginLeft left of the icon, and the icon itself ends
        // marginCenter left of screen centre.
        val measureX: Float =
            ScreenUtils.getScreenWidth() / 2 - marginCenter - bmpW - txtMarginLeft - (paintFill.measureText(
                name
            )
            )
        // This baseline centres the text vertically: ascent is negative, so subtracting half of
        // ascent plus descent moves the baseline down.
        val measureY: Float = canvas.height / 2 - (paintFill.fontMetrics.ascent + paintFill.fontMetrics.descent) / 2
        canvas.drawText(name, measureX, measureY, paintFill)

        var offsetX = ScreenUtils.getScreenWidth() / 2 - marginCenter - bmpW
        // 计算滚动到非图标区域后，需要同时滚动图标
        if (scrollX > mMinScrollWidth) {
            // For example, a threshold of 396 and a scrollX of 500 move the icon 104px right.
            offsetX += (scrollX - mMinScrollWidth)
        }
        val scale: Float = bmpW * 1f / bmp.intrinsicWidth
        canvas.save()
        // Scaling about the icon centre, with the drawable then centred there at its intrinsic
        // size, makes the icon end up bmpW wide.
        canvas.scale(scale, scale, (offsetX + bmpW / 2).toFloat(), canvas.height / 2f) // 缩放变化
        canvas.translate(
            (offsetX + bmpW / 2 - bmp.intrinsicWidth / 2f), (canvas.height / 2 - bmp.intrinsicHeight / 2f)
        )
        bmp.draw(canvas)
        canvas.restore()
        // This is remembered so the scroll listener knows a shifted icon still needs repainting.
        mHasDrawScrollX = scrollX
    }

    override fun release() {
        super.release()
        mScrollListener?.apply {
            registers?.unRegister(mScrollListener!!)
        }
    }
}
