/*
 * Turns the apply-all flag of one element on or off as an undoable step. Turning it on also
 * stretches the element's time axis over the whole engine duration, after storing the old in and
 * out points so undo can restore them. Turning it off changes only the flag. Redo and undo find
 * the element again through the snapshot taken at construction, not through inputIdInfo.
 */
package com.brareto.de_duplicate.activity.history.step

import com.brareto.de_duplicate.activity.history.BaseHistoryStep
import com.brareto.de_duplicate.activity.history.HistorySimpleEle
import com.brareto.de_duplicate.activity.history.createEleSimpleData
import com.brareto.de_duplicate.engine.bean.ID_NULL
import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.bean.timeAxis
import com.brareto.de_duplicate.engine.bean.setApplyAll
import com.brareto.ms_tl.bar.intef.setInOutMills

class SetApplyAllStep(var inputIdInfo: IdInfo, var isSetApplyAll: Boolean) : BaseHistoryStep() {
    /**
     * The in and out points from before stretching. They stay 0 when apply-all is being turned off
     * or when the element has no time axis.
     */
    private var preInMills = 0L
    private var preOutMills = 0L

    private var preHistoryData: HistorySimpleEle = inputIdInfo.createEleSimpleData()

    override fun onAttach() {
        if (!isSetApplyAll) {
            inputIdInfo.setApplyAll(isSetApplyAll)
            mUiSpport.refreshBottomFunc()
        } else {
            inputIdInfo.timeAxis?.let { timeAxis ->
                preInMills = timeAxis.getInPointMills()
                preOutMills = timeAxis.getOutPointMills()
                // Example: a bar at 2000–5000 ms in a 30000 ms project becomes 0–30000 ms, and
                // undo restores 2000–5000.
                timeAxis.setInPointMills(0L)
                timeAxis.setOutPointMills(mEngine.getDurationMills())
            }
            inputIdInfo.setApplyAll(isSetApplyAll)
            mUiSpport.refreshBarItemView(inputIdInfo.id)
            mUiSpport.refreshBottomFunc()
            mEngine.refresh()
            // Once this has run, later calls reach the element only through preHistoryData.
            inputIdInfo = ID_NULL
        }
    }

    override fun nextStep() {
        val ele = findCurEleSimple(preHistoryData)
        if (!isSetApplyAll) {
            ele.setApplyAll(isSetApplyAll)
            mUiSpport.refreshBottomFunc()
        } else {
            ele.timeAxis?.let {
                it.setInPointMills(0L)
                // Uses the current engine duration, which can differ from the one seen at attach.
                it.setOutPointMills(mEngine.getDurationMills())
            }
            ele.setApplyAll(isSetApplyAll)
            mUiSpport.refreshBarItemView(ele.id)
            mUiSpport.refreshBottomFunc()
            mEngine.refresh()
        }
    }


    override fun preStep() {
        val ele = findCurEleSimple(preHistoryData)
        if (isSetApplyAll) {

            ele.timeAxis?.let {
                it.setInOutMills(preInMills, preOutMills)
            }
            // Undoing a turn-on sets the flag to false and restores the saved axis. Undoing a
            // turn-off only sets the flag back to true.
            ele.setApplyAll(false)
            mUiSpport.refreshBarItemView(ele.id)
            mEngine.refresh()
        } else {
            ele.setApplyAll(true)
            mUiSpport.refreshBottomFunc()
        }

    }

    override fun getStepDesc(): String = if (isSetApplyAll) "全局应用" else "取消全局应用"
}
