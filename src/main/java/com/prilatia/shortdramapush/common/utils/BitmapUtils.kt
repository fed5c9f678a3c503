package com.prilatia.shortdramapush.common.utils

import android.graphics.Bitmap

object BitmapUtils {

    /**
     * A [width] x [height] bitmap filled with [color].
     */
    fun createEmptyBitmap(width: Int, height: Int, color: Int): Bitmap {
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
    }
}
