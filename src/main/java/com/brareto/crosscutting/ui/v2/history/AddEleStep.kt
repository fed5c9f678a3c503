/*
 * Undo/redo step for adding an element. At attach it takes a snapshot of the new element's data.
 * Redo creates the element again from that snapshot, and undo deletes the matching current element
 * and clears the selection.
 */
package com.brareto.crosscutting.ui.v2.history

import com.brareto.crosscutting.bean.IdInfo
import com.brareto.crosscutting.bean.NULL_ID
import com.brareto.crosscutting.ui.v2.history.base.BaseHistoryStep
import com.brareto.crosscutting.ui.v2.history.base.HistoryEleData
import com.brareto.crosscutting.ui.v2.history.base.createEleHistoryData

class AddEleStep(
    var tempIdInfo: IdInfo

) : BaseHistoryStep() {

    private var historyData: HistoryEleData? = null

    override fun onAttach() {
        historyData = tempIdInfo.createEleHistoryData()
        //重置下
        tempIdInfo = NULL_ID
        mUiSpport.manualScrollItemsView()
    }

    override fun nextStep() {
        historyData?.apply {
            createAndAddEle(this)
            mEngine.refresh()
        }
    }

    override fun preStep() {
        historyData?.apply {
            delElement(findCurEle(this))
            mUiSpport.setCurSelectEleId(null)
            mEngine.refresh()
        }
    }

    override fun getStepDesc(): String {
        return mGlobalStepDesc ?: ("新增" + (historyData?.elementType?.typeName) ?: "")
    }
}
