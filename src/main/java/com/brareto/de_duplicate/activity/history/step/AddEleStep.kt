/*
 * Records the addition of one element so that it can be undone and redone. On attach it records
 * the history sort order, snapshots the element into HistoryEleData and drops its IdInfo. Undo
 * deletes whichever element currently matches the snapshot and clears the selection. Redo rebuilds
 * the element from the snapshot, and both end with an engine refresh.
 */
package com.brareto.de_duplicate.activity.history.step

import com.brareto.de_duplicate.activity.history.BaseHistoryStep
import com.brareto.de_duplicate.activity.history.HistoryEleData
import com.brareto.de_duplicate.activity.history.createEleHistoryData
import com.brareto.de_duplicate.engine.bean.ID_NULL
import com.brareto.de_duplicate.engine.bean.IdInfo

class AddEleStep(var tempIdInfo: IdInfo) : BaseHistoryStep() {

    private var historyData: HistoryEleData? = null

    override fun getStepDesc(): String = "新增" + (historyData?.elementType?.typeName ?: "")

    override fun onAttach() {
        recordHistorySort(tempIdInfo)

        historyData = tempIdInfo.createEleHistoryData()

        // The live IdInfo is released because redo creates a new element object, so undo and redo
        // resolve the element from historyData instead.
        tempIdInfo = ID_NULL

        mUiSpport?.manualScrollItemsView()
    }

    override fun nextStep() {
        historyData?.run {
            createAndAddEle(this)

            mEngine?.refresh()
        }
    }

    override fun preStep() {
        historyData?.let {

            delElement(findCurEle(it))

            mUiSpport?.setCurSelectEleId(null)

            mEngine?.refresh()
        }
    }
}
