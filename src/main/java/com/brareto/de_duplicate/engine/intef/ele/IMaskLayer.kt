/*
 * Mask element tied to a host. MaskType, feather width and reversal configure it; getMaskInfo and
 * getHostMotion expose the mask settings and the host's KeyMoveData. Its state round-trips through
 * MaskEleData.
 */
package com.brareto.de_duplicate.engine.intef.ele

import com.brareto.de_duplicate.engine.bean.KeyMoveData
import com.brareto.de_duplicate.engine.bean.MaskEleData
import com.brareto.de_duplicate.engine.bean.MaskSetParams
import com.brareto.de_duplicate.engine.intef.MaskType

public interface IMaskLayer : IEleCommon {

    fun getMaskType(): MaskType
    fun setMaskType(maskType: MaskType)
    fun getData(): MaskEleData
    fun loadData(data: MaskEleData)
    fun getMaskInfo(): MaskSetParams
    fun getHostMotion(): KeyMoveData
    // 手动应用蒙版
    fun applyMaskInfo()

    fun setFeatherWidth(radius: Float)

    /**
     * Takes no argument, so the caller cannot pass a target state.
     */
    fun setReverse()
}
