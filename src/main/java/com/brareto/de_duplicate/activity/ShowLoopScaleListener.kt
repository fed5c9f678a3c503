/*
 * Connects the over-scale dialog to a loop-scale element held in preObj, which must already be set
 * when the dialog calls back. onSelect converts the dialog's values, applies them, refreshes the
 * bar and engine, and sets isDataChanged. A null selEle marks a newly created element: confirm
 * records it as added and cancel deletes it. Otherwise both confirm and cancel record a
 * ChangeParamsStep when something changed.
 */
package com.brareto.de_duplicate.activity

import com.brareto.de_duplicate.activity.dlg.OverScaleDlg
import com.brareto.de_duplicate.activity.history.HistoryEleData
import com.brareto.de_duplicate.activity.history.step.AddEleStep
import com.brareto.de_duplicate.activity.history.step.ChangeParamsStep
import com.brareto.de_duplicate.engine.intef.ele.ILoopScale
import kotlin.jvm.internal.Ref

class ShowLoopScaleListener(
    private val preObj: Ref.ObjectRef<ILoopScale?>,
    private val act:DupTimeLineAct,
    private val isDataChanged: Ref.BooleanRef,
    private val selEle: Ref.ObjectRef<ILoopScale?>,
    private val preHistoryData: Ref.ObjectRef<HistoryEleData?>
): OverScaleDlg.Companion.IParamListener{
    override fun onSelect(data: OverScaleDlg.Companion.ParamData) {
        // saleMax is divided by 100, so 150 becomes a scale of 1.5F; continueS and intervalS are
        // only converted to Float.
        preObj.element!!.setLoopParam(
            data.saleMax.toFloat() / 100F,
            data.continueS * 1F,
            data.intervalS * 1F
        )
        act.mCenterThumbs.refreshBarItemView(preObj.element!!.getUniqId().id)
        act.mEngine.refresh()
        isDataChanged.element = true
    }

    // A newly created element is removed; changes to an existing one stay and are recorded
    override fun onCancel() {
        if (selEle.element == null) {
            preObj.element!!.delete()
            act.mCenterThumbs.removeBarItemView(preObj.element!!.getUniqId())
            act.mEngine.refresh()
        } else if (isDataChanged.element) {
            act.mHistoryController.addStep(
                ChangeParamsStep(
                    preHistoryData.element!!,
                    preObj.element!!.getUniqId()
                )
            )
        }
    }

    override fun onConfirm() {
        if (selEle.element == null) {
            act.mHistoryController.addStep(
                AddEleStep(
                    preObj.element!!.getUniqId()
                )
            )
        } else if (isDataChanged.element) {
            act.mHistoryController.addStep(
                ChangeParamsStep(
                    preHistoryData.element!!,
                    preObj.element!!.getUniqId()
                )
            )
        }
    }
}
