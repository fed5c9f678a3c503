/*
 * Positions, scales, rotates and mirrors one video clip by writing Rotation, Scale X/Y and Trans
 * X/Y on a transform effect, and keeps mData in step with those values. loadMotionData, setScale,
 * rotate and move each write the effect, update mData, then notify the optional listener.
 * boundList rebuilds the clip's four view-space corners from the effect values. It fits the source
 * into the timeline, scales and offsets it, rotates it about its centre in canonical space, and
 * maps each corner through the engine's location translator. Mirroring lives only in the sign of
 * the effect's Scale X.
 */
package com.brareto.crosscutting.engine.impl.motion

import android.graphics.PointF
import android.graphics.Rect

import com.meicam.sdk.NvsVideoClip
import com.meicam.sdk.NvsVideoFx
import com.brareto.crosscutting.bean.CropInfo
import com.brareto.crosscutting.bean.IdInfo
import com.brareto.crosscutting.engine.bean.KeyMoveData
import com.brareto.crosscutting.engine.intef.IEngine
import com.brareto.crosscutting.engine.intef.motion.IOnMotionChangeListener
import com.brareto.crosscutting.engine.intef.motion.IVideoClipMotion
import com.brareto.crosscutting.utils.MediaUtils
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

class VideoClipMotion(
    val engine: IEngine,
    val videoClip: NvsVideoClip,
    val transformFx: NvsVideoFx,
    val idInfo: IdInfo,
    val onChangeListener: IOnMotionChangeListener? = null
): IVideoClipMotion {

    // 是否镜像
    private var mIsMirror = false

    // 传入的原始视频宽高
    private var videoWidth = 0
    private var videoHeight = 0

    /**
     * View-space corners handed out by boundList; the same four PointF objects are overwritten on
     * every read.
     */
    private var mBoundList: MutableList<PointF> = mutableListOf()

    // 规范长宽对应的四个点坐标
    private var canonicalBoundList: MutableList<PointF> = mutableListOf()

    /**
     * The mirror sign is not stored here; it is added only when Scale X is written to the effect.
     */
    private var mData: KeyMoveData = KeyMoveData(0L)

    init {
        val mediaSize = MediaUtils.getMediaSize(videoClip.videoType == 0, videoClip.filePath)
        videoWidth = mediaSize.x
        videoHeight = mediaSize.y

        0.until(4).forEach { _ ->
            mBoundList.add(PointF())
            canonicalBoundList.add(PointF())
        }
    }

    /**
     * Only negates the effect's current Scale X, and only on a real change, so assigning the same
     * value twice leaves the sign alone.
     */
    override var isMirror: Boolean set(isMirror) {
        if (mIsMirror != isMirror) {
            mIsMirror = isMirror
            val scalex = transformFx.getFloatVal("Scale X")
            transformFx.setFloatVal("Scale X", -scalex)
        }
    }

    get() {
        return mIsMirror
    }

    override fun loadMotionData(data: KeyMoveData) {
        transformFx.setFloatVal("Rotation", data.rotation.toDouble())
        // The stored scale is unsigned, so the mirror sign is reapplied here.
        if (isMirror) {
            transformFx.setFloatVal("Scale X", -data.scaleX.toDouble())
        } else {
            transformFx.setFloatVal("Scale X", data.scaleX.toDouble())
        }
        transformFx.setFloatVal("Scale Y", data.scaleY.toDouble())
        transformFx.setFloatVal("Trans X", data.transX.toDouble())
        transformFx.setFloatVal("Trans Y", data.transY.toDouble())
        mData = data.copy()
        onChangeListener?.onChanged(this)
    }

    override val motionData: KeyMoveData get() {
        return mData
    }

    override val id: IdInfo get() {
        return idInfo
    }

    override val boundList: List<PointF> get() {
        // Reads the effect rather than mData; any mirror sign is dropped later by abs().
        val transX = transformFx.getFloatVal("Trans X").toFloat()
        val transY = transformFx.getFloatVal("Trans Y").toFloat()
        val scaleX = transformFx.getFloatVal("Scale X").toFloat()
        val scaleY = transformFx.getFloatVal("Scale Y").toFloat()
        val rotate = transformFx.getFloatVal("Rotation").toFloat()
        getCanonicalLocation(videoWidth, videoHeight, scaleX, scaleY, transX, transY, rotate)
        canonicalBoundList.forEachIndexed { index, point ->
            val mapCanonicalToView = engine.locationTranslator.mapCanonicalToView(point)
            mBoundList[index].x = mapCanonicalToView.x
            mBoundList[index].y = mapCanonicalToView.y
        }
        return mBoundList
    }

    /**
     * Corners relative to (transX, transY) are [0] (-w/2, +h/2), [1] (-w/2, -h/2), [2] (+w/2,
     * -h/2), [3] (+w/2, +h/2), each then rotated about that centre.
     */
    private fun getCanonicalLocation(
        videoWidth: Int,
        videoHeight: Int,
        scaleX: Float,
        scaleY: Float,
        transX: Float,
        transY: Float,
        rotate: Float,
    ): List<PointF> {
        val visibleSize = calVisibleSize(videoWidth, videoHeight, null)
        val width = visibleSize.x * abs(scaleX)
        val height = visibleSize.y * abs(scaleY)

        canonicalBoundList[0].set(-width / 2 + transX, height / 2 + transY)
        canonicalBoundList[1].set(-width / 2 + transX, -height / 2 + transY)
        canonicalBoundList[2].set(width / 2 + transX, -height / 2 + transY)
        canonicalBoundList[3].set(width / 2 + transX, height / 2 + transY)

        val center = PointF(transX, transY)
        for (point in canonicalBoundList) {
            pointTrans(center, point, point, rotate.toDouble())
        }
        return canonicalBoundList
    }

    /**
     * Rotates transPoint about pointCenter by angle degrees into out, via PointF.set. The inputs
     * are copied first because out may be transPoint itself. A point 1 right of centre, turned 90,
     * ends 1 along +y.
     */
    private fun pointTrans(pointCenter: PointF, transPoint: PointF, out: PointF, angle: Double) {
        val oriX = transPoint.x
        val oriY = transPoint.y
        val sin = sin(Math.toRadians(angle)).toFloat()
        val cos = cos(Math.toRadians(angle)).toFloat()
        out[pointCenter.x + (oriX - pointCenter.x) * cos - (oriY - pointCenter.y) * sin] =
            pointCenter.y + (oriY - pointCenter.y) * cos + (oriX - pointCenter.x) * sin
    }


    /**
     * Fits the source into the timeline keeping aspect ratio. For a 1080x1920 timeline and
     * 1920x1080 video, 0.5625 is not above 1.78, so ratio = 1080/1920 = 0.5625 and the result is
     * 1080x607 after truncation.
     */
    private fun calVisibleSize(videoWidth: Int, videoHeight: Int, cropInfo: CropInfo?): PointF {
        val timelineWidth = engine.dstWidth
        val timelineHeight = engine.dstHeight

        val cropInfoTemp = cropInfo ?: CropInfo()
        val cropRectD = Rect(cropInfoTemp.realCropRect)
        var videoWidthD = cropInfoTemp.oriWidth
        var videoHeightD = cropInfoTemp.oriHeight
        // With no crop rectangle the full source size serves as both reference size and crop.
        if (cropInfoTemp.realCropRect == null) {
            videoWidthD = videoWidth
            videoHeightD = videoHeight
            cropRectD[0, 0, videoWidth] = videoHeight
        }
        val ratio = if (timelineWidth * 1.0 / timelineHeight > videoWidthD * 1.0 / videoHeightD) {
            timelineHeight * 1.0 / videoHeightD
        } else {
            timelineWidth * 1.0 / videoWidthD
        }
        val newWidth = (ratio * cropRectD.width()).toInt()
        val newHeight = (ratio * cropRectD.height()).toInt()
        return PointF(newWidth.toFloat(), newHeight.toFloat())
    }

    override var rotate: Float get() = currentRotate; set(degree) {
        mData.rotation = degree
        transformFx.setFloatVal("Rotation", degree.toDouble())
        // Read only to refresh mBoundList before the listener runs.
        boundList
        onChangeListener?.onChanged(this)
    }

    override fun setScale(scaleX: Float, scaleY: Float) {
        // Factors are relative to the stored scale: 1.2 times 0.5 gives 0.6, written as -0.6 when
        // mirrored.
        val newScaleX = mData.scaleX * scaleX
        val newScaleY = mData.scaleY * scaleY
        val scale = if (isMirror) -1 else 1
        transformFx.setFloatVal("Scale X", scale * newScaleX.toDouble())
        transformFx.setFloatVal("Scale Y", newScaleY.toDouble())
        mData.scaleX = newScaleX
        mData.scaleY = newScaleY
        boundList
        onChangeListener?.onChanged(this)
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
        // Subtracting the mapped view origin turns a view-space drag into a canonical delta,
        // cancelling any fixed offset in the mapping.
        val mapViewToCanonicalOri = engine.locationTranslator.mapViewToCanonical(PointF(0f, 0f))
        val mapViewToCanonical = engine.locationTranslator.mapViewToCanonical(PointF(dx, dy))
        mData.transX = (transformFx.getFloatVal("Trans X") + mapViewToCanonical.x - mapViewToCanonicalOri.x).toFloat()
        mData.transY = (transformFx.getFloatVal("Trans Y") + mapViewToCanonical.y - mapViewToCanonicalOri.y).toFloat()
        transformFx.setFloatVal("Trans X", mData.transX.toDouble())
        transformFx.setFloatVal("Trans Y", mData.transY.toDouble())
        boundList
        onChangeListener?.onChanged(this)
    }
}
