/*
 * Sets the same out point on several elements as one undoable step. onAttach snapshots each
 * element's id and type with its current out point, applies outMills and refreshes that element's
 * bar view. Undo writes back each saved out point and redo reapplies outMills to the elements
 * found from the snapshots. The engine and bottom functions are refreshed once per pass, not once
 * per element.
 */
package com.brareto.de_duplicate.activity.history.step

import com.brareto.de_duplicate.activity.history.BaseHistoryStep
import com.brareto.de_duplicate.activity.history.HistorySimpleEle
import com.brareto.de_duplicate.activity.history.createEleSimpleData
import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.bean.timeAxis

class ChangeEleListEndTimeStep(val outMills : Long, var inputIdInfoList: List<IdInfo>) : BaseHistoryStep() {

    private val preHistoryEleList = mutableListOf<HistorySimpleEle>()
    private val preOutMillsHM = hashMapOf<String, Long>()

    override fun getStepDesc(): String = "批量修改结束时间"

    override fun onAttach() {

        inputIdInfoList.forEach { idInfo ->
            preHistoryEleList.add(idInfo.createEleSimpleData())

            // timeAxis must be non-null for every input element; a null one throws after earlier
            // elements were already changed and before any refresh.
            preOutMillsHM[idInfo.id] = idInfo.timeAxis!!.getOutPointMills()

            changeOutTime(idInfo, outMills)
        }

        mEngine?.refresh()

        // The input list is dropped so that no live references are kept; undo and redo rely on
        // findCurEleSimple with the snapshots instead.
        inputIdInfoList = mutableListOf()

        mUiSpport?.refreshBottomFunc()
    }

    private fun changeOutTime(idInfo: IdInfo, tempOutMills: Long) {
        idInfo.timeAxis?.setOutPointMills(tempOutMills)

        mUiSpport?.refreshBarItemView(idInfo.id)
    }

    /**
     * Elements that findCurEleSimple cannot find are skipped without notice.
     */
    override fun nextStep() {
        preHistoryEleList.forEach {
            findCurEleSimple(it)?.also { eleInfo ->
                changeOutTime(eleInfo, outMills)
            }
        }

        mEngine?.refresh()
        mUiSpport?.refreshBottomFunc()
    }

    override fun preStep() {

        preHistoryEleList.forEach { historySimple ->
            if (preOutMillsHM.containsKey(historySimple.id)) {
                findCurEleSimple(historySimple)?.also {
                    changeOutTime(it, preOutMillsHM[historySimple.id]!!)
                }
            }
        }

        mEngine?.refresh()
        mUiSpport?.refreshBottomFunc()
    }
}
