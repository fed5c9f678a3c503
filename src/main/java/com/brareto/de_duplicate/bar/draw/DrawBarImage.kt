/*
 * Draws a local image as a strip tiled across the canvas. The bitmap is loaded on first draw,
 * scaled to the canvas height, repeated left to right, and recycled on release. getFirstThumb
 * returns null until a draw has loaded it.
 */
package com.brareto.de_duplicate.bar.draw

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import com.brareto.de_duplicate.bar.intef.IDrawThumb
import com.brareto.utils_standard.util.ImageUtils

/**
 * 本地图，需要本地绝对路径
 * 按画布高度等比缩放后横向平铺绘制
 */
class DrawBarImage(val imagePath: String) : IDrawThumb {

    var thumb: Bitmap? = null

    override fun getFirstThumb() = thumb


    override fun draw(parent: View, canvas: Canvas, paintStroke: Paint, paintFill: Paint) {

        // A failed load leaves thumb null, so loading is tried again on the next draw.
        if (thumb == null) {
            thumb = ImageUtils.getBitmap(imagePath, 200, 200)
        }

        thumb?.let {

            val drawHeight = canvas.height
            // Width keeps the aspect ratio. For example, a 200x100 bitmap on an 80-high canvas
            // gives 160, so a 500-wide canvas takes 500/160+1 = 4 tiles, the last clipped at the
            // edge.
            val drawWidth = it.width * drawHeight / it.height//宽度适应的长度
            var count = (canvas.width / drawWidth) + 1

            for (ii in 0 until count) {

                canvas.drawBitmap(
                    it, null,
                    Rect(drawWidth * ii, 0, drawWidth * (ii + 1), drawHeight),
                    null
                )
            }
        }
    }

    override fun release() {
        super.release()
        kotlin.run {
            val first = thumb ?: return@run
            //未回收，调用回收方法,回收后不需要，直接置空
            if (!first.isRecycled) {
                first.recycle()
            }

            thumb = null
        }
    }

}
