/*
 * Applies sweep-light dialog edits live to the element in tempEle and records the editing session
 * as undo history when the dialog closes. Each setter refreshes mEngine and sets the isDataChanged
 * flag, which is read through Ref holders shared with the creator. A null selEle means the element
 * was added for this dialog: cancel deletes it and confirm adds an AddEleStep. For an existing
 * element, either close adds a ChangeParamsStep from preHistoryData, but only when something
 * changed.
 */
package com.brareto.de_duplicate.activity

import com.brareto.de_duplicate.activity.dlg.SweepLightParamsSet
import com.brareto.de_duplicate.activity.history.HistoryEleData
import com.brareto.de_duplicate.activity.history.step.AddEleStep
import com.brareto.de_duplicate.activity.history.step.ChangeParamsStep
import com.brareto.de_duplicate.engine.bean.SweepLightData
import com.brareto.de_duplicate.engine.intef.ele.ISweepLight
import kotlin.jvm.internal.Ref

internal class SweepLightParamListener(
    val tempEle: Ref.ObjectRef<ISweepLight>,
    val activity: DupTimeLineAct,
    val isDataChanged: Ref.BooleanRef,
    val data: Ref.ObjectRef<SweepLightData>,
    val selEle: ISweepLight?,
    val preHistoryData: Ref.ObjectRef<HistoryEleData?>
) : SweepLightParamsSet.Companion.IParamListener {

    override fun onSelectRotate(degree: Int) {
        // The dialog supplies whole degrees and the element takes a float, so 45 becomes 45.0f.
        tempEle.element.setRotation(degree.toFloat())
        activity.mEngine.refresh()
        isDataChanged.element = true
    }

    override fun onSelectAlpha(alpha: Float) {
        tempEle.element.setAlpha(alpha)
        activity.mEngine.refresh()
        isDataChanged.element = true
    }

    override fun onSelectThickRatio(ratio: Float) {
        tempEle.element.setThickRatio(ratio)
        activity.mEngine.refresh()
        isDataChanged.element = true
    }

    override fun onSelectIntervalTimeS(timeS: Float) {
        tempEle.element.setLoopParam(data.element.durationS, timeS)
        activity.mEngine.refresh()
        activity.mCenterThumbs.refreshBarItemView(tempEle.element.getUniqId().id)
        isDataChanged.element = true
    }

    override fun onSelectDurationTimeS(timeS: Float) {
        // Keeps the interval from data and swaps in the new duration. For example, intervalS 1.0
        // with a pick of 3.0 gives setLoopParam(3.0, 1.0). The bar item is redrawn because its
        // timing changed.
        tempEle.element.setLoopParam(timeS, data.element.intervalS)
        activity.mEngine.refresh()
        activity.mCenterThumbs.refreshBarItemView(tempEle.element.getUniqId().id)
        isDataChanged.element = true
    }

    override fun onCancel() {
        if (selEle == null) {
            tempEle.element.delete()
            activity.mCenterThumbs.removeBarItemView(tempEle.element.getUniqId())
            activity.mEngine.refresh()
        } else if (isDataChanged.element) {
            activity.mHistoryController.addStep(
                ChangeParamsStep(preHistoryData.element!!, tempEle.element.getUniqId())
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
                ChangeParamsStep(preHistoryData.element!!, tempEle.element.getUniqId())
            )
        }
    }

}
