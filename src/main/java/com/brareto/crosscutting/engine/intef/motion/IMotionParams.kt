/*
 * Declares the transform shared by movable items: scale, rotation, bounding points, translation by
 * deltas, and an id.
 */
package com.brareto.crosscutting.engine.intef.motion

import android.graphics.PointF
import com.brareto.crosscutting.bean.IdInfo

interface IMotionParams {

    val scaleX: Float

    val scaleY: Float

    var rotate: Float

    fun setScale(scaleX: Float, scaleY: Float)

    val boundList: List<PointF>

    fun move(dx: Float, dy: Float)

    val id: IdInfo
}
