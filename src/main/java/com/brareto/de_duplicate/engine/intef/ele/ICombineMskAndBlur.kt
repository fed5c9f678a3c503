/*
 * Declares a combined blur element with an IdInfo, an optional time axis, optional motion params
 * and MaSaiKeBlurData that it can load or return. Its setters choose the type and adjust radius,
 * feather and level.
 */
package com.brareto.de_duplicate.engine.intef.ele

import com.brareto.de_duplicate.engine.bean.MaSaiKeBlurData
import com.brareto.de_duplicate.engine.intef.base.IAxis
import com.brareto.de_duplicate.engine.intef.base.IMotionParams
import com.brareto.de_duplicate.model.IdInfo

interface ICombineMskAndBlur {
    /**
     * Integer values for setType, where 0 and 1 select the two blur types.
     */
    companion object {
        /**普通高斯模糊*/
        val Type_GaussBlur = 0

        /**马赛克*/
        val Type_MaSaiKe = 1
    }

    fun getIdInfo(): IdInfo

    /**效果 - 时间轴*/
    fun getTimeAxis(): IAxis?

    /**位置、大小、角度*/
    fun getMotionParams(): IMotionParams?
    open fun getElementData(): MaSaiKeBlurData?

    open fun loadMaSaiKeBlurData(data: MaSaiKeBlurData)

    open fun setApplyAll(apply: Boolean)

    /**正在使用的模糊类型*/
    open fun setType(type: Int)

    open fun setBlurRadius(value: Float)

    open fun setBlurFeather(value: Float)

    open fun setMaSaiKeLevel(value: Float)

    open fun delete()

    open fun refreshSet()
}
