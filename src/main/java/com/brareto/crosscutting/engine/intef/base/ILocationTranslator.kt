package com.brareto.crosscutting.engine.intef.base

import android.graphics.PointF
import android.graphics.RectF

interface ILocationTranslator {
    val previewWidth: Int
    val previewHeight: Int
    val previewCenterArea: RectF

    /**
     * @param src view 坐标系的 坐标
     * @return 引擎的像素位置
     */
    fun mapViewToCanonical(src: PointF): PointF

    /**
     * @param src 引擎的像素位置
     * @return view 坐标系的 坐标
     */
    fun mapCanonicalToView(src: PointF): PointF
    /**
     * Normalized variants use engine normalized coordinates instead of canonical pixels.
     */
    fun mapViewToNormalized(src: PointF): PointF
    fun mapNormalizedToView(src: PointF): PointF
    fun mapNormalizedToViewArea(region: FloatArray): RectF
    /**
     * Nullable result, so callers must handle an area that fails to map.
     */
    fun mapViewAreaToNormalized(area: RectF): FloatArray?
    fun mapViewPointsToNormalized(src: List<PointF>): FloatArray?
}
