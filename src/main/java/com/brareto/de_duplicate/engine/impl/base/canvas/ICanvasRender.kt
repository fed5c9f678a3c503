/*
 * Defines a drawing target: it draws onto a Canvas, reacts to size changes, releases its
 * resources, takes move data and reports its bounding points.
 */
package com.brareto.de_duplicate.engine.impl.base.canvas

import android.graphics.Canvas
import android.graphics.PointF

import com.brareto.de_duplicate.engine.bean.KeyMoveData

interface ICanvasRender {
    /**
     * Draws on the given Canvas.
     */
    fun onDraw(canvas: Canvas, timeMills: Long)

    /**
     * 屏幕尺寸改变回调
     */
    fun onSizeChanged(width: Int, height: Int, timeMills: Long)

    /**
     * 释放回调
     */
    fun release()

    /**
     * 移动数据更新的回调
     */
    var moveData: KeyMoveData

    /**
     * 得到自己的边界坐标
     */
    fun getBounds(): MutableList<PointF>?
}
