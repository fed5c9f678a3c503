/*
 * Reorders two main-video clips as an undoable step: every action swaps the entries in the
 * engine's main video group, then refreshes total time, section views, transition view and the
 * engine.
 */
package com.brareto.de_duplicate.activity.history.step

import com.brareto.de_duplicate.activity.history.BaseHistoryStep

class SwapMainEleStep(val oldIndex: Int, val newIndex: Int) : BaseHistoryStep() {

    override fun onAttach() {
        innerExecute(oldIndex, newIndex)
    }

    private fun innerExecute(fromIndex: Int, toIndex: Int) {
        mEngine.mainVideoGroup.swapIndexedEle(fromIndex, toIndex)
        mUiSpport.onTotalTimeChanged()
        mUiSpport.refreshMainSectionViews()
        mUiSpport.refreshTransiteView()
        mEngine.refresh()
    }

    override fun nextStep() {
        innerExecute(oldIndex, newIndex)
    }

    /**
     * Undo passes the indices in reverse order.
     */
    override fun preStep() {
        innerExecute(newIndex, oldIndex)
    }

    override fun getStepDesc() = "顺序"
}
