/*
 * Per-frame callback that takes the source buffer and bitmap, a destination buffer, frame size and
 * time, and returns an int result code. The companion holds the three return codes and a helper
 * that builds an ARGB_8888 Bitmap from a raw buffer.
 */
package com.brareto.ms_compose.intef.base

import android.graphics.Bitmap

import java.nio.ByteBuffer

interface IFrameOutListener {
    /**
     * 帧数据回调，返回处理结果码。
     */
    fun onFrameOut(srcBuffer: ByteBuffer?,srcBitmap:Bitmap, dstBuffer: ByteBuffer?, width: Int, height: Int, timeMills: Long):Int


    companion object {
        /**
         * These three distinct values are the codes an onFrameOut implementation returns.
         */
        val CUSTOM_FRAME_RETURN_MASK = 101
        val CUSTOM_FRAME_RETURN_RGBA = 102
        val CUSTOM_FRAME_RETURN_ERROR = 103

        /**
         * 从ByteBuffer中构建出Bitmap
         */
        fun convertToBitmap(
            buffer: ByteBuffer,
            width: Int,
            height: Int
        ): Bitmap {
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            // copyPixelsFromBuffer reads from the buffer's current position, so a buffer already
            // read or filled must be rewound. It also needs at least width * height * 4 bytes
            // left, e.g. 8,294,400 bytes for a 1080x1920 frame, or the copy throws.
            buffer.rewind()
            bitmap.copyPixelsFromBuffer(buffer)
            return bitmap
        }
    }
}
