/*
 * Adjustment element whose settings round-trip through AdjustData. It can be applied to all clips
 * and reacts to changes in total time.
 */
package com.brareto.de_duplicate.engine.intef.ele

import com.brareto.de_duplicate.engine.bean.AdjustData

public interface IAdjust : IEleCommon {

    fun setApplyAll(flag: Boolean)
    fun getData(): AdjustData
    fun loadData(data: AdjustData)
    fun onTotalTimeChanged()
}
