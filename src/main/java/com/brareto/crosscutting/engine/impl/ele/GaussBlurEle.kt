/*
 * Lets a regional Gaussian blur effect be moved and resized on the preview as a rectangle. The
 * rectangle is kept twice. In region it is four corners in the live window's normalized
 * coordinates, which is what the effect receives. In location it is view-space points, which the
 * gestures edit. Each gesture changes location, then syncRegion converts it back into region and
 * pushes it to the effect, while getBound rebuilds location from region. Deletion and copying are
 * handed to the owner through GaussBlurAction.
 */
package com.brareto.crosscutting.engine.impl.ele

import android.graphics.PointF
import com.meicam.sdk.NvsLiveWindow
import com.meicam.sdk.NvsTimelineVideoFx
import com.brareto.crosscutting.bean.IdInfo
import com.brareto.crosscutting.widget.PreviewWidget
import com.brareto.crosscutting.widget.WidgetButtonSupport
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin

class GaussBlurEle(
    val idInfo: IdInfo,
    val fx: NvsTimelineVideoFx,
    val liveWindow: NvsLiveWindow,
    val gaussBlurAction: GaussBlurAction
) : PreviewWidget {

    private var blurRadius = 0.0f
    private var regionalFeatherWidth = 0.0f

    private var scaleX = 1.0f
    private var scaleY = 1.0f
    private val translate = PointF()

    /**
     * Four corners as interleaved x,y pairs forming a square of side 1 centred on the origin;
     * corners 0 and 2 are opposite each other.
     */
    private val region = floatArrayOf(-0.5f, 0.5f, -0.5f, -0.5f, 0.5f, -0.5f, 0.5f, 0.5f)
    private val location = arrayListOf<PointF>()

    init {
        fx.setRegional(true)
        fx.setRegion(region)
        fx.setBooleanVal("Region Fixed Feather Width", true)
        val regionPointCount = region.size / 2
        for (i in 0 until regionPointCount) {
            location.add(
                liveWindow.mapNormalizedToView(
                    PointF(region[i * 2], region[i * 2 + 1])
                )
            )
        }
    }

    /**
     * Rebuilds location from the stored region corners, dropping any unsynced view values, and
     * returns the corners in canonical coordinates.
     */
    override fun getBound(): MutableList<PointF> {
        val list = mutableListOf<PointF>()
        location.clear()
        val regionPointCount = region.size / 2
        for (i in 0 until regionPointCount) {
            val mapNormalizedToView = liveWindow.mapNormalizedToView(
                PointF(region[i * 2], region[i * 2 + 1])
            )
            location.add(mapNormalizedToView)
        }
        location.forEach {
            list.add(liveWindow.mapViewToCanonical(it))
        }
        return list
    }

    override fun getButtonSupport(): WidgetButtonSupport {
        return WidgetButtonSupport().apply {
            freeScale = true
            delete = true
            copy = true
        }
    }

    override fun autoAlignGuideLines(): Boolean {
        return false
    }

    /**
     * Moves the recorded translation and every corner by half the drag, with the y change negated.
     */
    override fun translate(transX: Float, transY: Float) {
        translate.x += transX / 2
        translate.y -= transY / 2
        location.forEach {
            it.x += transX / 2
            it.y -= transY / 2
        }
        syncRegion()
    }

    override fun setTranslate(newX: Float, newY: Float) {
        val dx = newX - translate.x
        val dy = newY - translate.y
        translate.x = newX
        translate.y = newY
        location.forEach {
            it.x += dx
            it.y += dy
        }
        syncRegion()
    }

    /**
     * Converts each view point back to normalized coordinates, writes it into region and sends the
     * array to the effect.
     */
    private fun syncRegion() {
        location.forEachIndexed { index, pointF ->
            val normalized = liveWindow.mapViewToNormalized(pointF)
            region[2 * index] = normalized.x
            region[2 * index + 1] = normalized.y
            fx.setRegion(region)
        }
    }

    override fun getTranslateX(): Double {
        return translate.x.toDouble()
    }

    override fun getTranslateY(): Double {
        return translate.y.toDouble()
    }

    override fun getRotation(): Float {
        return 0F
    }

    override fun rotate(angle: Float) {

    }

    /**
     * Multiplies each corner's distance from the centre by offset and keeps its angle; y is
     * negated so the angle is measured with y pointing up. Example: a corner 10 px right of the
     * centre with offset 2 ends up 20 px right of it.
     */
    override fun scale(offset: Float) {
        scaleX *= offset
        scaleY *= offset
        // Midpoint of corners 0 and 2, the rectangle's diagonal.
        val centerX = location[0].x + (location[2].x - location[0].x) / 2
        val centerY = -(location[0].y + (location[2].y - location[0].y) / 2)

        location.forEach {
            val deltaX = it.x - centerX
            val deltaY = -it.y - centerY
            val radius = hypot(deltaX.toDouble(), deltaY.toDouble())
            val angle = atan2(deltaY.toDouble(), deltaX.toDouble())
            var r = radius * offset
            it.x = (r * cos(angle)).toFloat() + centerX
            it.y = (-1 * r * sin(angle)).toFloat() - centerY
        }
        syncRegion()
    }

    override fun previewSelectable(): Boolean {
        return true
    }

    override fun delete() {
        gaussBlurAction.delete(fx, this)
    }

    override fun getId(): String {
        return idInfo.id
    }

    override fun getScaleX(): Float {
        return scaleX
    }

    override fun getScaleY(): Float {
        return scaleY
    }

    /**
     * Scales horizontal and vertical distances from the centre by the ratio of the new scale to
     * the current one. For example, going from scaleX 1 to xScale 2 doubles each x offset. The
     * current scale must not be zero.
     */
    override fun setScale(xScale: Double, yScale: Double) {
        val centerX = location[0].x + (location[2].x - location[0].x) / 2
        val centerY = -(location[0].y + (location[2].y - location[0].y) / 2)

        location.forEach {
            val deltaX = it.x - centerX
            val deltaY = -it.y - centerY
            val radius = hypot(deltaX.toDouble(), deltaY.toDouble())
            val angle = atan2(deltaY.toDouble(), deltaX.toDouble())
            var xr = radius * (xScale / scaleX)
            var yr = radius * (yScale / scaleY)
            it.x = (xr * cos(angle)).toFloat() + centerX
            it.y = (-1 * yr * sin(angle)).toFloat() - centerY
        }
        scaleX = xScale.toFloat()
        scaleY = yScale.toFloat()
        syncRegion()
    }

    override fun copy() {
        gaussBlurAction.copy(translate, scaleX, scaleY)
    }

    fun setRadius(radius: Float) {
        blurRadius = radius
        fx.setFloatVal("Radius", blurRadius.toDouble())
    }

    fun setFeatherWidth(featherWidth: Float) {
        regionalFeatherWidth = featherWidth
        fx.setRegionalFeatherWidth(featherWidth)
    }
}
