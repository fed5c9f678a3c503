/*
 * Changes the out point of a single element as one undoable step. The snapshot is taken at
 * construction and the previous out point when attached. onAttach applies outMills and releases
 * the IdInfo, and undo or redo look the element up again by snapshot to write back the old or the
 * new out point.
 */
package com.brareto.de_duplicate.activity.history.step

import com.brareto.de_duplicate.activity.history.BaseHistoryStep
import com.brareto.de_duplicate.activity.history.HistorySimpleEle
import com.brareto.de_duplicate.activity.history.createEleSimpleData
import com.brareto.de_duplicate.engine.bean.ID_NULL
import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.bean.timeAxis

class ChangeEleOutTimeStep(val outMills: Long, var inputIdInfo: IdInfo) : BaseHistoryStep() {

    private var preOutMills: Long = 0L
    /**
     * Built in the constructor, before onAttach replaces inputIdInfo with ID_NULL.
     */
    private var preHistoryData: HistorySimpleEle = inputIdInfo.createEleSimpleData()

    override fun getStepDesc(): String = "修改时长"

    override fun onAttach() {
        // The attached element must have a timeAxis; a null one throws here before anything
        // changes.
        preOutMills = inputIdInfo.timeAxis!!.getOutPointMills()

        changeOutTime(inputIdInfo, outMills)

        inputIdInfo = ID_NULL
    }

    /**
     * This refreshes the bar view and the engine together on each call, unlike the list steps,
     * which refresh the engine once after their loops.
     */
    private fun changeOutTime(idInfo: IdInfo, tempOutMills: Long) {
        idInfo.timeAxis?.setOutPointMills(tempOutMills)

        mUiSpport?.refreshBarItemView(idInfo.id)

        mEngine?.refresh()
    }

    override fun nextStep() {
        findCurEleSimple(preHistoryData)?.also {
            changeOutTime(it, outMills)
        }
    }

    override fun preStep() {
        findCurEleSimple(preHistoryData)?.also {
            changeOutTime(it, preOutMills)
        }
    }
}
