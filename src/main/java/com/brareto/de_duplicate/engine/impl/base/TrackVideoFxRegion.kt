/*
 * Keeps a four-corner tracking region as points in view coordinates and pushes it, normalized,
 * through the mSetRegion callback after every change. move, rotate and scale edit the corner
 * points in place, and each then calls syncRegion, which maps the points through the translator
 * and sends eight floats. Rotation and scale pivot on the midpoint between corners 0 and 2, so
 * those two must be opposite corners.
 */
package com.brareto.de_duplicate.engine.impl.base

import android.graphics.PointF
import com.brareto.de_duplicate.engine.intef.base.ILocationTranslator
import com.brareto.de_duplicate.engine.intef.base.IMotionParams
import com.brareto.de_duplicate.model.IdInfo
import com.brareto.de_duplicate.util.AreaUtils
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

class TrackVideoFxRegion(
    val locationTranslator: ILocationTranslator,
    val idInfo: IdInfo,
    val mLoactionList: MutableList<PointF>,
    val mSetRegion: (trackBoundingBox: FloatArray?) -> Unit
) : IMotionParams {

    // 旋转角
    private var rotation = 0.0
    // 缩放
    private var mScale: Double = 0.0

    override fun getId(): IdInfo = idInfo

    override fun forceSyncOnce() {
        syncRegion()
    }

    init {
        // Fall back to a default centered square when no full set of corner points is given
        if (mLoactionList.size < 4) {
            mLoactionList.clear()
            // The corners are listed in order around the square, so indices 0 and 2 are diagonal,
            // as the pivot math needs.
            val normArray = floatArrayOf(
                -0.5f, 0.5f,
                -0.5f, -0.5f,
                0.5f, -0.5f,
                0.5f, 0.5f
            )
            var x: Int = 0
            while (x < 4) {
                val value = PointF(normArray[x * 2], normArray[x * 2 + 1])
                mLoactionList.add(locationTranslator.mapNormalizedToView(value))
                x++
            }
        }
        syncRegion()
        // mScale starts at 0.0 and is set to 1.0 here so that the scale setter's multiplication
        // starts from identity.
        mScale = 1.0
    }

    private fun syncRegion() {
        // Holds x,y pairs for four corners; the normalized values come from the translator, and
        // the stored view points are left unchanged.
        val newRegion = FloatArray(8)
        for (y in mLoactionList.indices) {
            val value: PointF = locationTranslator.mapViewToNormalized(mLoactionList[y])
            newRegion[y * 2] = value.x
            newRegion[y * 2 + 1] = value.y
        }
        mSetRegion(newRegion)
    }

    /**
     * Returns the live list, so a caller's edits change the region but are only sent after
     * forceSyncOnce or another change.
     */
    override fun getBoundList(): MutableList<PointF> = mLoactionList

    override var rotate: Double
        get() = rotation
        set(degree) {
        // The setter takes an absolute angle and rotates by the difference: going from 30 to 45
        // degrees turns the corners by 15.
        val deltaRotation: Double = degree - rotation
        rotation = degree
        val pivotX: Float =
            mLoactionList.get(0).x + (mLoactionList.get(2).x - mLoactionList.get(0).x) / 2
        val pivotY: Float =
            mLoactionList.get(0).y + (mLoactionList.get(2).y - mLoactionList.get(0).y) / 2
        val iterator: MutableIterator<PointF> = mLoactionList.iterator()
        while (iterator.hasNext()) {
            val value = iterator.next()
            val rotatedPoint: PointF =
                AreaUtils.getRotatePoint(pivotX, pivotY, value.x, value.y, deltaRotation.toFloat())
            value.x = rotatedPoint.x
            value.y = rotatedPoint.y
        }
        syncRegion()
    }

    override var scale: Double
        get() = mScale
        set(scale) {
        // The assigned value is a relative factor multiplied into mScale, so setting 2 and then
        // 1.5 leaves the getter at 3.0.
        mScale *= scale
        val pivotX: Float =
            mLoactionList.get(0).x + (mLoactionList.get(2).x - mLoactionList.get(0).x) / 2
        // Y is flipped so that the angle math works in a y-up coordinate system
        val pivotY: Float =
            -(mLoactionList.get(0).y + (mLoactionList.get(2).y - mLoactionList.get(0).y) / 2)
        for (value in mLoactionList) {
            val deltaX: Double = (value.x - pivotX).toDouble()
            val deltaY: Double = (-value.y - pivotY).toDouble()
            val distance: Double = Math.hypot(deltaX, deltaY)
            val angle: Double = atan2(deltaY, deltaX)
            // Each corner keeps its angle about the pivot while its distance is multiplied; for
            // example, a corner 50 units right of center moves to 100 units for a factor of 2.
            val newDistance: Double = distance * scale
            value.x = (cos(angle) * newDistance).toFloat() + pivotX
            value.y = (newDistance * sin(angle)).toFloat() * -1 - pivotY
        }
        syncRegion()
    }



    override fun move(dx: Float, dy: Float) {
        val iterator: MutableIterator<PointF> = mLoactionList.iterator()
        while (iterator.hasNext()) {
            val value: PointF = iterator.next()
            value.x += dx
            value.y += dy
        }
        syncRegion()
    }

}
