/*
 * Edits a four-corner effect region held twice: as eight normalized floats in mRegion and as
 * view-space points in mViewBoundsList. move, rotate and scaleSingleSide change the view points.
 * syncRegion then maps them back to normalized space, replaces mRegion and passes it to
 * mSetRegion. loadMotionData goes the other way, rebuilding the view points from a normalized
 * region. mData only keeps running totals; its rotation is the reference for rotation deltas.
 */
package com.brareto.crosscutting.engine.impl.motion

import android.graphics.PointF

import com.brareto.crosscutting.bean.IdInfo
import com.brareto.crosscutting.engine.bean.KeyMoveData
import com.brareto.crosscutting.engine.intef.base.ILocationTranslator
import com.brareto.crosscutting.engine.intef.motion.IVideoFxMotion
import com.brareto.crosscutting.utils.AreaUtils
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin

class VideoFxMotion(
    val locationTranslator: ILocationTranslator,
    val idInfo: IdInfo,
    normalizeRegion:FloatArray?,
    val mSetRegion:(region:FloatArray)->Unit, // 不通的特效类型使用不同的函数去设置回去
    ):IVideoFxMotion {

    // [x0,y0,x1,y1,...] ,0~3 分别对应第一第四象限
    private var mRegion = if (normalizeRegion != null && normalizeRegion.size == 8) normalizeRegion else floatArrayOf(-0.5f,-0.4f,-0.5f,-0.6f,0.5f,-0.6f,0.5f,-0.4f)

    // 给【scaleRotate】view使用, 0~3 分别对应第一第四象限
    private var mViewBoundsList: MutableList<PointF> = mutableListOf()
    init {
        for (i in 0 until mRegion.size/2){
            mViewBoundsList.add(locationTranslator.mapNormalizedToView(PointF(mRegion[i*2], mRegion[i*2+1])))
        }

        mSetRegion(mRegion)
    }

    private var mData: KeyMoveData = KeyMoveData(0L)


    override fun loadMotionData(normalizeRegion:FloatArray?) {
        // mData is reset before the size check, so an invalid region clears the totals but keeps
        // the current region and points.
        mData = KeyMoveData(0L)
        if (normalizeRegion == null || normalizeRegion.size != 8){ return }

        mRegion = normalizeRegion.copyOf()

        // 构建view使用
        mViewBoundsList.clear()
        for (i in 0 until mRegion.size/2){
            val viewNor = locationTranslator.mapNormalizedToView(PointF(mRegion[i*2], mRegion[i*2+1]))
            mViewBoundsList.add(viewNor)
        }

        mSetRegion(mRegion)
    }

    /**
     * Returns the live array, which is never written in place: syncRegion assigns a new one, so an
     * array returned earlier keeps its old values.
     */
    override val motionData: FloatArray get() {
        return mRegion
    }

    override val id: IdInfo get() {
        return idInfo
    }

    override val boundList: List<PointF> get() {
        return mViewBoundsList
    }

    override var rotate: Float get() = currentRotate; set(degree) {
        // Only the difference from the stored angle is applied, since the points already carry the
        // earlier rotation: going from 30 to 45 turns them by 15 about the midpoint of corners 0
        // and 2.
        if (degree == mData.rotation) return
        // 以中心作为旋转参考点
        val addDegree = degree - mData.rotation
        mData.rotation = degree

        val centerX = mViewBoundsList[0].x + (mViewBoundsList[2].x - mViewBoundsList[0].x) / 2
        val centerY = mViewBoundsList[0].y + (mViewBoundsList[2].y - mViewBoundsList[0].y) / 2
        for (point in mViewBoundsList){
            val rotate = AreaUtils.getRotatePoint(centerX, centerY, point.x, point.y, addDegree)
            point.x = rotate.x
            point.y = rotate.y
        }

        syncRegion()
    }

    override fun scaleSingleSide(offsetX: Float, offsetY: Float, isScaleFromLeft: Boolean) {
        // y is negated so angles are measured with y upward, which is why y offsets below are
        // subtracted from view coordinates.
        val distance = hypot(offsetX.toDouble(),offsetY.toDouble())
        val radian = atan2((-offsetY).toDouble(), offsetX.toDouble())

        val diagRadian = atan2(-(mViewBoundsList[0].y - mViewBoundsList[3].y).toDouble(),
            (mViewBoundsList[0].x - mViewBoundsList[3].x).toDouble())

        if(isScaleFromLeft){ // 左边
            //左上-右上 的对角线
            //左上,左下

            val targetRadian = atan2(-(mViewBoundsList[3].y - mViewBoundsList[2].y).toDouble(),
                (mViewBoundsList[3].x - mViewBoundsList[2].x).toDouble())

            // targetOffset is the drag's component along targetRadian, and odOffset is the
            // remaining component laid along diagRadian (3→0). With edge 2→3 along +x and 3→0
            // pointing up on screen, a drag of (10, -5) moves corner 1 by (10, -5), corner 2 by
            // (10, 0) and corner 0 by (0, -5). Corner 3 stays put.
            val targetOffsetX = (cos(radian - targetRadian) * cos(targetRadian) * distance).toFloat()
            val targetOffsetY = (cos(radian - targetRadian) * sin(targetRadian) * distance).toFloat()

            val odOffsetX = (cos(PI / 2 - (radian - targetRadian)) * cos(diagRadian) * distance).toFloat()
            val odOffsetY = (cos(PI / 2 - (radian - targetRadian)) * sin(diagRadian) * distance).toFloat()
            val go = AreaUtils.calculateDistance(mViewBoundsList[1].x + offsetX, mViewBoundsList[1].y + offsetY,mViewBoundsList[2].x + targetOffsetX, mViewBoundsList[2].y - targetOffsetY)
            val og = AreaUtils.calculateDistance(mViewBoundsList[1].x + offsetX, mViewBoundsList[1].y + offsetY,mViewBoundsList[0].x + odOffsetX, mViewBoundsList[0].y - odOffsetY)

            // Applied only if the dragged corner stays at least 40 from both neighbours' new
            // positions; otherwise the points stay unchanged but syncRegion still runs.
            if (go >= 40 && og >= 40){
                mViewBoundsList[1].x += offsetX
                mViewBoundsList[1].y += offsetY
                mViewBoundsList[2].x += targetOffsetX
                mViewBoundsList[2].y -= targetOffsetY
                mViewBoundsList[0].x += odOffsetX
                mViewBoundsList[0].y -= odOffsetY
            }
        }else{
            // 右边
            // 左上,右上
            val targetRadian = atan2(-(mViewBoundsList[0].y - mViewBoundsList[1].y).toDouble(),
                (mViewBoundsList[0].x - mViewBoundsList[1].x).toDouble())

            val targetOffsetX = (cos(radian - targetRadian) * cos(targetRadian) * distance).toFloat()
            val targetOffsetY = (cos(radian - targetRadian) * sin(targetRadian) * distance).toFloat()

            val odOffsetX = (cos(PI / 2 - (radian - targetRadian)) * cos(diagRadian) * distance).toFloat()
            val odOffsetY = (cos(PI / 2 - (radian - targetRadian)) * sin(diagRadian) * distance).toFloat()
            val ox = AreaUtils.calculateDistance(mViewBoundsList[2].x + offsetX, mViewBoundsList[2].y + offsetY,mViewBoundsList[1].x + targetOffsetX, mViewBoundsList[1].y - targetOffsetY)
            val og = AreaUtils.calculateDistance(mViewBoundsList[2].x + offsetX, mViewBoundsList[2].y + offsetY,mViewBoundsList[3].x + odOffsetX, mViewBoundsList[3].y - odOffsetY)

            if (ox >= 40 && og >= 40){
                mViewBoundsList[2].x += offsetX
                mViewBoundsList[2].y += offsetY
                mViewBoundsList[1].x += targetOffsetX
                mViewBoundsList[1].y -= targetOffsetY
                mViewBoundsList[3].x += odOffsetX
                mViewBoundsList[3].y -= odOffsetY
            }
        }

        syncRegion()
    }

    override fun syncRegion(){
        val regionFloatArray = FloatArray(8)
        // Expects exactly four view points to fill the eight slots.
        for (index in 0 until mViewBoundsList.size){
            val map = locationTranslator.mapViewToNormalized(mViewBoundsList[index])
            regionFloatArray[index*2] = map.x
            regionFloatArray[index*2 + 1] = map.y
        }
        mRegion = regionFloatArray
        mSetRegion(mRegion)
    }

    @Deprecated("未使用")
    override fun setScale(scaleX: Float, scaleY: Float) {
        // 以中心点为基点，对于边界点进行缩放scaleX倍
        if (scaleX == 1f && scaleY == 1f) return

        // Both factors are accumulated, but the geometry below scales distances from the centre by
        // scaleX on both axes.
        mData.scaleX *= scaleX
        mData.scaleY *= scaleY


        val centerX = mViewBoundsList[0].x + (mViewBoundsList[2].x - mViewBoundsList[0].x) / 2
        val centerY = mViewBoundsList[0].y + (mViewBoundsList[2].y - mViewBoundsList[0].y) / 2

        mViewBoundsList.forEach {
            // y is flipped upward for atan2 and flipped back on write; a corner 10 right of centre
            // with scaleX 2 ends 20 right of it.
            val xIn = it.x - centerX
            val yIn = -(it.y - centerY)
            val length = hypot(xIn.toDouble(),yIn.toDouble())
            val radian = atan2(yIn.toDouble(),xIn.toDouble())

            val scaledLength = length * scaleX

            it.x = centerX + (cos(radian) * scaledLength).toFloat()
            it.y = centerY + (sin(radian) * scaledLength).toFloat() * -1
        }

        syncRegion()
    }

    override val scaleX: Float get() {
        return mData.scaleX
    }

    override val scaleY: Float get() {
        return mData.scaleY
    }

    private val currentRotate: Float get() {
        return mData.rotation
    }

    override fun move(dx: Float, dy: Float) {
        // A zero drag returns early and pushes no region.
        if (dx == 0f && dy == 0f) return
        mData.transX += dx
        mData.transY += dy

        for (point in mViewBoundsList){
            point.x += dx
            point.y += dy
        }

        syncRegion()
    }
}
