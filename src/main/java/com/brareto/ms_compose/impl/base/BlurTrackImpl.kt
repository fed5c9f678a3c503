/*
 * Blurs a span of a video track with a single track-level Gaussian blur effect, created in the
 * constructor from inPointMs to outPointMs. Each setter updates the cached radius or feather and
 * the effect together, and the getters return the cached values. setShowRange moves the effect's
 * span.
 */
package com.brareto.ms_compose.impl.base

import com.meicam.sdk.NvsTrackVideoFx
import com.meicam.sdk.NvsVideoTrack
import com.brareto.ms_compose.intef.base.IBlurAction

class BlurTrackImpl(
    val videoTrack: NvsVideoTrack,
    val inPointMs: Long,
    val outPointMs: Long
) :
    IBlurAction {
    private val maxBlur = 250f

    /**
     * 模糊feather
     */
    private var blurFeatherWidth = 0f

    /**
     * 当前模糊半径
     */
    private var blurRadius = 0f

    /**
     * 轨道模糊滤镜
     */
    private var mBlurFx: NvsTrackVideoFx

    init {
        // Start and duration are passed in µs, and the duration is outPointMs minus inPointMs.
        mBlurFx = videoTrack.addBuiltinTrackVideoFx(
            inPointMs * 1000,
            (outPointMs - inPointMs) * 1000,
            "Gaussian Blur"
        )
        mBlurFx.isRegional = true
        mBlurFx.setFloatVal("Radius", blurRadius.toDouble())
        mBlurFx.setBooleanVal("Region Fixed Feather Width", true)
        mBlurFx.regionalFeatherWidth = blurFeatherWidth
    }

    override fun setShowRange(inPointMs: Long, outPointMs: Long) {
        // The order keeps in before out. For a current span of 1000–2000 ms and a new one of
        // 3000–4000 ms, the new in point of 3,000,000 µs is not below the current out of 2,000,000
        // µs, so out moves first.
        if (inPointMs * 1000 < mBlurFx.outPoint) {
            mBlurFx.changeInPoint(inPointMs * 1000)
            mBlurFx.changeOutPoint(outPointMs * 1000)
        } else {
            mBlurFx.changeOutPoint(outPointMs * 1000)
            mBlurFx.changeInPoint(inPointMs * 1000)
        }
    }

    override fun setBlurRadius(radius: Float) {
        blurRadius = radius
        mBlurFx.setFloatVal("Radius", radius.toDouble())
    }

    override fun setBlurFeather(feather: Float) {
        blurFeatherWidth = feather
        mBlurFx.regionalFeatherWidth = feather
    }

    override fun setBlurPercent(percent: Float) {
        blurRadius = percent * maxBlur
        mBlurFx.setFloatVal("Radius", blurRadius.toDouble())
    }

    override fun getBlurRadius(): Float {
        return blurRadius
    }

    override fun getBlurFeather(): Float {
        return blurFeatherWidth
    }

}
