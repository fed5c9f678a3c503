package com.brareto.ms_tl.bar.intef

import android.graphics.Bitmap

/**
 * A draw that can also supply a thumbnail bitmap.
 */
interface IDrawThumb : IDraw {
    /**
     * Non-null return type: implementations must always produce a bitmap.
     */
    fun getFirstThumb(): Bitmap
}
