/*
 * Converts points and rectangles between view pixels and the live window's canonical and
 * normalized coordinates, using the engine's output size when there is no live window. The list
 * and rectangle helpers build on mapViewToNormalized and mapNormalizedToView, and
 * previewCenterArea fits the output aspect ratio inside the preview.
 */
package com.brareto.de_duplicate.engine.impl.base

import android.graphics.PointF
import android.graphics.RectF

import com.meicam.sdk.NvsLiveWindow
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.base.ILocationTranslator

class LocationTranslatorImpl(
    val engine: IEngine,
    val liveWindow: NvsLiveWindow?
) : ILocationTranslator {

    /**
     * With no live window, each single-point mapping returns the same src object unchanged.
     */
    override fun mapViewToCanonical(src: PointF): PointF = liveWindow?.mapViewToCanonical(src) ?: src
    override fun mapCanonicalToView(src: PointF): PointF = liveWindow?.mapCanonicalToView(src) ?: src
    override fun mapNormalizedToView(src: PointF): PointF = liveWindow?.mapNormalizedToView(src) ?: src
    override fun mapViewToNormalized(src: PointF): PointF = liveWindow?.mapViewToNormalized(src) ?: src

    override fun mapViewPointsToNormalized(src: List<PointF>): FloatArray {
        // Flattens to x0, y0, x1, y1 and so on; an empty list gives an empty array.
        return FloatArray(src.size * 2).also {
            src.forEachIndexed { i: Int, v: PointF ->
                val target = mapViewToNormalized(v)
                it[i * 2] = target.x
                it[i * 2 + 1] = target.y
            }
        }
    }

    override fun mapViewAreaToNormalized(viewArea: RectF): FloatArray {
        val leftTop = mapViewToNormalized(PointF(viewArea.left, viewArea.top))
        val rightBottom = mapViewToNormalized(PointF(viewArea.right, viewArea.bottom))
        // Eight floats ordered top-left, bottom-left, bottom-right, top-right, the same region
        // layout VideoCropActionImpl keeps.
        return floatArrayOf(leftTop.x, leftTop.y, leftTop.x, rightBottom.y, rightBottom.x, rightBottom.y, rightBottom.x, leftTop.y)
    }

    override fun mapNormalizedToViewArea(region: FloatArray): RectF {
        // Only corners 0-1 and 4-5 (top-left and bottom-right) are read, so region must hold at
        // least six floats.
        val leftTop = mapNormalizedToView(PointF(region[0], region[1]))
        val rightBottom = mapNormalizedToView(PointF(region[4], region[5]))
        return RectF(leftTop.x, leftTop.y, rightBottom.x, rightBottom.y)
    }


    override val previewWidth: Int get() = liveWindow?.width ?: engine.getDstWidth()

    override val previewHeight: Int get() = liveWindow?.height ?: engine.getDstHeight()

    override val previewCenterArea: RectF get() {
        val viewWidth = previewWidth
        val viewHeight = previewHeight
        val x = viewWidth * 1.0f
        val y = viewHeight * 1.0f
        val previewRate = engine.getDstWidth() * 1.0f / engine.getDstHeight()
        // Example: a 1080x1920 view with 1080x1080 output gives rate 1, so the else branch yields
        // halfHeight 540 and the rect (0, 420, 1080, 1500).
        return if (x / y >= previewRate) {
            val halfWidth = previewRate * viewHeight / 2
            RectF(viewWidth / 2 - halfWidth, 0f, viewWidth / 2 + halfWidth, viewHeight * 1.0f)
        } else {
            val halfHeight = viewWidth / previewRate / 2
            RectF(0f, viewHeight / 2 - halfHeight, viewWidth * 1.0f, viewHeight / 2 + halfHeight)
        }
    }
}
