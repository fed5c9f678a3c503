/*
 * Applies the alpha, loop duration and interval picked in a parameter dialog to a loop effect,
 * then previews the effect and redraws its bar in the timeline thumbnails.
 */
package com.brareto.de_duplicate.activity

import com.brareto.de_duplicate.activity.dlg.effect.EffectParamSetDlg
import com.brareto.de_duplicate.engine.intef.ele.ILoopEffect

class LoopEffectParamListener constructor(
    private val ele: ILoopEffect,
    private val act: DupTimeLineAct
) : EffectParamSetDlg.Companion.IEffectParamListener {
    override fun onSelect(data: EffectParamSetDlg.Companion.EffectParamData) {
        ele.setAlpha(data.alpha)
        ele.setLoopParam(data.durationS, data.intervalS)
        act.previewEffect(ele)
        act.mCenterThumbs.refreshBarItemView(ele.getUniqId().id)
    }

}
