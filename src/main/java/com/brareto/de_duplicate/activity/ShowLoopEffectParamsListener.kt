/*
 * Connects the parameter dialog to an existing loop effect. Each selection applies alpha, duration
 * and interval at once and refreshes the preview and the bar item. Cancel reloads the loop data
 * held in preHistoryData, and confirm records a ChangeParamsStep built from that same snapshot.
 */
package com.brareto.de_duplicate.activity

import com.brareto.de_duplicate.activity.dlg.effect.EffectParamSetDlg
import com.brareto.de_duplicate.activity.history.HistoryEleData
import com.brareto.de_duplicate.activity.history.step.ChangeParamsStep
import com.brareto.de_duplicate.engine.intef.ele.ILoopEffect
import kotlin.jvm.internal.Ref

class ShowLoopEffectParamsListener(
    private val ele: ILoopEffect,
    private val act:DupTimeLineAct,
    private val preHistoryData:Ref.ObjectRef<HistoryEleData>,
): EffectParamSetDlg.Companion.IEffectParamListener{
    override fun onSelect(data: EffectParamSetDlg.Companion.EffectParamData) {
        ele.setAlpha(data.alpha)
        ele.setLoopParam(data.durationS, data.intervalS)
        act.previewEffect(ele)
        act.mCenterThumbs.refreshBarItemView(ele.getUniqId().id)
    }

    // Restore the loop data captured before the dialog was opened
    override fun onCancel() {
        preHistoryData.element.loopEffectData?.let {
            ele.loadLoopData(it)
        }
    }

    override fun onConfirm() {
        // A step is added on every confirm, even if onSelect never ran.
        act.mHistoryController.addStep(ChangeParamsStep(preHistoryData.element, ele.getUniqId()))
    }
}
