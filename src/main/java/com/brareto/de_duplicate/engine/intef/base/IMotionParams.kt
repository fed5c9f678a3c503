/*
 * Declares an identified transform with mutable scale and rotate, relative dx/dy moves, display
 * bound points and a forced sync.
 */
package com.brareto.de_duplicate.engine.intef.base

import android.graphics.PointF

import com.brareto.de_duplicate.model.IdInfo

interface IMotionParams {

    fun getId(): IdInfo

    var scale: Double

    var rotate: Double

    /**移动画面位置*/
    fun move(dx: Float, dy: Float)

    /**获取屏幕上边界经过转换等操作后的点 - 显示用*/
    fun getBoundList(): MutableList<PointF>

    fun forceSyncOnce()
}
