/*
 * One element that is either Gaussian blur or mosaic, chosen by type, with motion parameters, a UI
 * status holder, level settings and MaSaiKeBlurData save or load.
 */
package com.brareto.crosscutting.engine.intef.element

import com.brareto.crosscutting.engine.bean.MaSaiKeBlurData
import com.brareto.crosscutting.engine.intef.IEleUiStatus
import com.brareto.crosscutting.engine.intef.motion.IMotionParams

/**
 * 高斯模糊或者马赛克 的统一管理
 */
interface IMskAndBlur : IEleCommon {
    val data: MaSaiKeBlurData
    //获得动画属性管理器
    val motionParams: IMotionParams
    val uiStatus: IEleUiStatus

    var type: Int

    fun refreshSet()

    fun setApplyAll(bApply: Boolean)

    /**
     * 设置高斯模糊的模糊等级
     * @param radius 模糊等级
     */
    fun setBlurRadius(radius: Float)

    /**
     * 设置模糊的边缘等级
     * @param feather 边缘等级
     */
    fun setBlurFeather(feather: Float)

    fun setMaSaiKeLevel(level: Float)

    fun loadMaSaiKeBlurData(data: MaSaiKeBlurData)

    /**
     * These are plain vals, not const, so Java reaches them through the Companion getters rather
     * than as static fields.
     */
    companion object {
        val Type_GaussBlur: Int = 0 // Gaussian
        val Type_MaSaiKe: Int = 1
    }
}
