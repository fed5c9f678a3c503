/*
 * Blurs a list of clips by appending one regional Gaussian blur effect to each clip at
 * construction and pushing every later radius or feather change to all of them. Radius and feather
 * are cached in fields, and the getters return those cached values rather than reading them from
 * the effects.
 */
package com.brareto.ms_compose.impl.base

import com.meicam.sdk.NvsVideoClip
import com.meicam.sdk.NvsVideoFx
import com.brareto.ms_compose.intef.base.IBlurAction

class BlurClipImpl(
    val clipList: List<NvsVideoClip>
) : IBlurAction {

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
     * 模糊滤镜
     */
    private val blurFxList: MutableList<NvsVideoFx> = mutableListOf()

    init {
        clipList.forEach {
            // Each effect starts with radius 0, so the clips show no blur until a setter is
            // called.
            val blurFx = it.appendBuiltinFx("Gaussian Blur")
            blurFx.isRegional = true
            blurFx.setFloatVal("Radius", blurRadius.toDouble())
            blurFx.setBooleanVal("Region Fixed Feather Width", true)
            blurFx.regionalFeatherWidth = blurFeatherWidth
            blurFxList.add(blurFx)
        }
    }

    override fun setShowRange(inPointMs: Long, outPointMs: Long) {
        //模糊效果挂在各个clip上，这里不处理显示范围
    }

    override fun setBlurRadius(radius: Float) {
        blurRadius = radius
        blurFxList.forEach {
            it.setFloatVal("Radius", radius.toDouble())
        }
    }

    override fun setBlurFeather(feather: Float) {
        blurFeatherWidth = feather
        blurFxList.forEach {
            it.regionalFeatherWidth = feather
        }
    }

    override fun setBlurPercent(percent: Float) {
        // Percent is scaled by maxBlur, so 0.4 gives a radius of 100.
        blurRadius = percent * maxBlur
        blurFxList.forEach {
            it.setFloatVal("Radius", blurRadius.toDouble())
        }
    }

    override fun getBlurRadius(): Float {
        return blurRadius
    }

    override fun getBlurFeather(): Float {
        return blurFeatherWidth
    }

}
