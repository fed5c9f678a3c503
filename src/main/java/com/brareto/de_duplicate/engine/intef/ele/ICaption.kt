/*
 * Caption element whose output state round-trips through CaptionDraftData. For editing,
 * getBaseParam and getMotionParams expose its base parameters and its transform, and
 * onTotalTimeChanged is called when the length changes.
 */
package com.brareto.de_duplicate.engine.intef.ele

import com.brareto.de_duplicate.engine.bean.CaptionDraftData
import com.brareto.de_duplicate.engine.intef.base.ICaptionBaseParam
import com.brareto.de_duplicate.engine.intef.base.motion.IMotionParams

public interface ICaption : IEleCommon {

    fun setApplyAll(flag: Boolean)
    // ------------ 输出相关
    fun getData(): CaptionDraftData
    fun loadData(data: CaptionDraftData)

    // -------------- 界面调整相关
    fun getBaseParam(): ICaptionBaseParam
    // 运动属性
    fun getMotionParams(): IMotionParams
    // 字幕当前文件块的总时间变化
    fun onTotalTimeChanged()
}
