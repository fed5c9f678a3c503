/*
 * Draws a speed badge in the top-left corner of the canvas when the ratio from getSpeedRatio is
 * not exactly 1. The badge is a translucent rounded box holding an icon, followed by the ratio
 * text with an x suffix. The icon is loaded on first use and reused on later draws, and the shared
 * fill paint gets its text size and colour set before each use.
 */
package com.brareto.de_duplicate.bar.draw

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.View

import androidx.core.content.ContextCompat

import com.brareto.de_duplicate.R
import com.brareto.ms_tl.bar.intef.IDraw
import com.brareto.utils_standard.util.NumberUtils
import com.brareto.utils_standard.util.SizeUtils
import com.brareto.utils_standard.util.Utils

import kotlin.math.roundToInt

/**
 * 倍率的显示
 */
class DrawSpeedFlag(val getSpeedRatio: () -> Float) : IDraw {
    /**
     * Cached icon, set on the first draw that shows the badge; its bounds stay at intrinsic size,
     * and the canvas scales it.
     */
    var mDrawable: Drawable? = null
    var mPaddTop = SizeUtils.dp2px(3f).toFloat()
    var mPaddLeft = SizeUtils.dp2px(2f).toFloat()
    /**
     * Side length in px that the icon is scaled to; the padding fields are also in px.
     */
    var mImgWH = SizeUtils.dp2px(10f)

    override fun draw(parent: View, canvas: Canvas, paintStroke: Paint, paintFill: Paint) {
        val curRatio = getSpeedRatio()
        // Only exactly 1 skips drawing; a value such as 1.0001 still shows a badge.
        if (curRatio == 1f) return
        var content = "${NumberUtils.format(curRatio, 1)}x"
        // Whole ratios drop the decimal, so 2.0 shows as "2x"; other values use NumberUtils.format
        // with 1.
        if (curRatio % 1 == 0f) {
            content = "${curRatio.roundToInt()}x"
        }
        var drawable: Drawable? = mDrawable
        if (drawable == null) {
            drawable = ContextCompat.getDrawable(Utils.getApp(), R.mipmap.dup_func_speed)
            drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            mDrawable = drawable
        }
        paintFill.textSize = SizeUtils.dp2px(10f).toFloat()
        val contentW = paintFill.measureText(content)

        // The width holds three left pads plus the icon and the text, laid out as pad, icon, pad,
        // text, pad.
        val boxW = contentW + mPaddLeft * 2 + mImgWH + mPaddLeft
        val boxH = mImgWH + mPaddTop * 2

        //绘制背景圆角矩形
        paintFill.color = Color.parseColor("#60ffffff")
        val rect = RectF(0f, 0f, boxW, boxH)
        canvas.drawRoundRect(rect, mPaddLeft, mPaddLeft, paintFill)

        // Scales the icon's intrinsic width to mImgWH around the translated origin, so the icon
        // sits at (mPaddLeft, mPaddTop); save and restore keep this transform off the text.
        val scale = mImgWH * 1f / drawable!!.intrinsicWidth
        canvas.save()
        canvas.translate(mPaddLeft, mPaddTop)
        canvas.scale(scale, scale, 0f, 0f)
        drawable.draw(canvas)
        canvas.restore()

        paintFill.color = -0x1
        // Text starts after the icon and its gap; since ascent is negative, subtracting half of
        // ascent plus descent from mid-height centres the glyphs vertically.
        canvas.drawText(
            content,
            mPaddLeft * 2 + mImgWH,
            boxH / 2 - (paintFill.fontMetrics.ascent + paintFill.fontMetrics.descent) / 2,
            paintFill
        )
    }
}
