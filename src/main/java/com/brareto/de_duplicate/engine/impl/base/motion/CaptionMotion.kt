/*
 * Drives an NvsCaption's transform from gestures and keyframe data, working in canonical rather
 * than normalized coordinates. Callers pass absolute rotations, but the caption is rotated by
 * relative steps, so rotateDegree remembers the last applied angle to compute each step. Scaling
 * pivots on the bounding box centre, and dragging maps the caption translation to view space,
 * offsets it, and maps it back. After each edit, the cached view-space bounding points are
 * refreshed.
 */
package com.brareto.de_duplicate.engine.impl.base.motion

import android.graphics.PointF

import com.meicam.sdk.NvsCaption
import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.bean.KeyMoveData
import com.brareto.de_duplicate.engine.intef.base.ILocationTranslator
import com.brareto.de_duplicate.engine.intef.base.motion.ICaptionMotion

class CaptionMotion(
    val locationTranslator: ILocationTranslator,
    val caption: NvsCaption,
    val idInfo: IdInfo
) : ICaptionMotion {

    /**
     * Must stay in step with the caption's rotation; loadMotionData resets it so that the next
     * setRotate delta starts from the loaded angle.
     */
    private var rotateDegree: Float = caption.rotationZ


    override fun loadMotionData(data: KeyMoveData) {
        caption.scaleX = data.scaleX
        caption.scaleY = data.scaleY
        caption.rotationZ = data.rotation
        rotateDegree = data.rotation
        caption.captionTranslation = PointF(data.transX, data.transY)
    }

    override fun getMotionData(): KeyMoveData {
        val pt = caption.captionTranslation
        // A fresh record is built on every call from the caption's current values, so callers can
        // change it without affecting the caption.
        return KeyMoveData(0L).apply {
            scaleX = getScaleX()
            scaleY = getScaleY()
            transX = pt.x
            transY = pt.y
            rotation = getRotate()
        }
    }

    /**
     * Scratch point reused by setScale and move; each overwrites it before use.
     */
    private val cachePointF = PointF()

    private val boundPoints = mutableListOf<PointF>(
        PointF(), PointF(), PointF(), PointF()
    )
    override fun getId(): IdInfo {
        return idInfo
    }

    override fun getBoundList(): List<PointF> {
        // If the caption reports no vertices, the previously computed points are returned
        // unchanged.
        caption.boundingRectangleVertices?.forEachIndexed { index, p ->
            val pt = locationTranslator.mapCanonicalToView(p)
            boundPoints[index].x = pt.x
            boundPoints[index].y = pt.y
        }
        return boundPoints
    }

    override fun setRotate(degree: Float) {
        // Example: with 30 degrees last applied and a new value of 45, the caption is rotated by
        // 15.
        val rotateValue = degree - rotateDegree
        rotateDegree = degree
        caption.rotateCaption(rotateValue)
        getBoundList()
    }

    override fun setScale(scaleX: Float, scaleY: Float) {
        val vertices = caption.boundingRectangleVertices ?: return
        // Vertices 0 and 2 are taken as opposite corners, so their midpoint is the box centre used
        // as the pivot; only scaleX is passed as the factor.
        cachePointF.set(
            ((vertices[0].x + vertices[2].x) / 2), (vertices[0].y + vertices[2].y) / 2
        )
        caption.scaleCaption(scaleX, cachePointF)
        getBoundList()
    }


    override fun getScaleX(): Float {
        return caption.scaleX
    }

    override fun getScaleY(): Float {
        return caption.scaleY
    }

    override fun getRotate(): Float {
        return caption.rotationZ
    }

    override fun move(dx: Float, dy: Float) {
        val pt = caption.captionTranslation
        val ts = locationTranslator.mapCanonicalToView(pt)
        cachePointF.set(ts.x + dx, ts.y + dy)
        caption.captionTranslation = locationTranslator.mapViewToCanonical(cachePointF)
        getBoundList()
    }
}
