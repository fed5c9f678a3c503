/*
 * Applies move, scale and rotate gestures to an NvsCaption and reads its transform back. It
 * converts between view and caption canonical coordinates through locationTranslator. Each
 * mutating call ends by reading boundList, which refreshes the four cached corner points in view
 * space.
 */
package com.brareto.crosscutting.engine.impl.motion

import android.graphics.PointF

import com.meicam.sdk.NvsCaption
import com.brareto.crosscutting.bean.IdInfo
import com.brareto.crosscutting.engine.bean.KeyMoveData
import com.brareto.crosscutting.engine.intef.base.ILocationTranslator
import com.brareto.crosscutting.engine.intef.motion.ICaptionMotion

internal class CaptionMotion(
    val locationTranslator: ILocationTranslator,
    val caption: NvsCaption,
    val idInfo: IdInfo
) : ICaptionMotion {

    /**
     * Last absolute angle given. The rotate setter turns each new absolute angle into an
     * increment: setting 45 while this holds 30 calls rotateCaption(15) and stores 45.
     */
    private var rotateDegree = caption.rotationZ //旋转角度，从字幕当前角度起，旋转会不断+
    private val cachePointF = PointF()

    /**
     * Four points allocated once and overwritten in place, so every read returns the same list
     * instance.
     */
    private var mBoundList: MutableList<PointF> = mutableListOf()

    init {
        mBoundList.add(PointF())
        mBoundList.add(PointF())
        mBoundList.add(PointF())
        mBoundList.add(PointF())
    }

    override fun loadMotionData(data: KeyMoveData) {
        caption.scaleX = data.scaleX
        caption.scaleY = data.scaleY
        caption.rotationZ = data.rotation
        // Resyncs the baseline, so the next rotate call measures its increment from the loaded
        // angle.
        rotateDegree = data.rotation
        caption.captionTranslation = PointF(data.transX, data.transY)
    }

    override val motionData: KeyMoveData get() {
        val translation: PointF = caption.captionTranslation
        val data = KeyMoveData(0L)
        data.scaleX = scaleX
        data.scaleY = scaleY
        data.transX = translation.x
        data.transY = translation.y
        data.rotation = rotate
        return data
    }

    override val id: IdInfo get() {
        return idInfo
    }

    override val boundList: MutableList<PointF> get() {
        // Each bounding vertex is mapped from canonical to view coordinates and copied into the
        // cached point at the same position.
        val pointArr: List<PointF> = caption.boundingRectangleVertices
        for ((i, point: PointF) in pointArr.withIndex()) {
            val viewPointF: PointF = locationTranslator.mapCanonicalToView(point)
            mBoundList[i].x = viewPointF.x
            mBoundList[i].y = viewPointF.y
        }
        return mBoundList
    }

    override var rotate: Float get() = currentRotate; set(degree) {
        //封装自己累加旋转角度，所以每次设置旋转的时候，按与上次角度的差值做增量旋转
        val increaseRotation = degree - rotateDegree
        rotateDegree = degree
        caption.rotateCaption(increaseRotation)
        boundList
    }

    override fun setScale(scaleX: Float, scaleY: Float) {
        val boundingRect = caption.boundingRectangleVertices
        // The anchor is the midpoint of vertices 0 and 2, and the caption is scaled about that
        // point.
        val anchorX = (boundingRect[0].x + boundingRect[2].x) / 2
        val anchorY = (boundingRect[0].y + boundingRect[2].y) / 2
        cachePointF[anchorX] = anchorY
        caption.scaleCaption(scaleX, cachePointF)
        boundList
    }

    override val scaleX: Float get() {
        return caption.scaleX
    }

    override val scaleY: Float get() {
        return caption.scaleY
    }

    private val currentRotate: Float get() {
        return caption.rotationZ
    }

    override fun move(dx: Float, dy: Float) {
        val captionPostion: PointF = caption.captionTranslation
        // The translation is shifted in view space, where dx and dy are measured, then mapped back
        // to canonical units before it is stored.
        val cachePoint = locationTranslator.mapCanonicalToView(captionPostion)
        //此处需要变换，因为nev的坐标系和Android Rect的坐标系不同。需要自己转一下。
        cachePointF[cachePoint.x + dx] = cachePoint.y + dy
        val nvsPointf: PointF = locationTranslator.mapViewToCanonical(cachePointF)
        caption.captionTranslation = nvsPointf
        boundList
    }
}
