/*
 * Picture-in-picture element that exposes a transform, a fixed video crop and an ordering helper.
 * Its state round-trips through PipData, and it can be applied to all clips and refreshed.
 */
package com.brareto.de_duplicate.engine.intef.ele

import com.brareto.de_duplicate.engine.bean.PipData
import com.brareto.de_duplicate.engine.intef.base.IVideoCropAction
import com.brareto.de_duplicate.engine.intef.base.motion.IMotionParams

public interface IPip : IEleCommon {
    fun getMotionParams(): IMotionParams
    fun getFixVideoCrop(): IVideoCropAction
    fun getData(): PipData
    fun loadData(data: PipData)
    fun getEleSortSupport(): IEleSort
    // 设置透明度 0 - 1
    fun setAlpha(alpha: Float)
    fun setApplyAll(flag: Boolean)
    fun refreshSet()
}
