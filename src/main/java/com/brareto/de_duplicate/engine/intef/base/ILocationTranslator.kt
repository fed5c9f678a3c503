/*
 * Declares conversions between view pixels, normalized coordinates with the origin at top-left,
 * and a center-based canonical space. Points map as PointF, while point lists and areas go to
 * normalized form as flat FloatArrays.
 */
package com.brareto.de_duplicate.engine.intef.base

import android.graphics.PointF
import android.graphics.RectF

/**
 * 语义：Region 只支持四点范围相互转换
 * 中心点坐标转换
 */
interface ILocationTranslator {

    val previewWidth:Int
    val previewHeight:Int
    /**
     * 预览区域中心点
     */
    val previewCenterArea:RectF

    /**
     * Region只支持4个归一化坐标点范围，这里做一次转换
     * 左上角为（0,0）
     */
    fun mapViewToNormalized(src:PointF):PointF
    fun mapViewPointsToNormalized(src:List<PointF>):FloatArray
    fun mapViewAreaToNormalized(area:RectF):FloatArray

    /**
     * mapNormalizedToViewArea takes such a FloatArray back to a RectF.
     */
    fun mapNormalizedToView(src:PointF): PointF
    fun mapNormalizedToViewArea(region:FloatArray): RectF

    /**
     * 转换到中心点
     */
    fun mapViewToCanonical(src:PointF): PointF

    /**
     * 中心点坐标转换到view坐标
     */
    fun mapCanonicalToView(src:PointF): PointF
}
