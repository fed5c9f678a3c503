/*
 * Blur element that works in one of two modes, chosen by the companion type codes. Each mode has
 * its own strength setter, and its transform is exposed through getMotionParams. Its state
 * round-trips through MaSaiKeBlurData.
 */
package com.brareto.de_duplicate.engine.intef.ele

import com.brareto.de_duplicate.engine.bean.MaSaiKeBlurData
import com.brareto.de_duplicate.engine.intef.base.IEleUiStatus
import com.brareto.de_duplicate.engine.intef.base.motion.IMotionParams

public interface IMskAndBlur : IEleCommon {

    /**
     * Integer codes used by getType and setType: Type_GaussBlur is 0 and Type_MaSaiKe is 1.
     */
    companion object{
        public val Type_GaussBlur = 0
        public val Type_MaSaiKe = 1
    }

    fun getData(): MaSaiKeBlurData
    fun getUiStatus(): IEleUiStatus
    fun loadMaSaiKeBlurData(data: MaSaiKeBlurData)
    fun getType(): Int
    fun setType(type: Int)
    fun setMaSaiKeLevel(level: Float)
    fun setBlurRadius(radius: Float)
    fun setBlurFeather(feather: Float)
    fun setApplyAll(flag: Boolean)
    fun getMotionParams(): IMotionParams

    fun refreshSet()
}
