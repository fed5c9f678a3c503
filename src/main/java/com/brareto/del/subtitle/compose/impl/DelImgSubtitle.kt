/*
 * Removes detected text from a bitmap. OCR finds text blocks, and when mask areas are given, only
 * blocks that overlap one of them are kept. The kept blocks are painted white on a black mask, and
 * OpenCV inpaints the masked pixels and then blurs them. delSubtitle drives the whole path, and
 * the three private helpers are called only from it. The Rect objects taken from the OCR blocks
 * are edited in place by padding and clamping.
 */
package com.brareto.del.subtitle.compose.impl

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect

import com.brareto.del.subtitle.compose.interf.BlockArea
import com.brareto.del.subtitle.compose.interf.IOcrDetect
import com.brareto.utils_standard.util.TimeCount

import org.opencv.android.Utils
import org.opencv.core.Mat
import org.opencv.core.Point
import org.opencv.core.Size
import org.opencv.imgproc.Imgproc
import org.opencv.photo.Photo

class DelImgSubtitle {
    private val ocrDetect: IOcrDetect = GoogleOrcDetect()

    fun delSubtitle(bitmap: Bitmap, maskAreaList: List<Rect>? = null): Bitmap? {
        val blockList: List<BlockArea> = ocrDetect.process(bitmap, 0)
        val checkAreaList: MutableList<Rect> = mutableListOf<Rect>()
        blockList.forEach { blockArea ->
            blockArea.area?.let { rect ->
                var canAdd = true

                //识别的位置在预定的位置附近
                if (maskAreaList != null && maskAreaList.isNotEmpty()) {
                    var findOne: Rect? = null
                    maskAreaList.forEach { cacheRect ->
                        if (checkAreaCenterCross(cacheRect, rect)) {
                            //碰撞了
                            findOne = cacheRect
                            // return@forEach ends only this lambda call, so the loop goes on and
                            // findOne keeps the last match; only whether it is non-null matters
                            // below.
                            return@forEach
                        }
                    }
                    if (findOne == null) {
                        canAdd = false
                    }
                }
                if (canAdd) {
                    //扩大覆盖范围
                    rect.left = rect.left - 0
                    rect.top = rect.top - 0
                    rect.right = rect.right + 0
                    rect.bottom = rect.bottom + 0
                    checkAreaList.add(rect)
                }
            }
        }

        // Returns null when no area was kept, whether OCR found nothing or no block lay near a
        // mask area.
        return if (checkAreaList.size > 0) {
            var maskBmp = createMaskBmp(bitmap, checkAreaList)
            val resultBmp = convertMask(bitmap, maskBmp, checkAreaList)
            // The mask can be recycled here because convertMask has already copied its pixels into
            // a Mat.
            maskBmp.recycle()
            return resultBmp
        } else {
            null
        }

    }

    private fun createMaskBmp(bitmap: Bitmap, checkAreaList: MutableList<Rect>): Bitmap {
        var maskBmp = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        var paint = Paint().apply {
            style = Paint.Style.FILL
            color = Color.WHITE
        }
        Canvas(maskBmp).run {
            // Black marks pixels to keep and white marks pixels to repaint, since inpaint fills
            // every non-zero mask pixel.
            drawColor(Color.BLACK)
            checkAreaList.forEach {
                drawRect(it, paint)
            }
        }
        return maskBmp
    }

    //去除字幕
    private fun convertMask(
        srcBmp: Bitmap,
        maskBmp: Bitmap,
        checkAreaList: MutableList<Rect>
    ): Bitmap {
        val srcMat: Mat = Mat()
        Utils.bitmapToMat(srcBmp, srcMat)
        // bitmapToMat gives four channels, but inpaint takes 8-bit one- or three-channel input, so
        // alpha is dropped here and the mask is reduced to gray below.
        Imgproc.cvtColor(srcMat, srcMat, Imgproc.COLOR_RGBA2RGB)

        val delMat: Mat = Mat()
        Utils.bitmapToMat(maskBmp, delMat)
        Imgproc.cvtColor(delMat, delMat, Imgproc.COLOR_RGBA2GRAY)

        // A 5x5 rectangle grows each white area by 2 pixels per pass; five passes add about 10
        // pixels on each side, covering glyph edges.
        val size = 5
        Imgproc.dilate(
            delMat, delMat,
            Imgproc.getStructuringElement(Imgproc.MORPH_RECT, Size(size.toDouble(), size.toDouble())),
            Point(-1.0, -1.0), size
        )

        TimeCount.begin()
        val destMat: Mat = Mat()
        // Uses an inpaint radius of 3 and the Navier-Stokes method.
        Photo.inpaint(srcMat, delMat, destMat, 3.0, Photo.INPAINT_NS)

        val targetMat = Mat()
        destMat.copyTo(targetMat)

        // Clamps each area to the bitmap so the sub-Mats below stay in range; for example, left -3
        // becomes 0, and right 1090 on a 1080-wide bitmap becomes 1080.
        checkAreaList.forEach { rect ->
            rect.left = if (rect.left < 0) {
                0
            } else {
                rect.left
            }
            rect.top = if (rect.top < 0) {
                0
            } else {
                rect.top
            }
            rect.bottom = if (rect.bottom > srcBmp.height) {
                srcBmp.height
            } else {
                rect.bottom
            }
            rect.right = if (rect.right > srcBmp.width) {
                srcBmp.width
            } else {
                rect.right
            }
            // This sub-Mat shares pixels with destMat, so the blur also changes destMat; the
            // result is then copied to the same spot in targetMat.
            Mat(destMat,
                org.opencv.core.Rect(rect.left, rect.top, rect.width(), rect.height())
            ).run {
                // A 21x21 kernel with sigma 50 smooths leftover inpaint streaks.
                Imgproc.GaussianBlur(this, this, Size(21.0, 21.0), 50.0)
                copyTo(targetMat.submat(rect.top, rect.top + rows(), rect.left, rect.left + cols()))
            }
        }

        val resultBmp = Bitmap.createBitmap(srcBmp.width, srcBmp.height, Bitmap.Config.ARGB_8888)
        Utils.matToBitmap(targetMat, resultBmp)
        srcMat.release()
        delMat.release()
        destMat.release()
        targetMat.release()
        TimeCount.end("inpaint")

        return resultBmp
    }

    private fun checkAreaCenterCross(preArea: Rect, curArea: Rect): Boolean {

        // Two areas match when either one contains the other's center; for example, a 300-700 by
        // 920-980 block has center (500, 950), which lies inside a 0-1080 by 900-1000 mask.
        return preArea.contains(curArea.centerX(), curArea.centerY())
                    || curArea.contains(preArea.centerX(), preArea.centerY())
    }
}
