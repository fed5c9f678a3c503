/*
 * Adapts a canvas-drawn element to the shared motion interface: every edit changes the renderer's
 * move data and writes it back through canvasDrawer.moveData, while bounds are read from the
 * renderer and mapped into view coordinates. Translation is kept normalized, so move converts it
 * to view space, adds the drag delta and converts it back.
 */
package com.brareto.de_duplicate.engine.impl.base.motion

import android.graphics.PointF

import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.bean.KeyMoveData
import com.brareto.de_duplicate.engine.impl.base.canvas.ICanvasRender
import com.brareto.de_duplicate.engine.intef.base.ILocationTranslator
import com.brareto.de_duplicate.engine.intef.base.motion.IMotionParams

class CanvasMotion(
    val idInfo: IdInfo,
    val locationTranslator: ILocationTranslator,
    var canvasDrawer: ICanvasRender
) :IMotionParams{


    /**
     * Captured once at construction; each edit mutates this object and reassigns it to the
     * renderer, so assigning a new canvasDrawer later still pushes this same record.
     */
    private var moveData = canvasDrawer.moveData

    private val boundPoints = mutableListOf<PointF>(
        PointF(), PointF(), PointF(), PointF()
    )


    override fun getId(): IdInfo {
        return idInfo
    }

    override fun getBoundList(): List<PointF> {
        // Throws if the renderer reports no bounds; the four reused points are overwritten in
        // place, so callers receive the same list object every time.
        canvasDrawer.getBounds()!!.forEachIndexed { index, p ->
            val pt = locationTranslator.mapNormalizedToView(p)
            boundPoints[index].x = pt.x
            boundPoints[index].y = pt.y
        }
        return boundPoints
    }

    override fun setRotate(degree: Float) {
        moveData.rotation = degree
        canvasDrawer.moveData = moveData
    }

    override fun setScale(scaleX: Float, scaleY: Float) {
        // Scale factors compound: a current scale of 2 followed by setScale(1.5, 1.5) becomes 3,
        // whereas setRotate stores an absolute angle.
        moveData.scaleX *= scaleX
        moveData.scaleY *= scaleY
        canvasDrawer.moveData = moveData
    }


    override fun getScaleX(): Float {
        return moveData.scaleX
    }

    override fun getScaleY(): Float {
        return moveData.scaleY
    }

    override fun getRotate(): Float {
        return moveData.rotation
    }

    override fun move(dx: Float, dy: Float) {
        val pt = locationTranslator.mapNormalizedToView(PointF(moveData.transX, moveData.transY))
        pt.x += dx
        pt.y += dy
        val normalizePt = locationTranslator.mapViewToNormalized(pt)
        moveData.transX = normalizePt.x
        moveData.transY = normalizePt.y
        canvasDrawer.moveData = moveData
    }
}
