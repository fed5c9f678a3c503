package com.brareto.ms_tl.bar.intef

import android.graphics.Bitmap

/**
 * A draw that can also supply a thumbnail bitmap.
 */
interface IDrawThumb : IDraw {
    /**
     * Null while no thumbnail is ready yet.
     */
    fun getFirstThumb(): Bitmap?
}
