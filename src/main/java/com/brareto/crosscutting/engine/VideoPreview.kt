/*
 * Exposes a timeline video clip as a PreviewWidget by driving a 2D transform effect that it
 * appends to the clip on construction. Translation, scale and rotation live as the effect's named
 * float parameters. Mutating calls are applied to every clip in videoPreviewList, while getters
 * read only this instance's effect. getBound turns the current parameters and the clip's source
 * dimensions into four rotated corner points, sizing the frame by how it fits the timeline
 * resolution.
 */
package com.brareto.crosscutting.engine

import android.graphics.PointF
import android.graphics.Rect

import com.meicam.sdk.NvsSize
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsVideoClip
import com.meicam.sdk.NvsVideoFx
import com.brareto.crosscutting.bean.CropInfo
import com.brareto.crosscutting.widget.PreviewWidget
import com.brareto.crosscutting.widget.WidgetButtonSupport
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

class VideoPreview(
    private val id: String,
    val timeline: NvsTimeline,
    val clip: NvsVideoClip,
    var videoPreviewList: List<VideoPreview>
) : PreviewWidget {
    override fun getId(): String = id
    /**
     * Each construction appends another effect to the clip, and every transform read and write in
     * this class goes through this one.
     */
    private val transformFx: NvsVideoFx = clip.appendBuiltinFx("Transform 2D")

    private var videoWidth: Int
    private var videoHeight: Int

    private val buttonSupport: WidgetButtonSupport = WidgetButtonSupport()

    /**
     * Four corner points allocated once in init; getBound overwrites and returns this same list,
     * so a list a caller holds changes on the next call.
     */
    private val location = java.util.ArrayList<PointF>()

    private val cacheCenterPoint = PointF()

    init {
        for (i in 0..3) {
            location.add(PointF())
        }
        // Dimensions come from video stream 0 of the clip's source file.
        val avInfo =
            NvsStreamingContext.getAVInfoFromFile(clip.filePath, 0)
        val videoSize: NvsSize = avInfo.getVideoStreamDimension(0)
        videoWidth = videoSize.width
        videoHeight = videoSize.height
    }

    /**
     * Re-reads the same stream dimensions as init, so later bounds use the file's current size.
     */
    fun refreshVideoSize() {
        val avInfo =
            NvsStreamingContext.getAVInfoFromFile(clip.filePath, 0)
        val videoSize: NvsSize = avInfo.getVideoStreamDimension(0)
        videoWidth = videoSize.width
        videoHeight = videoSize.height
    }

    override fun getBound(): MutableList<PointF> {
        val translateX = transformFx.getFloatVal("Trans X").toFloat()
        val translateY = transformFx.getFloatVal("Trans Y").toFloat()
        val scalX = transformFx.getFloatVal("Scale X").toFloat()
        val scalY = transformFx.getFloatVal("Scale Y").toFloat()
        val rotation = transformFx.getFloatVal("Rotation").toFloat()
        return getCanonicalLocation(
            videoWidth,
            videoHeight,
            scalX,
            scalY,
            translateX,
            translateY,
            rotation
        )
    }

    private fun getCanonicalLocation(
        videoWidth: Int, videoHeight: Int, scaleX: Float, scaleY: Float, transX: Float, transY: Float,
        rotation: Float
    ): MutableList<PointF> {
        val visibleSize: PointF = calVisibleSize(videoWidth, videoHeight)
        // abs keeps the box size positive when a scale is negative, so Scale X -1 on a 400-wide
        // visible frame still gives width 400.
        val visibleWidth = (visibleSize.x * abs(scaleX.toDouble())).toFloat()
        val visibleHeight = (visibleSize.y * abs(scaleY.toDouble())).toFloat()

        // Corners are placed around the translation: with width 400, height 300 and translation
        // (10, 0) they are (-190, 150), (-190, -150), (210, -150) and (210, 150) before rotation.
        location[0].set(-visibleWidth / 2.0f + transX, visibleHeight / 2.0f + transY)
        location[1].set(-visibleWidth / 2.0f + transX, -visibleHeight / 2.0f + transY)
        location[2].set(visibleWidth / 2.0f + transX, -visibleHeight / 2.0f + transY)
        location[3].set(visibleWidth / 2.0f + transX, visibleHeight / 2.0f + transY)

        // Rotation is about the translated centre, so the box turns in place rather than around
        // the origin.
        cacheCenterPoint.set(transX, transY)
        for (loc in location) {
            pointTrans(cacheCenterPoint, loc, loc, rotation.toDouble())
        }
        return location
    }

    // Rotates transPoint around pointCenter by angle degrees and writes the result to out
    private fun pointTrans(
        pointCenter: PointF,
        transPoint: PointF,
        out: PointF,
        angle: Double
    ) {
        // Standard 2D rotation: for 90 degrees about the origin, (1, 0) maps to (0, 1). out may be
        // the same object as transPoint, as getCanonicalLocation passes it.
        val x = transPoint.x
        val y = transPoint.y
        val sinAngle = sin(Math.toRadians(angle)).toFloat()
        val cosAngle = cos(Math.toRadians(angle)).toFloat()
        out.set(
            pointCenter.x + (x - pointCenter.x) * cosAngle - (y - pointCenter.y) * sinAngle,
            pointCenter.y + (y - pointCenter.y) * cosAngle + (x - pointCenter.x) * sinAngle
        )
    }

    private fun calVisibleSize(
        videoWidth: Int, videoHeight: Int, cropInfo: CropInfo? = null
    ): PointF {
        val width: Int = timeline.getVideoRes().imageWidth
        val height: Int = timeline.getVideoRes().imageHeight
        val realCropInfo = cropInfo ?: CropInfo()
        val cropRect: Rect = Rect(realCropInfo.realCropRect)
        var oriWidth = realCropInfo.oriWidth
        var oriHeight = realCropInfo.oriHeight
        // Without a crop rectangle, the whole source frame serves as both the original size and
        // the crop area.
        if (realCropInfo.realCropRect == null) {
            oriWidth = videoWidth
            oriHeight = videoHeight
            cropRect.set(0, 0, videoWidth, videoHeight)
        }

        //时间线宽高比大于视频宽高比时以高为准，否则以宽为准
        val scale = if (width * (1.0) / height > oriWidth * (1.0) / oriHeight)
            height * (1.0) / oriHeight
        else
            width * (1.0) / oriWidth
        // Example: a 1280x720 timeline (ratio 1.78) and a 1080x1920 video (0.5625) take the height
        // branch, so scale is 720/1920 = 0.375 and the visible box is 405x720, with fractions
        // truncated by toInt.
        val visibleWidth = (cropRect.width() * scale).toInt()
        val visibleHeight = (cropRect.height() * scale).toInt()

        return PointF(visibleWidth.toFloat(), visibleHeight.toFloat())
    }

    override fun getButtonSupport(): WidgetButtonSupport {
        return buttonSupport
    }

    /**
     * This instance changes only if it appears in videoPreviewList, which is a var and may be
     * reassigned.
     */
    override fun translate(transX: Float, transY: Float) {
        videoPreviewList.forEach {
            it.innerTranslate(transX, transY)
        }
    }

    private fun innerTranslate(transX: Float, transY: Float) {
        // Adds the delta to the stored value, so translate is relative while innerSetTranslate
        // overwrites the value.
        transformFx.setFloatVal("Trans X", transformFx.getFloatVal("Trans X") + transX)
        transformFx.setFloatVal("Trans Y", transformFx.getFloatVal("Trans Y") + transY)
    }

    override fun setTranslate(newX: Float, newY: Float) {
        videoPreviewList.forEach {
            it.innerSetTranslate(newX, newY)
        }
    }

    private fun innerSetTranslate(newX: Float, newY: Float) {
        transformFx.setFloatVal("Trans X", newX.toDouble())
        transformFx.setFloatVal("Trans Y", newY.toDouble())
    }

    override fun getTranslateX(): Double {
        return transformFx.getFloatVal("Trans X")
    }

    override fun getTranslateY(): Double {
        return transformFx.getFloatVal("Trans Y")
    }

    override fun scale(scale: Float) {
        videoPreviewList.forEach {
            it.innerScale(scale)
        }
    }

    private fun innerScale(scale: Float) {
        // Both axes are multiplied by one factor, keeping their ratio: Scale X 2 and Scale Y 1.5
        // with factor 1.5 become 3 and 2.25.
        transformFx.setFloatVal("Scale X", getScaleX() * scale.toDouble())
        transformFx.setFloatVal("Scale Y", getScaleY() * scale.toDouble())
    }

    override fun getScaleX(): Float {
        return transformFx.getFloatVal("Scale X").toFloat()
    }

    override fun getScaleY(): Float {
        return transformFx.getFloatVal("Scale Y").toFloat()
    }

    override fun setScale(xScale: Double, yScale: Double) {
        videoPreviewList.forEach {
            it.innerSetScale(xScale, yScale)
        }
    }

    private fun innerSetScale(xScale: Double, yScale: Double) {
        transformFx.setFloatVal("Scale X", xScale)
        transformFx.setFloatVal("Scale Y", yScale)
    }

    override fun rotate(angle: Float) {
        videoPreviewList.forEach {
            it.innerRotate(angle)
        }
    }

    override fun getRotation(): Float {
        return transformFx.getFloatVal("Rotation").toFloat()
    }

    private fun innerRotate(angle: Float) {
        // Stores the angle as the absolute rotation, replacing the previous value rather than
        // adding to it.
        transformFx.setFloatVal("Rotation", angle.toDouble())
    }

    override fun copy() {

    }

    override fun delete() {

    }

    override fun previewSelectable() = true
}
