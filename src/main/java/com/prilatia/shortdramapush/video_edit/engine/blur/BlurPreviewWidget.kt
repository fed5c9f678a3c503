/*
 * Adapts a timeline video effect to the PreviewWidget interface for a blur region. The effect's
 * region is read and written as a list of points. Scale, rotate, mirror and translate calls do
 * nothing, and their getters return identity values. The constructor sets the feather width on the
 * effect once.
 */
package com.prilatia.shortdramapush.video_edit.engine.blur

import android.graphics.PointF
import com.meicam.sdk.NvsTimelineVideoFx
import com.prilatia.shortdramapush.video_edit.engine.PreviewWidget

class BlurPreviewWidget(private val videoFx: NvsTimelineVideoFx) : PreviewWidget {

    // 区域羽化宽度
    private val regionalFeatherWidth = 80f
    private var preRegionalFeatherWidth = regionalFeatherWidth

    private val centerPoint = PointF()

    init {
        videoFx.setRegionalFeatherWidth(preRegionalFeatherWidth)
    }

    override fun getType(): Int {
        return PreviewWidget.TypeBlur
    }

    override fun getBound(): MutableList<PointF> {
        // A null region gives an empty list. Otherwise the flat array is read as x,y pairs, and
        // integer division drops an odd trailing value. NaN coordinates become 0, so [0.1, NaN,
        // 0.5, 0.2] gives (0.1,0) and (0.5,0.2).
        val region = videoFx.region
        val points = mutableListOf<PointF>()
        if (region != null) {
            for (i in 0 until region.size / 2) {
                points.add(
                    PointF(
                        region[2 * i].takeIf { !it.isNaN() } ?: 0f,
                        region[2 * i + 1].takeIf { !it.isNaN() } ?: 0f
                    )
                )
            }
        }
        return points
    }

    override fun setBound(position: List<PointF>) {
        // Writes the points in the same x,y order that getBound reads them, so a round trip keeps
        // the point order.
        val point = FloatArray(position.size * 2)
        for (i in position.indices) {
            point[2 * i] = position[i].x
            point[2 * i + 1] = position[i].y
        }
        videoFx.region = point
    }

    /**
     * This widget is never transformed, so the preview reports scale 1, translation 0 and rotation
     * 0.
     */
    override fun getScaleX(): Float {
        return 1f
    }

    override fun getScaleY(): Float {
        return 1f
    }

    override fun getTranslateX(): Float {
        return 0f
    }

    override fun getTranslateY(): Float {
        return 0f
    }

    override fun getRotate(): Float {
        return 0f
    }

    override fun setScale(widthScale: Float, heightScale: Float) {
    }

    override fun scale(offset: Float) {
    }

    override fun setRotate(angle: Float) {
    }

    override fun rotate(diffDegree: Float) {
    }

    override fun horizontalMirror() {
    }

    override fun translate(transX: Float, transY: Float) {
    }
}
