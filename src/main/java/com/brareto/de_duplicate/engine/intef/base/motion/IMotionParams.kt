/*
 * Shared transform contract for movable elements. It reads scale, rotation, bounding points and
 * identity, and changes the transform through the rotate, move and scale setters.
 */
package com.brareto.de_duplicate.engine.intef.base.motion

import android.graphics.PointF
import com.brareto.de_duplicate.engine.bean.IdInfo

public interface IMotionParams {

    fun getScaleX(): Float
    fun getScaleY(): Float
    fun getRotate(): Float
    fun getBoundList(): List<PointF>

    fun getId(): IdInfo

    fun setRotate(degree: Float)
    //移动某个相对g_size的百分比(0-1)
    fun move(dx: Float, dy: Float)

    fun setScale(scaleX: Float, scaleY: Float)
}
