/*
 * Applies black-line dialog edits live to the element in tempEle and, when the dialog closes,
 * turns the editing session into undo history. Every setter refreshes mEngine and raises the
 * shared isDataChanged flag. The Ref holders are read at call time, so this state is shared with
 * whoever created the listener. A null selEle marks a newly added element: cancel removes it and
 * confirm records an AddEleStep. Otherwise either close records a ChangeParamsStep from
 * preHistoryData, but only if something changed.
 */
package com.brareto.de_duplicate.activity

import com.brareto.de_duplicate.activity.dlg.BlackLineParamsSet
import com.brareto.de_duplicate.activity.history.HistoryEleData
import com.brareto.de_duplicate.activity.history.step.AddEleStep
import com.brareto.de_duplicate.activity.history.step.ChangeParamsStep
import com.brareto.de_duplicate.engine.bean.BlackLineData
import com.brareto.de_duplicate.engine.intef.ele.IBlackLine
import kotlin.jvm.internal.Ref

internal class BlackLineParamListener(
    val tempEle: Ref.ObjectRef<IBlackLine>,
    val activity: DupTimeLineAct,
    val isDataChanged: Ref.BooleanRef,
    val data: Ref.ObjectRef<BlackLineData>,
    val selEle: IBlackLine?,
    val preHistoryData: Ref.ObjectRef<HistoryEleData?>
) : BlackLineParamsSet.Companion.IParamListener {

    override fun onSelectThickRatio(ratio: Float) {
        tempEle.element.setThickRatio(ratio)
        activity.mEngine.refresh()
        isDataChanged.element = true
    }

    override fun onSelectIntervalTimeS(timeS: Float) {
        // Pairs the new interval with the duration held in data. For example, durationS 2.0 and a
        // pick of 0.5 gives setLoopParam(2.0, 0.5). The bar item is redrawn because the loop
        // timing changed.
        tempEle.element.setLoopParam(data.element.durationS, timeS)
        activity.mEngine.refresh()
        activity.mCenterThumbs.refreshBarItemView(tempEle.element.getUniqId().id)
        isDataChanged.element = true
    }

    override fun onSelectDurationTimeS(timeS: Float) {
        tempEle.element.setLoopParam(timeS, data.element.intervalS)
        activity.mEngine.refresh()
        activity.mCenterThumbs.refreshBarItemView(tempEle.element.getUniqId().id)
        isDataChanged.element = true
    }

    override fun onSelectHeightRatio(ratio: Float) {
        tempEle.element.setHeightRatio(ratio)
        activity.mEngine.refresh()
        isDataChanged.element = true
    }

    override fun onSelectAlpha(alpha: Float) {
        tempEle.element.setAlpha(alpha)
        activity.mEngine.refresh()
        isDataChanged.element = true
    }

    /**
     * For an existing element, cancel records the same ChangeParamsStep as confirm.
     */
    override fun onCancel() {
        if (selEle == null) {
            tempEle.element.delete()
            activity.mCenterThumbs.removeBarItemView(tempEle.element.getUniqId())
            activity.mEngine.refresh()
        } else if (isDataChanged.element) {
            // preHistoryData must be set whenever selEle is non-null and an edit happened, or the
            // !! throws NullPointerException.
            activity.mHistoryController.addStep(
                ChangeParamsStep(
                    preHistoryData.element!!,
                    tempEle.element.getUniqId()
                )
            )
        }
    }

    override fun onConfirm() {
        if (selEle == null) {
            activity.mHistoryController.addStep(
                AddEleStep(tempEle.element.getUniqId())
            )
        } else if (isDataChanged.element) {
            activity.mHistoryController.addStep(
                ChangeParamsStep(
                    preHistoryData.element!!,
                    tempEle.element.getUniqId()
                )
            )
        }
    }

}
