/*
 * Connects the loop-mirror settings dialog to the timeline, where preObj holds the element being
 * edited and selEle is non-null when an existing element was selected before the dialog opened.
 * onSelect applies the loop timing live and marks the data as changed. onConfirm records an add
 * step for a new element or, only after an edit, a change step built from the pre-edit snapshot.
 */
package com.brareto.de_duplicate.activity

import com.brareto.de_duplicate.activity.dlg.MirrorSetDlg
import com.brareto.de_duplicate.activity.history.HistoryEleData
import com.brareto.de_duplicate.activity.history.step.AddEleStep
import com.brareto.de_duplicate.activity.history.step.ChangeParamsStep
import com.brareto.de_duplicate.engine.intef.ele.ILoopMirror
import kotlin.jvm.internal.Ref

class OverMirrorDlgListener(
    private val preObj: Ref.ObjectRef<ILoopMirror?>,
    private val act: DupTimeLineAct,
    private val isDataChanged: Ref.BooleanRef,
    private val selEle: Ref.ObjectRef<ILoopMirror?>,
    private val preHistoryData: Ref.ObjectRef<HistoryEleData?>
) : MirrorSetDlg.Companion.IParamListener {
    override fun onSelect(data: MirrorSetDlg.Companion.ParamData) {
        // continueS and intervalS come from the dialog's ParamData, and preObj must already hold
        // an element because each method here dereferences it with !!.
        preObj.element!!.setLoopParam(data.continueS, data.intervalS)
        act.mCenterThumbs.refreshBarItemView(preObj.element!!.getUniqId().id)
        act.mEngine.refresh()
        isDataChanged.element = true
    }

    override fun onCancel() {
        // With no prior selection the element was created for this dialog, so cancelling deletes
        // it and removes its bar view.
        if (null == selEle.element) {
            preObj.element!!.delete()
            act.mCenterThumbs.removeBarItemView(preObj.element!!.getUniqId())
            act.mEngine.refresh()
        } else {
            if (isDataChanged.element) {
                act.mHistoryController.addStep(
                    ChangeParamsStep(
                        preHistoryData.element!!,
                        preObj.element!!.getUniqId()
                    )
                )
            }
        }
    }

    override fun onConfirm() {
        if (null == selEle.element) {
            act.mHistoryController.addStep(AddEleStep(preObj.element!!.getUniqId()))
        } else {
            if (isDataChanged.element) {
                act.mHistoryController.addStep(
                    ChangeParamsStep(
                        preHistoryData.element!!,
                        preObj.element!!.getUniqId()
                    )
                )
            }
        }
    }
}
