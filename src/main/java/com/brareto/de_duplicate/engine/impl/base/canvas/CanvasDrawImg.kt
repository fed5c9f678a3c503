/*
 * Draws an image file onto a Canvas, centered and sized by NvMaskHelper.assetSizeInBox from the
 * canvas size and the bitmap's aspect ratio, then moved, scaled and rotated by moveData, with a
 * red "demo" label at the canvas center. moveData keeps its translation in a -1..1 range with y
 * pointing up, and onDraw converts that to pixels. The same transform is applied to the image
 * corners, which are converted back to that range for getBounds. The bitmap is loaded on the first
 * draw and freed by release.
 */
package com.brareto.de_duplicate.engine.impl.base.canvas

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF

import com.brareto.de_duplicate.engine.bean.KeyMoveData
import com.brareto.de_duplicate.engine.impl.base.mask.NvMaskHelper
import com.brareto.utils_standard.util.ImageUtils

class CanvasDrawImg(var path: String) : ICanvasRender {

    private var mBitmap: Bitmap? = null
    private var mPaint: Paint

    /**
     * Storing a copy means later changes to the caller's object do not reach this renderer. Each
     * assignment also marks the bounds for recomputation on the next draw.
     */
    override var moveData: KeyMoveData = KeyMoveData(0)
        set(value) {
            isNeedRefreshBound = true
            field = value.copy()
        }
    private var isNeedRefreshBound = true

    init {
        mPaint = Paint().apply {
            style = Paint.Style.FILL
            textSize = 20f
            color = Color.RED
        }
        // In onDraw, transX -1 and transY 1 map to a pixel offset of zero, so a new renderer draws
        // untranslated.
        moveData.transX = -1f
        moveData.transY = 1f
    }

    private var mBoundPoints: MutableList<PointF> = mutableListOf()
    override fun getBounds(): MutableList<PointF> {
        return mBoundPoints
    }

    override fun onDraw(canvas: Canvas, timeMills: Long) {
        var bitmap = mBitmap
        if (bitmap == null) {
            // If the load yields null, nothing is drawn and the load is tried again on the next
            // frame.
            bitmap = ImageUtils.getBitmap(path)
            mBitmap = bitmap
        }
        if (bitmap == null) {
            return
        }
        val viewW = canvas.width
        val viewH = canvas.height

        val bitmapScale = bitmap.width * 1f / bitmap.height
        val size =
            NvMaskHelper.assetSizeInBox(viewW * 1f, viewH * 1f, bitmapScale / 1f)

        val center = 2f
        // integer halves of the canvas size
        val centerX: Float = (canvas.width / 2).toFloat()
        val centerY: Float = (canvas.height / 2).toFloat()
        //构造矩形
        val left: Float = centerX - size.x / center
        val top: Float = centerY - size.y / center
        val right: Float = centerX + size.x / center
        val bottom: Float = centerY + size.y / center
        val imageRect = RectF(left, top, right, bottom)

        // Maps the -1..1 range to pixels: with viewW 1000, transX 0 gives 500 and -1 gives 0. The
        // y axis is inverted, so transY 1 gives 0 and -1 gives viewH.
        val transX = (moveData.transX + 1) / center * viewW
        val transY = (1 - moveData.transY) / center * viewH
        if (isNeedRefreshBound) {
            val temp = mutableListOf<PointF>()
            temp.add(PointF(left, top))
            temp.add(PointF(right, top))
            temp.add(PointF(right, bottom))
            temp.add(PointF(left, bottom))
            temp.forEach {
                NvMaskHelper.transformData(it, PointF(viewW / 2f, viewH / 2f), moveData.scaleX, -moveData.rotation)
                it.x += transX
                it.y += transY
                // Converts back to the -1..1 range with y up: x 500 on a 1000-wide canvas becomes
                // 0, and y 0 becomes 1.
                it.x = it.x / viewW * center - 1f
                it.y = 1f - (it.y / viewH * center)
            }
            // A new list replaces the old one, so a list returned earlier by getBounds keeps the
            // old corners.
            mBoundPoints = temp
            isNeedRefreshBound = false
        }

        canvas.save()
        canvas.translate(transX, transY)
        canvas.scale(moveData.scaleX, moveData.scaleY, viewW / center, viewH / center)
        canvas.rotate(-moveData.rotation, viewW / center, viewH / center)

        //画图
        canvas.drawBitmap(bitmap, null, imageRect, null)
        // 绘制文本字符串
        val strokeText = "demo"
        canvas.drawText(
            strokeText,
            viewW / center,
            viewH / center,
            mPaint
        )
        canvas.restore()
    }

    override fun onSizeChanged(width: Int, height: Int, timeMills: Long) {
        isNeedRefreshBound = true
    }

    override fun release() {
        if (mBitmap != null && !mBitmap!!.isRecycled) {
            mBitmap?.recycle()
        }
        mBitmap = null
    }
}
