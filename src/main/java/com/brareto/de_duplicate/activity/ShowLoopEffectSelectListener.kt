/*
 * Drives the special-effect picker for a loop effect, either creating a new one (selEle null) or
 * editing an existing one. The Ref holders are shared with the caller, so tempEle and tempLoopData
 * persist across repeated onSelect calls, and hasChanged accumulates until the dialog closes.
 * onSelect adds or replaces the effect, and onChangeParams applies alpha and loop timing.
 * onConfirm or onCancel then ends the session: new elements are recorded with AddEleStep or
 * deleted, while edited ones get a ChangeParamsStep or are restored from oldLoopData.
 */
package com.brareto.de_duplicate.activity

import com.brareto.de_duplicate.activity.dlg.effect.EffectParamSetDlg
import com.brareto.de_duplicate.activity.dlg.effect.SpecialEffectDlg
import com.brareto.de_duplicate.activity.history.HistoryEleData
import com.brareto.de_duplicate.activity.history.step.AddEleStep
import com.brareto.de_duplicate.activity.history.step.ChangeParamsStep
import com.brareto.de_duplicate.engine.bean.EffectData
import com.brareto.de_duplicate.engine.bean.LoopEffectData
import com.brareto.de_duplicate.engine.intef.ele.ILoopEffect
import kotlin.jvm.internal.Ref

class ShowLoopEffectSelectListener(
    private val hasChanged: Ref.BooleanRef,
    private val tempEle: Ref.ObjectRef<ILoopEffect?>,
    private val tempLoopData: Ref.ObjectRef<LoopEffectData?>,
    private val act: DupTimeLineAct,
    private val selEle: ILoopEffect?,
    private val preHistoryData:Ref.ObjectRef<HistoryEleData?>,
    private val oldLoopData:Ref.ObjectRef<LoopEffectData?>
):SpecialEffectDlg.ISpecialEffectSelectedListener{
    override fun onSelect(data: SpecialEffectDlg.Companion.SelectEffectItem) {
        hasChanged.element = true
        tempEle.element.let {
            if (it == null) {
                // First selection: create a new loop effect with default params
                val defaultParam = EffectParamSetDlg.Companion.EffectParamData()
                // The element starts at a time chosen by the view model for a 3000 ms clip and
                // spans 3000 ms; for example, a start of 12000 gives inPointMs 12000 and
                // outPointMs 15000.
                tempLoopData.element = LoopEffectData(
                    itemData = EffectData(
                        data.name,
                        data.seid,
                        data.assetZip,
                        defaultParam.alpha,
                        packageUrl = data.packageUrl
                    ),
                    durationS = defaultParam.durationS,
                    intervalS = defaultParam.intervalS,
                    inPointMs = act.mViewModel.autoCreateEleStartTime(3000L),
                    outPointMs = 3000 + act.mViewModel.autoCreateEleStartTime(3000L)
                )
                // Storing the returned element in tempEle makes later selections take the replace
                // branch instead of creating another effect.
                tempEle.element = act.mEngine.colorFxGroup.addLoopEffect(
                    tempLoopData.element!!
                )
                tempEle.element?.let { item ->
                    act.mCenterThumbs.addLoopEffectView(item)
                    act.previewEffect(item)
                }
            } else {
                // Later selections replace the effect, keeping its alpha
                val alpha = tempLoopData.element!!.itemData.alpha
                tempEle.element?.replace(
                    EffectData(
                        data.name,
                        data.seid,
                        data.assetZip,
                        alpha,
                        packageUrl = data.packageUrl
                    )
                )
                // The bar item is refreshed by the element's id so it shows the replaced effect.
                act.mCenterThumbs.refreshBarItemView(tempEle.element!!.getUniqId().id)
                act.previewEffect(tempEle.element!!)
            }
        }
    }

    override fun onChangeParams(param: EffectParamSetDlg.Companion.EffectParamData) {
        tempEle.element?.let {
            // setLoopParam reports whether duration or interval changed; an alpha-only change
            // marks hasChanged, so cancel and confirm see it, but does not refresh the bar.
            val hasChanged = it.setLoopParam(
                param.durationS,
                param.intervalS
            )
            if (it.getAlpha() != param.alpha) this.hasChanged.element = true
            it.setAlpha(param.alpha)
            if (hasChanged) {
                this.hasChanged.element = true
                act.mCenterThumbs.refreshBarItemView(it.getUniqId().id)
            }
            act.previewEffect(tempEle.element!!)
        }
    }

    override fun onConfirm() {
        // A newly created element is recorded as an addition whether or not hasChanged is set. An
        // existing element needs both a change and a pre-edit snapshot, otherwise no step is
        // added.
        if (selEle == null && tempEle.element != null) {
            act.mHistoryController.addStep(
                AddEleStep(
                    tempEle.element!!.getUniqId()
                )
            )
        } else if (selEle != null && hasChanged.element && preHistoryData.element != null) {
            act.mHistoryController.addStep(
                ChangeParamsStep(
                    preHistoryData.element!!,
                    selEle.getUniqId(),
                    "替换"
                )
            )
        }
    }

    override fun onCancel() {
        // For a new element, cancel deletes it, removes its bar item and refreshes the engine. For
        // an existing one, oldLoopData is loaded back and its bar item refreshed.
        if (selEle == null && tempEle.element != null) {
            tempEle.element!!.delete()
            act.mCenterThumbs.removeBarItemView(tempEle.element!!.getUniqId())
            act.mEngine.refresh()
        } else if (selEle != null && hasChanged.element && oldLoopData.element != null) {
            selEle.loadLoopData(oldLoopData.element!!)
            act.mCenterThumbs.refreshBarItemView(selEle.getUniqId().id)
        }
    }
}
