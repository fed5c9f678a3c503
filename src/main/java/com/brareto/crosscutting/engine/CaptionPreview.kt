/*
 * Adapts a timeline caption to the PreviewWidget interface so an editor can move, scale and rotate
 * it on screen. Each mutating call is applied to every caption in previewList through the private
 * inner methods, while the getters read only this instance's caption. One scratch PointF carries
 * points into the caption calls, and a double click runs the base handler and then the supplied
 * listener.
 */
package com.brareto.crosscutting.engine

import android.graphics.PointF

import com.meicam.sdk.NvsTimelineCaption
import com.brareto.crosscutting.widget.PreviewWidget
import com.brareto.crosscutting.widget.WidgetButtonSupport

class CaptionPreview(
    private val id: String,
    val caption: NvsTimelineCaption,
    val previewList: List<CaptionPreview>,
    val doubleClickListener: () -> Unit
) : PreviewWidget {
    override fun getId(): String = id
    /**
     * Scratch point shared by the inner methods so no PointF is allocated per call; its values are
     * overwritten on every translate, set or scale.
     */
    private val cachePointF: PointF = PointF()

    private val buttonSupportValue: WidgetButtonSupport = WidgetButtonSupport().apply {
        scale = true
    }

    override fun getBound(): MutableList<PointF> {
        // The non-null assertion makes this throw if the caption has no bounding vertices.
        return caption.boundingRectangleVertices!!
    }

    override fun getButtonSupport(): WidgetButtonSupport {
        return buttonSupportValue
    }

    /**
     * The delta goes to each caption in previewList; this caption changes only if it is itself in
     * that list.
     */
    override fun translate(transX: Float, transY: Float) {
        previewList.forEach {
            it.innerTranslate(transX, transY)
        }
    }

    private fun innerTranslate(transX: Float, transY: Float) {
        cachePointF.set(transX, transY)
        caption.translateCaption(cachePointF)
    }

    override fun setTranslate(newX: Float, newY: Float) {
        previewList.forEach {
            it.innerSetTranslate(newX, newY)
        }
    }

    private fun innerSetTranslate(newX: Float, newY: Float) {
        cachePointF.set(newX, newY)
        caption.captionTranslation = cachePointF
    }

    override fun getTranslateX(): Double {
        return caption.captionTranslation.x.toDouble()
    }

    override fun getTranslateY(): Double {
        return caption.captionTranslation.y.toDouble()
    }

    override fun scale(scale: Float) {
        previewList.forEach {
            it.innerScale(scale)
        }
    }

    private fun innerScale(scale: Float) {
        val bv = caption.boundingRectangleVertices
        // Vertices 0 and 2 are used as opposite corners, so their midpoint is the box centre:
        // (-50, 20) and (50, -20) give (0, 0), and the caption scales about that point.
        val centerX: Float = (bv!![0].x + bv[2].x) / 2
        val centerY: Float = (bv[0].y + bv[2].y) / 2
        cachePointF.set(centerX, centerY)
        caption.scaleCaption(scale, cachePointF)
    }

    override fun getScaleX(): Float {
        return caption.scaleX
    }

    override fun getScaleY(): Float {
        return caption.scaleY
    }

    override fun setScale(xScale: Double, yScale: Double) {
        previewList.forEach {
            it.innerSetScale(xScale, yScale)
        }
    }

    private fun innerSetScale(xScale: Double, yScale: Double) {
        caption.scaleX = xScale.toFloat()
        caption.scaleY = yScale.toFloat()
    }

    override fun rotate(angle: Float) {
        previewList.forEach {
            it.innerRotate(angle)
        }
    }

    override fun getRotation(): Float {
        return caption.rotationZ
    }

    /**
     * With rotationZ at 30 and a requested 90 the caption turns by 60, and a second call with 90
     * turns it by 0.
     */
    private fun innerRotate(angle: Float) {
        // The value passed is the requested absolute angle; rotateCaption turns by the difference
        // from this caption's current rotationZ.
        caption.rotateCaption(angle - getRotation())
    }

    override fun copy() {

    }

    override fun delete() {

    }

    override fun doubleClicked() {
        // The base handler runs before the listener is invoked.
        super.doubleClicked()
        doubleClickListener.invoke()
    }

    override fun previewSelectable() = true
}
