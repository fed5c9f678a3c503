/*
 * Tiles one image across the full canvas width at canvas height. The bitmap is loaded on the first
 * draw and recycled on release, so drawing again reloads it. Unlike DrawBarImage, it offers no
 * first-thumbnail accessor.
 */
package com.brareto.ms_tl.bar.draw

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import com.brareto.ms_tl.bar.intef.IDraw
import com.brareto.utils_standard.util.ImageUtils

class DrawImage(val imagePath: String) : IDraw {

    var thumb: Bitmap? = null

    override fun draw(
        parent: View,
        canvas: Canvas,
        paintStroke: Paint,
        paintFill: Paint
    ) {
        if (thumb == null) {
            thumb = ImageUtils.getBitmap(imagePath, 200, 200)
        }
        val bitmap = thumb ?: return

        // For example, a 100x200 bitmap on an 80px-high canvas gives 40px tiles, and a 300px-wide
        // canvas draws 300/40+1 = 8 tiles.
        val ratio = bitmap.width * canvas.height / bitmap.height
        val imgRepeat = canvas.width / ratio + 1
        for (j in 0 until imgRepeat) {
            canvas.drawBitmap(bitmap, null, Rect(ratio * j, 0, ratio * (j + 1), canvas.height), null)
        }
    }

    override fun release() {
        super.release()
        thumb?.apply { if (!isRecycled) recycle() }
        thumb = null
    }
}
