/*
 * Converts points and rectangles between view, canonical and normalized coordinates of a live
 * preview window, and scales engine-canvas coordinates into view pixels. Single-point mappings
 * delegate to the NvsLiveWindow, and the list and area helpers build on mapViewToNormalized and
 * mapNormalizedToView. Without a window, the preview size falls back to the engine's output size.
 * getPreviewCenterArea fits that output's aspect ratio inside the preview, and
 * mapCanvasPointToView takes its scale from that fitted area.
 */
package com.brareto.ms_compose.impl.base

import android.graphics.PointF
import android.graphics.RectF
import com.meicam.sdk.NvsLiveWindow
import com.brareto.ms_compose.intef.IMeiSheCompose
import com.brareto.ms_compose.intef.base.ILocationTranslator

class LocationTranslatorImpl(
    val engine: IMeiSheCompose,
    val liveWindow: NvsLiveWindow?
) : ILocationTranslator {


    /**
     * With a null liveWindow, each single-point mapping returns the same PointF instance that was
     * passed in, not a new one.
     */
    override fun mapViewToCanonical(src: PointF): PointF = liveWindow?.mapViewToCanonical(src) ?: src

    override fun mapCanonicalToView(src: PointF): PointF = liveWindow?.mapCanonicalToView(src) ?: src

    override fun mapNormalizedToView(src: PointF): PointF = liveWindow?.mapNormalizedToView(src) ?: src

    override fun mapViewToNormalized(src: PointF): PointF = liveWindow?.mapViewToNormalized(src) ?: src


    /**
     * Flattens the points into [x0, y0, x1, y1, ...], so n points give 2n floats and an empty list
     * gives an empty array.
     */
    override fun mapViewPointsToNormalized(src: List<PointF>): FloatArray {
        val region = FloatArray(src.size * 2)
        for (i in src.indices) {
            val pointF = mapViewToNormalized(src[i])
            region[i * 2 + 0] = pointF.x
            region[i * 2 + 1] = pointF.y
        }
        return region
    }

    /**
     * Only two opposite corners of viewArea are mapped; the result lists four corners as x,y
     * pairs: top-left, bottom-left, bottom-right, top-right.
     */
    override fun mapViewAreaToNormalized(viewArea: RectF): FloatArray {
        val _startLocation = mapViewToNormalized(PointF(viewArea.left, viewArea.top))
        val _endLocation = mapViewToNormalized(PointF(viewArea.right, viewArea.bottom))
        return floatArrayOf(
            _startLocation.x, _startLocation.y,
            _startLocation.x, _endLocation.y,
            _endLocation.x, _endLocation.y,
            _endLocation.x, _startLocation.y,
        )
    }

    /**
     * Expects the layout produced by mapViewAreaToNormalized: indices 0-1 are one corner and 4-5
     * the opposite corner, while 2-3 and 6-7 are ignored. An array shorter than six values throws.
     */
    override fun mapNormalizedToViewArea(region: FloatArray): RectF {
        val _startLocation = mapNormalizedToView(PointF(region[0], region[1]))
        val _endLocation = mapNormalizedToView(PointF(region[4], region[5]))
        return RectF(_startLocation.x, _startLocation.y, _endLocation.x, _endLocation.y)
    }


    /**
     * Scales uniformly by the fitted area's width over engineCanvasWidth, with no offset added for
     * the area's left or top. For example, an area 540 wide and a canvas 1080 wide give 0.5, so
     * (200, 100) becomes (100, 50).
     */
    override fun mapCanvasPointToView(src: PointF, engineCanvasWidth: Float): PointF {
        if (liveWindow == null) return src
        val rect = getPreviewCenterArea()
        val ration = rect.width() / engineCanvasWidth
        return PointF(src.x * ration, src.y * ration)
    }

    override fun mapCanvasAreaToView(src: RectF, engineCanvasWidth: Float): RectF {
        if (liveWindow == null) return src
        val _startLocation = mapCanvasPointToView(PointF(src.left, src.top), engineCanvasWidth)
        val _endLocation = mapCanvasPointToView(PointF(src.right, src.bottom), engineCanvasWidth)
        return RectF(_startLocation.x, _startLocation.y, _endLocation.x, _endLocation.y)
    }


    /**
     * 获取预览窗口宽度
     */
    override fun getPreviewWidth() = liveWindow?.width ?: engine.getDstWidth()

    /**
     * 获取预览窗口高度
     */
    override fun getPreviewHeight() = liveWindow?.height ?: engine.getDstHeight()

    /**
     * 获取预览窗口中间区域
     */
    override fun getPreviewCenterArea(): RectF {
        val previewWidth = getPreviewWidth()
        val previewHeight = getPreviewHeight()
        val ratio = engine.getDstWidth() * 1f / engine.getDstHeight()
        val previewWindowRatio = previewWidth * 1f / previewHeight
        // A window wider than the output gets full height with a centred width of previewHeight *
        // ratio; otherwise it gets full width with a centred height. For example, a 1080x1920
        // window showing 1920x1080 output takes the else branch: top = 960 - 607.5 / 2 = 656.25
        // and bottom = 1263.75.
        if (previewWindowRatio >= ratio) {
            val left: Float = previewWidth / 2 - previewHeight * ratio / 2
            val top = 0f
            val right: Float = left + previewHeight * ratio
            val bottom: Float = previewHeight.toFloat()
            return RectF(left, top, right, bottom)
        } else {
            val top: Float = previewHeight / 2 - previewWidth / ratio / 2
            val left = 0f
            val bottom: Float = top + previewWidth / ratio
            val right: Float = previewWidth.toFloat()
            return RectF(left, top, right, bottom)
        }
    }

}
