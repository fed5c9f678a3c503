/*
 * Applies move, scale, rotation and mirror to a video clip by writing transform values to each of
 * its NvsFx effects. It also keeps the static transform in mData and the full motion data, with
 * keyframe lists, in mMotionData. Every write goes to all effects, but every read of the live
 * transform comes from the first effect only. Rotation and Trans Y are stored negated in the
 * effects, and the mirror sign lives only in the effects' Scale X. After each change the corner
 * bounds are recomputed in canonical space, mapped to view space, and the listener is notified.
 */
package com.brareto.ms_compose.impl.motion

import android.graphics.PointF
import android.graphics.Rect

import com.meicam.sdk.NvsFx
import com.brareto.ms_compose.bean.CropInfo
import com.brareto.ms_compose.bean.EleMotionData
import com.brareto.ms_compose.bean.IdInfo
import com.brareto.ms_compose.bean.KeyMotionData
import com.brareto.ms_compose.intef.IMeiSheCompose
import com.brareto.ms_compose.intef.motion.IKeyFrameMotion
import com.brareto.ms_compose.intef.motion.IOnMotionChangeListener
import com.brareto.ms_compose.intef.motion.IVideoClipMotion
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

/**
 *  视屏轨道动画
 *  缩放、移动、镜像等
 */
