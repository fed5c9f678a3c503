/*
 * Handles the loop frame-extract dialog for the element in preObj. That element is either newly
 * created (selEle holds null) or an existing one being edited. Each parameter pick sets the frame
 * count and interval on the element, refreshes its bar item and the engine, and marks the shared
 * changed flag. Confirm records an add step for a new element, or a change-params step from the
 * pre-edit snapshot when an existing element was changed. Cancel removes a new element from the
 * engine and the bar.
 */
package com.brareto.de_duplicate.activity

import com.brareto.de_duplicate.activity.dlg.OverFrameExtractDlg
import com.brareto.de_duplicate.activity.history.HistoryEleData
import com.brareto.de_duplicate.activity.history.step.AddEleStep
import com.brareto.de_duplicate.activity.history.step.ChangeParamsStep
import com.brareto.de_duplicate.engine.intef.ele.ILoopFrameExtract
import kotlin.jvm.internal.Ref

class FrameExtractSetListener constructor(
    private val preObj: Ref.ObjectRef<ILoopFrameExtract?>,
    private val activity: DupTimeLineAct,
    private val isDataChanged: Ref.BooleanRef,
    private val selEle: Ref.ObjectRef<ILoopFrameExtract?>,
    private val preHistoryData: Ref.ObjectRef<HistoryEleData?>
) : OverFrameExtractDlg.Companion.IParamListener {
    override fun onSelect(data: OverFrameExtractDlg.Companion.ParamData) {
        // Throws if preObj is empty, so the element must be placed in it before the dialog reports
        // a pick.
        preObj.element!!.setLoopParam(data.frameNum, data.intervalS)
        activity.mCenterThumbs.refreshBarItemView(preObj.element!!.getUniqId().id)
        activity.mEngine.refresh()
        isDataChanged.element = true
    }

    override fun onCancel() {
        if (null == selEle.element) {
            preObj.element!!.delete()
            activity.mCenterThumbs.removeBarItemView(preObj.element!!.getUniqId())
            activity.mEngine.refresh()
        } else {
            if (isDataChanged.element) {
                activity.mHistoryController.addStep(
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
            activity.mHistoryController.addStep(AddEleStep(preObj.element!!.getUniqId()))
        } else {
            // Confirming an existing element without any pick leaves history untouched.
            if (isDataChanged.element) {
                activity.mHistoryController.addStep(
                    ChangeParamsStep(
                        preHistoryData.element!!,
                        preObj.element!!.getUniqId()
                    )
                )
            }
        }
    }
}
