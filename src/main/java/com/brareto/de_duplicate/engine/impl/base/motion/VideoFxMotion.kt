/*
 * Keeps an editable four-corner region in two forms: mRegion holds it as eight normalized floats
 * (x,y per corner), and mViewBoundsList holds the same corners as view-space points. Construction
 * and loadMotionData map normalized coordinates to view coordinates through locationTranslator.
 * Each edit (move, setRotate, scaleSingleSide, setScale) mutates the view points in place, then
 * calls syncRegion, which maps them back and pushes the new array to the mSetRegion callback.
 * mData accumulates the applied rotation, scale and translation and is reset whenever motion data
 * is reloaded. Corners 0 and 2 are treated as diagonal opposites when finding the center.
 */
package com.brareto.de_duplicate.engine.impl.base.motion

import android.graphics.PointF
import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.bean.KeyMoveData
import com.brareto.de_duplicate.engine.intef.base.ILocationTranslator
import com.brareto.de_duplicate.engine.intef.base.motion.IVideoFxMotion
import com.brareto.de_duplicate.util.AreaUtils
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin

class VideoFxMotion(
    val locationTranslator: ILocationTranslator,
    val idInfo: IdInfo,
    normalizeRegion: FloatArray?,
    val mSetRegion: (FloatArray) -> Unit
) : IVideoFxMotion {
    /**
     * View-space corners, in the same order as mRegion; the PointF objects are mutated in place,
     * and getBoundList hands out this live list.
     */
    private val mViewBoundsList = mutableListOf<PointF>()
    /**
     * Anything but an eight-float array falls back to this default quad, centered on x = 0 and
     * spanning -0.6 to -0.4 in y.
     */
    private var mRegion: FloatArray = if (normalizeRegion != null && normalizeRegion.size == 8) normalizeRegion else floatArrayOf(
        -0.5F,-0.4F,
        -0.5F,-0.6F,
        0.5F,-0.6F,
        0.5F,-0.4F
    )
    /**
     * Cumulative transform bookkeeping; setRotate reads the stored rotation to turn an absolute
     * angle into a delta.
     */
    private var mData: KeyMoveData = KeyMoveData(0)

    /**
     * Rebuilds the normalized array from the current view corners; corner i fills slots 2i and
     * 2i+1, so four corners fill all eight. A fresh array is assigned, so arrays returned earlier
     * by getMotionData keep their old values.
     */
    override fun syncRegion() {
        val result = FloatArray(8)
        for(index in mViewBoundsList.indices) {
            val pf = locationTranslator.mapViewToNormalized(mViewBoundsList[index])
            result[index * 2] = pf.x
            result[index * 2 + 1] = pf.y
        }
        mRegion = result
        mSetRegion(result)
    }

    /**
     * Runs after the property initializers above, so mRegion already holds either the given region
     * or the default when corners are mapped to view space; the callback then reports the starting
     * region.
     */
    init {
        for(index in 0 until mRegion.size / 2) {
            mViewBoundsList.add(locationTranslator.mapNormalizedToView(
                PointF(mRegion[index * 2], mRegion[index * 2 + 1])
            ))
        }
        mSetRegion(mRegion)
    }


    /**
     * mData is reset before the size check, so a rejected array still clears the accumulated
     * transform while leaving the region untouched. The array is copied, so later changes by the
     * caller do not leak in.
     */
    override fun loadMotionData(normalizeRegion: FloatArray) {
        mData = KeyMoveData(0)
        if(normalizeRegion == null || normalizeRegion.size != 8) return
        mRegion = normalizeRegion.copyOf()
        mViewBoundsList.clear()
        for(index in 0 until mRegion.size / 2) {
            mViewBoundsList.add(locationTranslator.mapNormalizedToView(
                PointF(mRegion[index * 2], mRegion[index * 2 + 1])
            ))
        }
        mSetRegion(mRegion)
    }

    /**
     * Returns the live array, not a copy.
     */
    override fun getMotionData(): FloatArray {
        return mRegion
    }

    override fun getId(): IdInfo {
        return idInfo
    }

    override fun getBoundList(): MutableList<PointF> {
        return mViewBoundsList
    }

    /**
     * Rotation is applied as a delta: going from 30 to 45 rotates every corner by 15 about the
     * midpoint of corners 0 and 2. An unchanged value returns early without syncing.
     */
    override fun setRotate(degree: Float) {
        if(degree == mData.rotation) return
        val offset = degree - mData.rotation
        mData.rotation = degree
        val centerX = mViewBoundsList[0].x + (mViewBoundsList[2].x - mViewBoundsList[0].x) / 2
        val centerY = mViewBoundsList[0].y + (mViewBoundsList[2].y - mViewBoundsList[0].y) / 2
        mViewBoundsList.forEach { pf ->
            val pf1 = AreaUtils.getRotatePoint(
                centerX, centerY, pf.x, pf.y, offset
            )
            pf.x = pf1.x
            pf.y = pf1.y
        }
        syncRegion()
    }


    /**
     * Drags one corner by (offsetX, offsetY) and slides its two neighbours along their edges, so
     * the opposite corner stays fixed. Angles use y negated so they follow the usual math
     * orientation on a screen whose y grows downward.
     */
    override fun scaleSingleSide(offsetX: Float, offsetY: Float, isScaleFromLeft: Boolean) {
        val offsetSq = hypot(offsetX.toDouble(), offsetY.toDouble())
        // 偏移向量的角度（y轴取反）
        val offsetAngle = atan2(-offsetY.toDouble(), offsetX.toDouble())
        val angle02 = atan2(
            -(mViewBoundsList[0].y - mViewBoundsList[3].y).toDouble(),
            (mViewBoundsList[0].x - mViewBoundsList[3].x).toDouble()
        )
        // Left case: corner 1 moves by the full offset. Corner 2 moves by the offset's projection
        // onto the 2→3 edge direction, and corner 0 moves by the perpendicular component along the
        // 3→0 direction. Example: with 2→3 pointing right (angle21 = 0) and 3→0 pointing up
        // (angle02 = π/2), an offset of (10, -20) moves corner 2 by (10, 0) and corner 0 by (0,
        // -20).
        if(isScaleFromLeft) {
            val angle21 = atan2(
                -(mViewBoundsList[3].y - mViewBoundsList[2].y).toDouble(),
                (mViewBoundsList[3].x - mViewBoundsList[2].x).toDouble()
            )
            // The y parts are subtracted below because they were computed in the y-up frame.
            val p1X = (cos(offsetAngle - angle21) * cos(angle21) * offsetSq).toFloat()
            val p1Y = (cos(offsetAngle - angle21) * sin(angle21) * offsetSq).toFloat()
            // cos(π/2 - a) equals sin(a), which is the offset component perpendicular to the 2→3
            // edge.
            val p3X = (cos(PI / 2 - (offsetAngle - angle21)) * cos(angle02) * offsetSq).toFloat()
            val p3Y = (cos(PI / 2 - (offsetAngle - angle21)) * sin(angle02) * offsetSq).toFloat()

            val new1to2 = AreaUtils.calculateDistance(
                mViewBoundsList[1].x + offsetX,
                mViewBoundsList[1].y + offsetY,
                mViewBoundsList[2].x + p1X,
                mViewBoundsList[2].y - p1Y
            )
            // 缩放后边长不能小于 40
            if(new1to2 >= 40 && AreaUtils.calculateDistance(
                    mViewBoundsList[1].x + offsetX,
                    mViewBoundsList[1].y + offsetY,
                    mViewBoundsList[0].x + p3X,
                    mViewBoundsList[0].y - p3Y
                ) >= 40) {
                // The move is all-or-nothing: if either new edge from corner 1 would be shorter
                // than 40, no corner changes.
                mViewBoundsList[1].x += offsetX
                mViewBoundsList[1].y += offsetY
                mViewBoundsList[2].x += p1X
                mViewBoundsList[2].y -= p1Y

                mViewBoundsList[0].x += p3X
                mViewBoundsList[0].y -= p3Y
            }
        } else {
            // Right case mirrors the left one: corner 2 is dragged, corner 1 slides along the 1→0
            // direction, corner 3 slides along the 3→0 direction, and corner 0 stays fixed.
            val angle10 = atan2(
                -(mViewBoundsList[0].y - mViewBoundsList[1].y).toDouble(),
                (mViewBoundsList[0].x - mViewBoundsList[1].x).toDouble()
            )
            val p0X = (cos(offsetAngle - angle10) * cos(angle10) * offsetSq).toFloat()
            val p0Y = (cos(offsetAngle - angle10) * sin(angle10) * offsetSq).toFloat()
            val p2X = (cos(PI / 2 - (offsetAngle - angle10)) * cos(angle02) * offsetSq).toFloat()
            val p2Y = (cos(PI / 2 - (offsetAngle - angle10)) * sin(angle02) * offsetSq).toFloat()

            val new2to1 = AreaUtils.calculateDistance(
                mViewBoundsList[2].x + offsetX,
                mViewBoundsList[2].y + offsetY,
                mViewBoundsList[1].x + p0X,
                mViewBoundsList[1].y - p0Y
            )
            // Same minimum of 40 for both edges meeting at the dragged corner 2.
            if(new2to1 >= 40 && AreaUtils.calculateDistance(
                    mViewBoundsList[2].x + offsetX,
                    mViewBoundsList[2].y + offsetY,
                    mViewBoundsList[3].x + p2X,
                    mViewBoundsList[3].y - p2Y
                ) >= 40) {
                mViewBoundsList[2].x += offsetX
                mViewBoundsList[2].y += offsetY
                mViewBoundsList[1].x += p0X
                mViewBoundsList[1].y -= p0Y
                mViewBoundsList[3].x += p2X
                mViewBoundsList[3].y -= p2Y
            }
        }
        // Runs even when the length check rejected the drag, which re-reports an unchanged region.
        syncRegion()
    }

    @Deprecated(message = "未使用")
    override fun setScale(scaleX: Float, scaleY: Float) {
        // No-op when both factors are 1.
        if(scaleX == 1f && scaleY == 1f) return
        mData.scaleX = mData.scaleX * scaleX
        mData.scaleY = mData.scaleY * scaleY
        val centerX = mViewBoundsList[0].x + (mViewBoundsList[2].x - mViewBoundsList[0].x) / 2
        val centerY = mViewBoundsList[0].y + (mViewBoundsList[2].y - mViewBoundsList[0].y) / 2
        // Each corner keeps its angle around the midpoint of corners 0 and 2 while its distance is
        // multiplied by scaleX. For example, with scaleX = 2, a corner 30 right and 40 up of
        // center (distance 50) becomes 60 right and 80 up.
        mViewBoundsList.forEach { pf ->
            //以中心为参考点
            val offsetX = pf.x - centerX
            val offsetY = -(pf.y - centerY)//y轴向下为正，取反后向上为正
            //我们要缩放
            //1.缩放后的距离 等比
            //2.角度不变
            val offSq = hypot(offsetX.toDouble(), offsetY.toDouble()) * scaleX
            val offAngle = atan2(offsetY.toDouble(), offsetX.toDouble())
            pf.x = centerX + (cos(offAngle) * offSq).toFloat()
            val yDis = sin(offAngle) * offSq
            pf.y = centerY + (-1 * yDis.toFloat())
        }
        syncRegion()
    }


    override fun getScaleX(): Float {
        return mData.scaleX
    }

    override fun getScaleY(): Float {
        return mData.scaleY
    }

    override fun getRotate(): Float {
        return mData.rotation
    }

    /**
     * @param dx x轴移动距离
     * @param dy y轴移动距离
     */
    override fun move(dx: Float, dy: Float) {
        // A zero move returns before syncing, so the callback is not fired.
        if(dx == 0f && dy == 0f) return
        mData.transX += dx
        mData.transY += dy
        mViewBoundsList.forEach {
            it.x += dx
            it.y += dy
        }
        syncRegion()
    }
}
