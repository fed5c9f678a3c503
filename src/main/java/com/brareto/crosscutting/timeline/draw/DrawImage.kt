/*
 * Draws a thumbnail of an image file tiled horizontally across the canvas. The bitmap is loaded on
 * first draw and kept in `thumb` for later draws; `release` recycles it and clears the field, so
 * the next draw loads it again.
 */
package com.brareto.crosscutting.timeline.draw

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import com.brareto.crosscutting.timeline.intef.IDraw
import com.brareto.utils_standard.util.ImageUtils

class DrawImage(val imagePath: String) : IDraw {

    var thumb: Bitmap? = null

    override fun draw(parent: View, canvas: Canvas, paintStroke: Paint, paintFill: Paint) {
        if (thumb == null) {
            // Loading is retried on every draw while it keeps returning null.
            thumb = ImageUtils.getBitmap(imagePath, 200, 200)
        }
        if (thumb == null) return
        thumb?.also {
            var height = canvas.height
            // Scales the tile to the canvas height and keeps the aspect ratio; for example, a
            // 200x150 bitmap on a 300px-high canvas gives a tile 400px wide.
            var width = it.width * height / it.height
            // The extra tile covers the remainder; for example, a 1000px canvas with 400px tiles
            // draws 3 tiles spanning 1200px.
            var imageCount = canvas.width / width + 1
            var startX = 0

            // Tile the thumbnail horizontally across the whole canvas
            for (i in 0 until imageCount) {
                var toX = startX + width
                canvas.drawBitmap(it, null, Rect(startX, 0, toX, height), null)
                startX += width
            }
        }
    }

    override fun release() {
        super.release()
        if (thumb != null && thumb?.isRecycled == false) {
            thumb?.recycle()
        }
        thumb = null
    }
}
