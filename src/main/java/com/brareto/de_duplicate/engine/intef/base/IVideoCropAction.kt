/*
 * Declares cropping: a nullable crop rectangle, a feather radius, and a region given as a
 * FloatArray.
 */
package com.brareto.de_duplicate.engine.intef.base

import android.graphics.RectF

/**
 * 语义：进行裁剪操作
 */
interface IVideoCropAction {
    var cropViewRect: RectF?
    /**
     * 设置羽化范围
     */
    fun setFeatherWidth(radius: Float)

    fun setNormaizeRegion(region: FloatArray)

}
