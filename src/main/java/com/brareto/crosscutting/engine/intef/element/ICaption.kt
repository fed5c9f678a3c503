/*
 * Caption element: static style through baseParam, motion through motionParams, an apply-all
 * switch, and CaptionDraftData save or load.
 */
package com.brareto.crosscutting.engine.intef.element

import com.brareto.crosscutting.engine.bean.CaptionDraftData
import com.brareto.crosscutting.engine.intef.base.ICaptionBaseParam
import com.brareto.crosscutting.engine.intef.motion.IMotionParams

interface ICaption : IEleCommon {
    val baseParam: ICaptionBaseParam
    val motionParams: IMotionParams

    fun setApplyAll(bApply: Boolean)

    val data: CaptionDraftData

    fun loadData(data: CaptionDraftData)

    fun onTotalTimeChanged()
}
