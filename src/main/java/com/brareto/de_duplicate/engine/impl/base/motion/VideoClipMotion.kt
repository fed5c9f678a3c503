/*
 * Lets a video clip be moved, scaled, rotated and mirrored through its transform effect, keeping a
 * KeyMoveData record in mData as the source for the getters. The effect's Scale X carries the
 * mirror as a negative sign, while mData keeps the scale without that sign, so loadMotionData and
 * setScale each reapply it. Bounds are rebuilt from the effect's current values: the source size
 * is fitted into the engine's output size, scaled, centred on the translation and rotated, then
 * mapped to view coordinates. After every mutating edit except setMirror, the optional listener is
 * notified.
 */
package com.brareto.de_duplicate.engine.impl.base.motion

import android.graphics.PointF
import android.graphics.Rect

import com.meicam.sdk.NvsVideoClip
import com.meicam.sdk.NvsVideoFx
import com.brareto.de_duplicate.engine.bean.CropInfo
import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.bean.KeyMoveData
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.base.motion.IOnMotionChangeListener
import com.brareto.de_duplicate.engine.intef.base.motion.IVideoClipMotion
import com.brareto.de_duplicate.util.MediaUtils
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

internal class VideoClipMotion(
    val engine: IEngine,
    val videoClip: NvsVideoClip,
    val transformFx: NvsVideoFx,
    val idInfo: IdInfo,
    val onChangeListener: IOnMotionChangeListener? = null
) : IVideoClipMotion {

    /**
     * Only tracks the sign applied to the effect; the scaleX stored in mData is never flipped.
     */
    private var mIsMirror: Boolean = false

    /**
     * Reused outputs: canonical corners are computed into canonicalBoundList and their view-space
     * copies into boundPoints, so both lists are the same objects on every call.
     */
    private val boundPoints = mutableListOf<PointF>(
        PointF(), PointF(), PointF(), PointF()
    )
    private val canonicalBoundList = mutableListOf<PointF>(
        PointF(), PointF(), PointF(), PointF()
    )

    private var mData = KeyMoveData(0L)

    private var videoWidth = 0
    private var videoHeight = 0

    init {
        // Source pixel size, read once and used for every bounds calculation; the first argument
        // is whether the clip's video type equals 0.
        val sizePt = MediaUtils.getMediaSize(videoClip.videoType == 0, videoClip.filePath)
        videoWidth = sizePt.x
        videoHeight = sizePt.y
    }


    override fun setMirror(isMirror: Boolean) {
        if (mIsMirror != isMirror) {
            mIsMirror = isMirror
            val scaleX = transformFx.getFloatVal("Scale X")
            // Negating the current value keeps its magnitude, so mirroring twice restores the
            // original sign.
            transformFx.setFloatVal("Scale X",-scaleX)
        }
    }

    override fun isMirror(): Boolean {
        return mIsMirror
    }


    override fun loadMotionData(data: KeyMoveData) {
        transformFx.setFloatVal("Rotation", data.rotation.toDouble())
        if (isMirror()){
            transformFx.setFloatVal("Scale X", -data.scaleX.toDouble())
        }else{
            transformFx.setFloatVal("Scale X", data.scaleX.toDouble())
        }
        transformFx.setFloatVal("Scale Y", data.scaleY.toDouble())
        transformFx.setFloatVal("Trans X", data.transX.toDouble())
        transformFx.setFloatVal("Trans Y", data.transY.toDouble())
        // After loading, mData holds data.copy(), and setRotate, setScale and move mutate that
        // record in place.
        mData = data.copy()
        onChangeListener?.onChanged(this)
    }

    override fun getMotionData(): KeyMoveData {
        // Returns the live record, not a copy; changing it alters what the getters report but not
        // the effect.
        return mData
    }

    override fun getId(): IdInfo {
        return idInfo
    }

    override fun getBoundList(): List<PointF> {
        val transX = transformFx.getFloatVal("Trans X").toFloat()
        val transY = transformFx.getFloatVal("Trans Y").toFloat()
        val scaleX = transformFx.getFloatVal("Scale X").toFloat()
        val scaleY = transformFx.getFloatVal("Scale Y").toFloat()
        val rotate = transformFx.getFloatVal("Rotation").toFloat()
        // Values are read back from the effect, so a mirrored, negative Scale X reaches
        // getCanonicalLocation, which takes its absolute value.
        getCanonicalLocation(videoWidth, videoHeight, scaleX, scaleY, transX, transY, rotate)
        canonicalBoundList.forEachIndexed { index, p ->
            val pt = engine.locationTranslator.mapCanonicalToView(p)
            boundPoints[index].x = pt.x
            boundPoints[index].y = pt.y
        }
        return boundPoints
    }


    private fun getCanonicalLocation(
        srcWidth: Int,
        srcHeight: Int,
        scaleX: Float,
        scaleY: Float,
        transX: Float,
        transY: Float,
        rotate: Float
    ): List<PointF> {
        val cropInfo = CropInfo()
        val visibleSize = calVisibleSize(srcWidth, srcHeight, cropInfo)


        // abs stops a mirrored Scale X from giving a negative width; for example, a visible size
        // of 1080 x 607 at Scale X -1.5 yields a box 1620 wide.
        val realWidth = (abs(scaleX) * visibleSize.x)
        val realHeight = (abs(scaleY) * visibleSize.y)

        // 先算出未旋转时的四个顶点，再绕中心点旋转
        // 0: 左上 1: 左下 2: 右下 3: 右上

        canonicalBoundList[0].run {
            set(
                (transX - realWidth / 2), (transY + realHeight / 2)
            )
        }
        canonicalBoundList[1].run {
            set(
                (transX - realWidth / 2), (transY - realHeight / 2)
            )
        }
        canonicalBoundList[2].run {
            set(
                (transX + realWidth / 2), (transY - realHeight / 2)
            )
        }
        canonicalBoundList[3].run {
            set(
                (transX + realWidth / 2), (transY + realHeight / 2)
            )
        }

        val center = PointF(transX, transY)

        // Each corner is rotated in place about the translation point, which is the centre of the
        // box.
        for (f in canonicalBoundList) {
            pointTrans(center, f, f, rotate.toDouble())
        }
        return canonicalBoundList
    }

    /**
     * 点virtualPoint绕中心点PointContext旋转rte度，结果写入finalPoint
     *
     * @param PointContext    中心点坐标
     * @param virtualPoint    待旋转的点
     * @param finalPoint      旋转后的点
     * @param rte             旋转角度（度）
     */
    private fun pointTrans(
        PointContext: PointF,
        virtualPoint: PointF,
        finalPoint: PointF,
        rte: Double
    ) {
        // x and y are read before the point is set because callers pass the same object as both
        // virtualPoint and finalPoint.
        val x = virtualPoint.x
        val y = virtualPoint.y
        val sinAngle = sin(Math.toRadians(rte)).toFloat()
        val cosAngle = cos(Math.toRadians(rte)).toFloat()

        // This is a standard rotation: for centre (0,0), point (1,0) and 90 degrees, the result is
        // (0,1), so positive angles turn counter-clockwise when y points up.
        finalPoint.set(
            PointContext.x + ((x - PointContext.x) * cosAngle - (y - PointContext.y) * sinAngle),
            PointContext.y + ((y - PointContext.y) * cosAngle + (x - PointContext.x) * sinAngle)

        )
    }

    private fun calVisibleSize(srcWidth: Int, srcHeight: Int, cropInfo: CropInfo?): PointF {
        val dstWidth = engine.getDstWidth()
        val dstHeight = engine.getDstHeight()

        var _cropInfo = cropInfo
        if (_cropInfo == null) {
            _cropInfo = CropInfo()
        }
        val visibleCropRect = Rect(_cropInfo.realCropRect)
        var lastSrcWidth = _cropInfo.oriWidth
        var lastSrcHeight = _cropInfo.oriHeight
        // Without a crop rectangle, the full source frame is visible and serves as the reference
        // size.
        if (_cropInfo.realCropRect == null) {
            lastSrcWidth = srcWidth
            lastSrcHeight = srcHeight
            visibleCropRect[0, 0, srcWidth] = srcHeight
        }
        // Fits the source inside the output, using the width ratio unless the output is relatively
        // wider, in which case the height ratio is used. Example: for an output of 1080 x 1920 and
        // a source of 1920 x 1080, 0.5625 is not above 1.78, so scale = 1080/1920 = 0.5625 and the
        // visible size is 1080 x 607 after truncation.
        var scale = (1.0 * dstWidth) / lastSrcWidth
        if ((1.0 * dstWidth) / dstHeight > (1.0 * lastSrcWidth) / lastSrcHeight) {
            scale = (1.0 * dstHeight) / lastSrcHeight
        }
        val visibleWidth = (visibleCropRect.width() * scale).toInt()
        val visibleHeight = (visibleCropRect.height() * scale).toInt()
        return PointF(visibleWidth.toFloat(), visibleHeight.toFloat())
    }

    override fun setRotate(degree: Float) {
        // Absolute angle: mData and the effect both take the degree exactly as given.
        mData.rotation = degree
        transformFx.setFloatVal("Rotation", degree.toDouble())
        getBoundList()
        onChangeListener?.onChanged(this)
    }


    override fun setScale(scaleX: Float, scaleY: Float) {

        val lastScaleX = getScaleX()
        val lastScaleY = getScaleY()

        // Factors multiply the unsigned cached scale, and the mirror sign is applied only to the
        // effect; for example, 1.2 times 1.5 stores 1.8 in mData and writes -1.8 to the effect
        // when mirrored.
        val tempScaleX = lastScaleX * scaleX
        val tempScaleY = lastScaleY * scaleY
        val mirrorScale = if (isMirror()) -1 else 1
        transformFx.setFloatVal("Scale X", (tempScaleX * mirrorScale).toDouble())
        transformFx.setFloatVal("Scale Y", tempScaleY.toDouble())

        mData.scaleX = tempScaleX
        mData.scaleY = tempScaleY
        getBoundList()
        onChangeListener?.onChanged(this)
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

    override fun move(dx: Float, dy: Float) {
        // Mapping both the view origin and the delta, then subtracting, cancels the constant
        // offset of the view-to-canonical mapping and leaves the drag in canonical units, which is
        // added to the effect's current translation.
        val zeroPt = engine.locationTranslator.mapViewToCanonical(PointF(0f, 0f))
        val pt = engine.locationTranslator.mapViewToCanonical(PointF(dx, dy))
        mData.transX = (transformFx.getFloatVal("Trans X") + pt.x - zeroPt.x).toFloat()
        mData.transY = (transformFx.getFloatVal("Trans Y") + pt.y - zeroPt.y).toFloat()
        transformFx.setFloatVal("Trans X", mData.transX.toDouble())
        transformFx.setFloatVal("Trans Y", mData.transY.toDouble())
        getBoundList()
        onChangeListener?.onChanged(this)
    }

}
