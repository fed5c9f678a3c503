/*
 * Handles the adjust dialog's callbacks for one adjust element. The element is either newly
 * created and temporary (selEle is null) or an existing one being edited. Every parameter change
 * is loaded into the element held in tempPalettle, and the engine is refreshed so the preview
 * updates live. Cancel either removes the new element from the engine and the thumbnail bar, or
 * reloads the pre-dialog snapshot into the edited one. Confirm records one history step: an add
 * step for a new element, or a change-params step built from the snapshot.
 */
package com.brareto.de_duplicate.activity

import com.brareto.de_duplicate.activity.dlg.AdjustSetDlg
import com.brareto.de_duplicate.activity.history.HistoryEleData
import com.brareto.de_duplicate.activity.history.step.AddEleStep
import com.brareto.de_duplicate.activity.history.step.ChangeParamsStep
import com.brareto.de_duplicate.engine.bean.AdjustData
import com.brareto.de_duplicate.engine.intef.ele.IAdjust
import kotlin.jvm.internal.Ref

class AdjustDlgListener constructor(
    private val tempPalettle: Ref.ObjectRef<IAdjust>,
    private val activity: DupTimeLineAct,
    private val selEle: IAdjust?,
    private val preHistoryData: Ref.ObjectRef<HistoryEleData?>
) : AdjustSetDlg.FilterColorChangeListener {
    override fun changeParams(data: AdjustData) {
        tempPalettle.element.loadData(data)
        activity.mEngine.refresh()
    }

    override fun cancel() {
        if (selEle == null) {
            tempPalettle.element.delete()
            activity.mCenterThumbs.removeBarItemView(tempPalettle.element.getUniqId())
            activity.mEngine.refresh()
        } else {
            // When editing, the parameters taken before the dialog opened are reloaded; nothing
            // is reloaded if there is no snapshot or it has no adjust data.
            preHistoryData.element?.adjustData?.let { selEle.loadData(it) }
            activity.mEngine.refresh()
        }
    }

    override fun confirm() {
        if (selEle == null) {
            activity.mHistoryController.addStep(
                AddEleStep(tempPalettle.element.getUniqId())
            )
        } else {
            // When editing, preHistoryData must hold a snapshot at this point, or the non-null
            // assertion throws.
            activity.mHistoryController.addStep(
                ChangeParamsStep(
                    preHistoryData.element!!,
                    tempPalettle.element.getUniqId()
                )
            )
        }
    }
}
