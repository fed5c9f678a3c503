/*
 * Draws a text label and an icon just left of the screen's horizontal center. When a
 * ScrollRegisters is given, a listener registered in init records scroll offsets, and release
 * removes it. draw stores the parent view so the listener can invalidate it. Once the scroll
 * offset passes a minimum width, the icon shifts right by the excess while the text stays in
 * place.
 */
package com.brareto.de_duplicate.bar.draw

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
 * desc：绘制中间线位置的描述信息
 * 应该始终显示在中间位置。
 */
class DrawLeftDescIcon(iconResId: Int, val name: String, val registers: ScrollRegisters? = null) :
    IDraw {

    /**
     * Offset used by the last draw. It lets the listener redraw once more when scrolling falls
     * back under the minimum.
     */
    private var mHasDrawScrollX = 0//标识上次绘制时滑动到的位置

    //保存parentView用于 移动时候进行绘制
    private var mParentView: View? = null

    private var mScrollX = 0

    //基于中心点的偏移值，用于绘制 文字+icon
    var marginCenter = SizeUtils.dp2px(14f)
    var bmpW = SizeUtils.dp2px(20f)
    var txtMarginLeft = SizeUtils.dp2px(10f)

    //进度条创建时候。此时外部定义的最小宽度
    private var mMinScrollWidth = ScreenUtils.getScreenWidth() / 2 - (marginCenter * 2 + bmpW)

    var drawable: Drawable? = null//传入的图标

    //标识注册的监听
    private var mScrollListener: ScrollRegisters.IScrollListener? = null

    init {
        drawable = ContextCompat.getDrawable(Utils.getApp(), iconResId)//一直左上角对齐
        drawable?.let {
            it.setBounds(
                0,
                0,
                it.intrinsicWidth,
                it.intrinsicHeight
            )
        }

        if (registers != null) {
            mScrollListener = object : ScrollRegisters.IScrollListener {
                override fun scrollTo(x: Int, y: Int) {
                    mScrollX = x
                    //滑过最小宽度，或上次绘制时已超过最小宽度，需要重绘
                    if (mScrollX > mMinScrollWidth || mHasDrawScrollX > mMinScrollWidth) {
                        mParentView?.invalidate()
                    }
                }
            }
            registers.register(mScrollListener!!)
        }
    }


    override fun draw(parent: View, canvas: Canvas, paintStroke: Paint, paintFill: Paint) {

        // Only the latest parent is kept. Scroll events before the first draw trigger no redraw.
        mParentView = parent

        drawable?.let {

            //开始展开/结束 处理位置信息。进而决定 icon 和 文字 开始绘制的位置
            val scrollX = mScrollX

            val txtPaint = paintFill
            // The fill paint is passed in by the caller, and its size and color are overwritten
            // here.
            txtPaint.textSize = SizeUtils.dp2px(10f).toFloat()
            txtPaint.color = Color.WHITE

            //以中心点，左边绘制结束位置
            var drawX = ScreenUtils.getScreenWidth() / 2 - marginCenter - bmpW

            //左边绘制文字
            val cWidth = txtPaint.measureText(name)
            // Baseline that centers the text vertically, since ascent is negative.
            val cHeight = canvas.height / 2 - (txtPaint.fontMetrics.ascent + txtPaint.fontMetrics.descent) / 2
            //文字左侧绘制宽度。即：文字绘制位置
            val drawTxtX = drawX - txtMarginLeft - cWidth
            canvas.drawText(name, drawTxtX, cHeight, txtPaint)

            //左边绘制icon，修正位置 -》准备绘制icon  -》适配icon位置
            if (scrollX > mMinScrollWidth) {
                // For example, scrollX 450 against a minimum of 396 moves the icon 54 px right.
                val diff = scrollX - mMinScrollWidth
                drawX += diff
            }

            //先缩放=》移位=》绘制
            val bmpScaleXy = bmpW * 1.0f / it.intrinsicWidth
            drawX += bmpW / 2
            canvas.save()
            //先进行缩放
            canvas.scale(bmpScaleXy, bmpScaleXy, drawX.toFloat(), canvas.height / 2f)
            //中心点移位
            canvas.translate(
                drawX - it.intrinsicWidth / 2f,
                canvas.height / 2 - it.intrinsicHeight / 2f
            )

            //绘制
            it.draw(canvas)

            canvas.restore()

            // Recorded so the listener knows whether the icon was last drawn in a shifted
            // position.
            mHasDrawScrollX = scrollX
        }
    }

    override fun release() {
        super.release()

        // Unregisters the same listener instance that init registered.
        if (mScrollListener != null && registers != null) {
            registers.unRegister(mScrollListener!!)
        }
    }
}
