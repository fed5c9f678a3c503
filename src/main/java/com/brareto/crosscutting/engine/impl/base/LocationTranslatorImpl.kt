/*
 * Converts points and rectangles between view coordinates and the canonical and normalized spaces
 * of an NvsLiveWindow, passing each single-point mapping to the window. The batch methods flatten
 * their results into float arrays of x,y pairs. previewCenterArea uses the engine's output size to
 * find where the video sits inside the window.
 */
package com.brareto.crosscutting.engine.impl.base

import android.graphics.PointF
import android.graphics.RectF
import com.meicam.sdk.NvsLiveWindow
import com.brareto.crosscutting.engine.intef.IEngine
import com.brareto.crosscutting.engine.intef.base.ILocationTranslator

internal class LocationTranslatorImpl(
    val engine: IEngine,
    val liveWindow: NvsLiveWindow
) : ILocationTranslator {
    override fun mapViewToCanonical(src: PointF): PointF {
        return liveWindow.mapViewToCanonical(src)
    }

    override fun mapCanonicalToView(src: PointF): PointF {
        return liveWindow.mapCanonicalToView(src)
    }

    override fun mapNormalizedToView(src: PointF): PointF {
        return liveWindow.mapNormalizedToView(src)
    }

    override fun mapViewToNormalized(src: PointF): PointF {
        return liveWindow.mapViewToNormalized(src)
    }

    /**
     * Output holds x then y for each point, so n points give 2n floats, and an empty list gives an
     * empty array.
     */
    override fun mapViewPointsToNormalized(src: List<PointF>): FloatArray {
        val result = FloatArray(src.size * 2) { 0f }
        for (index in 0 until src.size) {
            val out = mapViewToNormalized(src[index])
            result[index * 2] = out.x
            result[index * 2 + 1] = out.y
        }
        return result
    }

    override fun mapViewAreaToNormalized(viewArea: RectF): FloatArray {
        val topLeft = mapViewToNormalized(
            PointF(
                viewArea.left,
                viewArea.top
            )
        )
        val bottomRight = mapViewToNormalized(
            PointF(
                viewArea.right,
                viewArea.bottom
            )
        )
        // Corners go top-left, bottom-left, bottom-right, top-right, for eight floats in all.
        return floatArrayOf(
            topLeft.x,
            topLeft.y,
            topLeft.x,
            bottomRight.y,
            bottomRight.x,
            bottomRight.y,
            bottomRight.x,
            topLeft.y
        )
    }

    /**
     * Reads only indices 0,1 and 4,5, which are the top-left and bottom-right corners in the
     * layout that mapViewAreaToNormalized produces, so the array needs at least six floats.
     */
    override fun mapNormalizedToViewArea(region: FloatArray): RectF {
        val topLeft = mapNormalizedToView(
            PointF(region[0], region[1])
        )
        val bottomRight = mapNormalizedToView(
            PointF(region[4], region[5])
        )
        return RectF(
            topLeft.x, topLeft.y, bottomRight.x, bottomRight.y
        )
    }

    override val previewWidth: Int get() {
        return liveWindow.width
    }

    override val previewHeight: Int get() {
        return liveWindow.height
    }

    override val previewCenterArea: RectF get() {
        val width = previewWidth
        val height = previewHeight

        val width_1 = width.toFloat()
        val height_1 = height.toFloat()
        val videoWH = engine.dstWidth * 1f / engine.dstHeight
        // Fits the output aspect inside the window. A 1080x1920 window with 1920x1080 output has
        // the narrower ratio, so the full width is used and the height is 1080/1.778 = 607.5. That
        // gives a top of 656.25 and a bottom of 1263.75 around the centre at 960.
        return if (width_1 * 1f / height_1 >= videoWH) {
            val xCenter = width / 2
            val maxWidth = height_1 * videoWH / 2
            RectF(xCenter - maxWidth, 0F, xCenter + maxWidth, height_1)
        } else {
            val yCenter = height / 2
            val maxHeight = width_1 / videoWH / 2
            RectF(0F, yCenter - maxHeight, width_1, yCenter + maxHeight)
        }
    }
}
