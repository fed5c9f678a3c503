/*
 * Tiles one image across the whole canvas at canvas height. The image is loaded on the first draw
 * and returned as the bar's first thumbnail. release recycles it, so a later draw loads it again.
 */
package com.brareto.ms_tl.bar.draw

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import com.brareto.ms_tl.bar.intef.IDrawThumb
import com.brareto.utils_standard.util.ImageUtils

class DrawBarImage(val imagePath: String) : IDrawThumb {

    var thumb: Bitmap? = null

    override fun getFirstThumb(): Bitmap? {
        return thumb
    }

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

        // Tile width keeps the aspect ratio at canvas height. For example, a 200x100 bitmap on a
        // 50px-high canvas gives 100px tiles, and a 250px-wide canvas draws 250/100+1 = 3 tiles.
        val ratio = bitmap.width * canvas.height / bitmap.height
        val imgRepeat = canvas.width / ratio + 1
        for (j in 0 until imgRepeat) {
            canvas.drawBitmap(bitmap, null, Rect(ratio * j, 0, ratio * (j + 1), canvas.height), null)
        }
    }

    override fun release() {
        super.release()
        // The bitmap is recycled only if it is not already recycled; setting it to null makes the
        // next draw reload it.
        thumb?.apply { if (!isRecycled) recycle() }
        thumb = null
    }
}
