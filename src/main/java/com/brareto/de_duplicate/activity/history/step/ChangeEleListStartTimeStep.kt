/*
 * Sets the same in point on several elements as one undoable step. onAttach snapshots each
 * element's id and type with its current in point, applies inMills and refreshes that element's
 * bar view, then drops the input list. Undo restores each saved in point and redo reapplies
 * inMills, both resolving elements through findCurEleSimple. The engine and bottom functions
 * refresh once after each loop.
 */
package com.brareto.de_duplicate.activity.history.step

import com.brareto.de_duplicate.activity.history.BaseHistoryStep
import com.brareto.de_duplicate.activity.history.HistorySimpleEle
import com.brareto.de_duplicate.activity.history.createEleSimpleData
import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.bean.timeAxis

class ChangeEleListStartTimeStep(val inMills : Long, var inputIdInfoList: List<IdInfo>) : BaseHistoryStep() {

    private val preHistoryEleList = mutableListOf<HistorySimpleEle>()
    private val preInMillsHM = hashMapOf<String, Long>()

    override fun getStepDesc(): String = "批量修改开始时间"

    override fun onAttach() {

        inputIdInfoList.forEach { idInfo ->
            preHistoryEleList.add(idInfo.createEleSimpleData())

            // A null timeAxis throws here, leaving earlier elements already changed and nothing
            // refreshed.
            preInMillsHM[idInfo.id] = idInfo.timeAxis!!.getInPointMills()

            changeInTime(idInfo, inMills)
        }

        mEngine?.refresh()

        inputIdInfoList = mutableListOf()

        mUiSpport?.refreshBottomFunc()
    }

    /**
     * Only the in point moves; the out point is left as it is.
     */
    private fun changeInTime(idInfo: IdInfo, tempInMs: Long) {
        idInfo.timeAxis?.setInPointMills(tempInMs)

        mUiSpport?.refreshBarItemView(idInfo.id)
    }

    override fun nextStep() {
        preHistoryEleList.forEach {
            findCurEleSimple(it)?.also { eleInfo ->
                changeInTime(eleInfo, inMills)
            }
        }

        mEngine?.refresh()
        mUiSpport?.refreshBottomFunc()
    }

    override fun preStep() {

        // Entries missing from the map, or whose element can no longer be found, are skipped.
        preHistoryEleList.forEach { historySimple ->
            if (preInMillsHM.containsKey(historySimple.id)) {
                findCurEleSimple(historySimple)?.also {
                    changeInTime(it, preInMillsHM[historySimple.id]!!)
                }
            }
        }

        mEngine?.refresh()
        mUiSpport?.refreshBottomFunc()
    }
}
