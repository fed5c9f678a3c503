/*
 * No-op IProcessTask: process returns a new empty list for every frame, and release does nothing.
 */
package com.brareto.del.subtitle.compose.impl

import android.graphics.Bitmap

import com.brareto.del.subtitle.compose.interf.IProcessTask

class DefaultTask : IProcessTask {
    override fun process(inputBmp: Bitmap, frameindex: Int, isEnd: Boolean): MutableList<Bitmap> {
        return mutableListOf()
    }

    override fun release() {
    }


}
