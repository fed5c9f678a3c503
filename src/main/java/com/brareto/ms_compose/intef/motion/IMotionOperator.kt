/*
 * Declares an editable transform target: its id, readable move, scale and rotation, its keyframe
 * store and mutable bound points. setMove and setScale take engine values, while move takes
 * view-space deltas.
 */
package com.brareto.ms_compose.intef.motion

import android.graphics.PointF
import com.brareto.ms_compose.bean.IdInfo

interface IMotionOperator {
    fun getId(): IdInfo
    fun getMoveX(): Float
    fun getMoveY(): Float
    fun getScaleX(): Float
    fun getScaleY(): Float
    fun getRotate(): Float
    fun setRotate(rotate: Float)
    fun getKeyMotionOperator(): IKeyFrameMotion
    fun getBoundList(): MutableList<PointF>

    // 移动以及缩放采用这种方式，因为需要计算所以这里并没有写
    fun setMove(engineX: Float, engineY: Float)
    fun setScale(scaleX: Float, scaleY: Float)

    // 下面是为了编辑页使用的ui interactive
    fun move(viewDx: Float, viewDy: Float)
}
