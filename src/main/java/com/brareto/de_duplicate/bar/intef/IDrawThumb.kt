/*
 * An IDraw layer that can also return its first thumbnail bitmap, or null.
 */
package com.brareto.de_duplicate.bar.intef

import android.graphics.Bitmap

interface IDrawThumb : IDraw {

    fun getFirstThumb(): Bitmap?

    override fun release() {
        // Delegates to IDraw's default release, whose body is empty.
        super.release()
    }

}
