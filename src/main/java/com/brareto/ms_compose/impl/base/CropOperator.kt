/*
 * Crops a video clip with one raw Crop effect, created on the first setCropInfo call and reused
 * after that. Each call stores the normalized rectangle in mCropArea and rewrites the effect's
 * bounds in pixels.
 */
package com.brareto.ms_compose.impl.base

import android.graphics.RectF
import com.meicam.sdk.NvsVideoClip
import com.meicam.sdk.NvsVideoFx

class CropOperator(val videoClip: NvsVideoClip) {
    var mCropArea: RectF? = null

    private var mCropperVideoFx: NvsVideoFx? = null

    fun setCropInfo(renderModel: RectF, videoWidth: Int, videoHeight: Int) {
        mCropArea = renderModel
        var cropperVideoFx = mCropperVideoFx
        if (null == cropperVideoFx) {
            cropperVideoFx = videoClip.appendRawBuiltinFx("Crop")
        }
        cropperVideoFx!!.setAttachment("Mask_TYPE", "CROP")
        cropperVideoFx.setStringVal("cropperRatio", "free")
        cropperVideoFx.isFilterMask = false

        // These half sizes centre the coordinates. With width 1920, a left of 0.25 becomes 960 ×
        // (0.5 − 1) = −480. With height 1080, a top of 0.25 becomes 540 × (−0.5 + 1) = 270, so y
        // grows upwards.
        val x = videoWidth / 2.0f
        val y = videoHeight / 2.0f

        // 将0～1的相对坐标映射为以画面中心为原点的像素坐标
        cropperVideoFx.setFloatVal(
            "Bounding Left",
            (x * (2 * renderModel.left - 1.0f)).toDouble()
        )
        cropperVideoFx.setFloatVal(
            "Bounding Top",
            (y * (-2 * renderModel.top + 1.0f)).toDouble()
        )
        cropperVideoFx.setFloatVal(
            "Bounding Right",
            (x * (2 * renderModel.right - 1.0f)).toDouble()
        )
        cropperVideoFx.setFloatVal(
            "Bounding Bottom",
            (y * (-2 * renderModel.bottom + 1.0f)).toDouble()
        )
        mCropperVideoFx = cropperVideoFx
    }

}
