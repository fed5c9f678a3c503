/*
 * Turns single video frames into Bitmaps and rewrites a Bitmap's alpha channel. Each getVideoThumb
 * overload has ffmpeg write one frame to a PNG in the cache on the calling thread, then decodes
 * that file. BitmapFactory.decodeFile returns null when the file cannot be decoded.
 */
package com.brareto.videocrop.Utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory

object VideoCropBitmapUtils {
    fun getVideoThumb(path: String): Bitmap? {
        val frameImage = VideoCropFfmpegTools.getVideoFrameWithFfmpegInCurThread(path)
        return BitmapFactory.decodeFile(frameImage)
    }

    fun getVideoThumb(path: String, startS: Float): Bitmap? {
        val frameImage = VideoCropFfmpegTools.getVideoFrameWithFfmpegInCurThread(path, startS)
        return BitmapFactory.decodeFile(frameImage)
    }

    fun getVideoThumb(path: String, startS: Float, w: Int, h: Int): Bitmap? {
        val frameImage = VideoCropFfmpegTools.getVideoFrameWithFfmpegInCurThread(path, startS, w, h)
        return BitmapFactory.decodeFile(frameImage)
    }

    /**
     * 设置Bitmap的透明度
     * @param sourceImg 原始图像
     * @param alphaPercent 透明度[0-100]
     * @return 处理后的图像
     */
    fun getAlphaBitmap(sourceImg: Bitmap, alphaPercent: Int): Bitmap { // Bitmap.Config.ARGB_8888
        val argb = IntArray(sourceImg.width * sourceImg.height)
        sourceImg.getPixels(argb, 0, sourceImg.width, 0, 0, sourceImg.width, sourceImg.height)
        // Integer division: 50 gives 127, and 100 gives 255.
        val alpha = alphaPercent * 255 / 100
        for (i in argb.indices) {
            // Only the top byte is replaced. The RGB bits of each pixel are kept.
            argb[i] = (alpha shl 24) or (argb[i] and 0x00FFFFFF)
        }
        return Bitmap.createBitmap(argb, sourceImg.width, sourceImg.height, Bitmap.Config.ARGB_8888)
    }
}