class VideoClipMotion(
    val engine: IMeiSheCompose,
    val videoWidth: Int,
    val videoHeight: Int,
    val videoFxList: List<NvsFx>,
    val idInfo: IdInfo,
    val onChangeListener: IOnMotionChangeListener? = null
) : IVideoClipMotion {
    /**
     * Read by move, setMirror and getBoundList as the source of the live transform. Construction
     * throws if videoFxList is empty.
     */
    private val firstTransformFx = videoFxList[0]
    /**
     * Holds the four corners in view coordinates. The corner objects are updated in place, so
     * every getBoundList call returns this same list.
     */
    private var boundList = mutableListOf<PointF>()
    /**
     * Holds the four corners in canonical coordinates, reused as scratch space by
     * getCanonicalLocation.
     */
    private var canonicalBoundList = mutableListOf<PointF>()
    /**
     * Holds the static transform with rotation and Trans Y in their unnegated sign, and scale
     * without the mirror sign. After loadMotionData it is the same object as
     * mMotionData.keyMotionData.
     */
    private var mData = KeyMotionData(0L)
    private var mKeyOperator: IKeyFrameMotion? = null
    private var mMotionData = EleMotionData(mData)
    private var mIsMirror = false

    /**
     * Both lists need exactly four points, because the corner code writes indexes 0 to 3 without
     * adding any.
     */
    init {
        boundList.add(PointF())
        boundList.add(PointF())
        boundList.add(PointF())
        boundList.add(PointF())
        canonicalBoundList.add(PointF())
        canonicalBoundList.add(PointF())
        canonicalBoundList.add(PointF())
        canonicalBoundList.add(PointF())
    }

    /**
     * Acts only when the state changes, so repeated calls do not flip back and forth. It negates
     * the first effect's current Scale X and leaves mData.scaleX unsigned.
     */
    override fun setMirror(isMirror: Boolean) {
        if (mIsMirror != isMirror) {
            mIsMirror = isMirror
            val scaleX = firstTransformFx.getFloatVal("Scale X")
            videoFxList.forEach {
                it.setFloatVal("Scale X", -scaleX)
            }
        }
    }

    override fun isMirror() = mIsMirror

    /**
     * Deep-copies the input, so the caller's later edits do not reach this clip. Null keyframe
     * lists are skipped, which leaves the operator's previous lists in place. The operator is
     * created on first use by getKeyMotionOperator.
     */
    override fun loadMotionData(allMotion: EleMotionData) {
        mMotionData = allMotion.copyDepth()
        mData = mMotionData.keyMotionData
        videoFxList.forEach {
            //属性设置
            it.setFloatVal("Rotation", -mData.rotation.toDouble())
            if (isMirror()) {
                it.setFloatVal("Scale X", -mData.scaleX.toDouble())
            } else {
                it.setFloatVal("Scale X", mData.scaleX.toDouble())
            }
            it.setFloatVal("Scale Y", mData.scaleY.toDouble())
            it.setFloatVal("Trans X", mData.transX.toDouble())
            it.setFloatVal("Trans Y", -mData.transY.toDouble())
        }

        //关键帧
        mMotionData.keyMotionList?.let { list ->
            getKeyMotionOperator().setKeyList(list)
        }
        mMotionData.keyScaleList?.let { list ->
            getKeyMotionOperator().setKeyScaleList(list)
        }
        mMotionData.keyTransList?.let { list ->
            getKeyMotionOperator().setKeyTransList(list)
        }
        mMotionData.keyRotationList?.let { list ->
            getKeyMotionOperator().setKeyRotationList(list)
        }
        mMotionData.keyAlphaList?.let { list ->
            getKeyMotionOperator().setKeyAlphaList(list)
        }
        onChangeListener?.onChanged(this)
    }

    /**
     * Refreshes the keyframe lists from the operator. If no operator has been created yet, the
     * lists become null. It returns the internal object, not a copy, so changes made to it change
     * mMotionData.
     */
    override fun getMotionData(): EleMotionData {
        mMotionData.keyMotionList = mKeyOperator?.getKeyList()
        mMotionData.keyScaleList = mKeyOperator?.getKeyScaleList()
        mMotionData.keyTransList = mKeyOperator?.getKeyTransList()
        mMotionData.keyRotationList = mKeyOperator?.getKeyRotationList()
        mMotionData.keyAlphaList = mKeyOperator?.getKeyAlphaList()
        return mMotionData
    }

    override fun getId(): IdInfo {
        return idInfo
    }

    /**
     * Creates a VideoFxKeyFrameMotion on the same effects the first time it is needed, then
     * returns the cached instance.
     */
    override fun getKeyMotionOperator(): IKeyFrameMotion {
        return mKeyOperator ?: VideoFxKeyFrameMotion(videoFxList).also {
            mKeyOperator = it
        }
    }

    /**
     * Uses the raw values from the first effect, so rotation and Trans Y keep their stored signs.
     * The canonical corners are written into canonicalBoundList, and each one is then mapped to
     * view space.
     */
    override fun getBoundList(): MutableList<PointF> {
        val tx = firstTransformFx.getFloatVal("Trans X").toFloat()
        val ty = firstTransformFx.getFloatVal("Trans Y").toFloat()
        val sx = firstTransformFx.getFloatVal("Scale X").toFloat()
        val sy = firstTransformFx.getFloatVal("Scale Y").toFloat()
        val rotate = firstTransformFx.getFloatVal("Rotation").toFloat()
        getCanonicalLocation(videoWidth, videoHeight, sx, sy, tx, ty, rotate)
        canonicalBoundList.forEachIndexed { index, canonic ->
            engine.getLocationTranslator().mapCanonicalToView(canonic).let { view ->
                boundList[index].x = view.x
                boundList[index].y = view.y
            }
        }
        return boundList
    }

    //获取原始位置
    private fun getCanonicalLocation(
        videoWidth: Int,
        videoHeight: Int,
        scaleX: Float,
        scaleY: Float,
        transX: Float,
        transY: Float,
        rotate: Float,
    ): MutableList<PointF> {
        val visible = calVisibleSize(videoWidth, videoHeight)
        val wholeWidth = visible.x
        val wholeHeight = visible.y

        // abs drops the mirror sign, so a mirrored clip keeps a positive width.
        val realWidth = wholeWidth * abs(scaleX)
        val realHeight = wholeHeight * abs(scaleY)

        //原始
        canonicalBoundList[0].set(
            transX - realWidth / 2F, transY + realHeight / 2F
        )
        canonicalBoundList[1].set(
            transX - realWidth / 2F, transY - realHeight / 2F
        )
        canonicalBoundList[2].set(
            transX + realWidth / 2F, transY - realHeight / 2F
        )
        canonicalBoundList[3].set(
            transX + realWidth / 2F, transY + realHeight / 2F
        )

        //角度获取
        val center = PointF(transX, transY)
        canonicalBoundList.forEach {
            pointTrans(
                center,
                it,
                it,
                rotate.toDouble()
            )
        }
        return canonicalBoundList
    }

    //点位角度旋转
    private fun pointTrans(pointCenter: PointF, transPoint: PointF, out: PointF, angle: Double) {
        val x = transPoint.x
        val y = transPoint.y
        val sinA = sin(Math.toRadians(angle)).toFloat()
        val cosA = cos(Math.toRadians(angle)).toFloat()
        out.set(
            pointCenter.x + (x - pointCenter.x) * cosA - (y - pointCenter.y) * sinA,
            pointCenter.y + (y - pointCenter.y) * cosA + (x - pointCenter.x) * sinA
        )
    }

    /**
     * Fits the video into the output size, using width unless the output is wider in aspect than
     * the video. Example: output 1080x1920 and video 1920x1080 give scale 1080/1920 = 0.5625 and a
     * visible size of 1080x607.
     */
    private fun calVisibleSize(videoWidth: Int, videoHeight: Int, cropInfo: CropInfo? = null): PointF {
        val dstWidth = engine.getDstWidth()
        val dstHeight = engine.getDstHeight()
        val crop = cropInfo ?: CropInfo()
        val cropRect = Rect(crop.realCropRect)
        var realVideoWidth = crop.oriWidth
        var realVideoHeight = crop.oriHeight

        // With no crop rectangle, the whole video is used as both the crop and the original size.
        if (crop.realCropRect == null) {
            cropRect.set(0, 0, videoWidth, videoHeight)
            realVideoWidth = videoWidth
            realVideoHeight = videoHeight
        }
        var scale = dstWidth * 1.0 / realVideoWidth
        if (dstWidth * 1.0 / dstHeight > realVideoWidth * 1.0 / realVideoHeight) {
            scale = dstHeight * 1.0 / realVideoHeight
        }
        val visibleWidth = (cropRect.width() * scale).toInt()
        val visibleHeight = (cropRect.height() * scale).toInt()
        return PointF(visibleWidth.toFloat(), visibleHeight.toFloat())
    }

    /**
     * getBoundList is called for its side effect of refreshing boundList before the listener reads
     * it.
     */
    override fun setRotate(degree: Float) {
        mData.rotation = degree
        videoFxList.forEach {
            it.setFloatVal("Rotation", -degree.toDouble())
        }
        getBoundList()
        onChangeListener?.onChanged(this)
    }

    override fun setScale(scaleX: Float, scaleY: Float) {
        mData.scaleX = scaleX
        mData.scaleY = scaleY
        // The mirror sign is applied only to the effects, so getScaleX returns the unsigned value.
        val mirror = if (isMirror()) -1 else 1
        videoFxList.forEach {
            it.setFloatVal("Scale X", mirror * scaleX.toDouble())
            it.setFloatVal("Scale Y", scaleY.toDouble())
        }
        getBoundList()
        onChangeListener?.onChanged(this)
    }

    override fun setMove(engineX: Float, engineY: Float) {
        mData.transX = engineX
        mData.transY = engineY
        videoFxList.forEach {
            it.setFloatVal("Trans X", mData.transX.toDouble())
            it.setFloatVal("Trans Y", -mData.transY.toDouble())
        }
        getBoundList()
        onChangeListener?.onChanged(this)
    }

    override fun getMoveX(): Float {
        return mData.transX
    }

    override fun getMoveY(): Float {
        return mData.transY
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

    /**
     * Turns the view delta into a canonical delta by mapping two view points and subtracting them.
     * Example: effect Trans Y 100 and canonical dy 20 give mData.transY -120, which is written
     * back as 120.
     */
    override fun move(dx: Float, dy: Float) {
        val start = engine.getLocationTranslator().mapViewToCanonical(PointF(0F, 0F))
        val end = engine.getLocationTranslator().mapViewToCanonical(PointF(dx, dy))
        mData.transX = (firstTransformFx.getFloatVal("Trans X") + end.x - start.x).toFloat()
        mData.transY = -(firstTransformFx.getFloatVal("Trans Y") + end.y - start.y).toFloat()
        videoFxList.forEach {
            it.setFloatVal("Trans X", mData.transX.toDouble())
            it.setFloatVal("Trans Y", -mData.transY.toDouble())
        }
        getBoundList()
        onChangeListener?.onChanged(this)
    }
}
