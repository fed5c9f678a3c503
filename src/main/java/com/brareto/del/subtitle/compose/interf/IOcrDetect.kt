/*
 * Takes one frame bitmap and its index and returns the text blocks found in it.
 */
package com.brareto.del.subtitle.compose.interf

import android.graphics.Bitmap

interface IOcrDetect {

    /**
     * @param frameIndex  当前帧的序号
     */
    fun process(inputBmp: Bitmap, frameIndex: Int): MutableList<BlockArea>

}
