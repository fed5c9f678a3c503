/*
 * Undoable reordering of the main background line. onAttach and nextStep swap the elements at
 * oldIndex and newIndex, and preStep swaps them back. Each swap then refreshes the total time, the
 * main views, the transition views and the engine.
 */
package com.brareto.crosscutting.ui.v2.history

import com.brareto.crosscutting.ui.v2.history.base.BaseHistoryStep

/**
 * 修改元素顺序
 */
class SwapMainEleStep(val oldIndex: Int, val newIndex: Int) : BaseHistoryStep() {

    override fun onAttach() {
        innerExecute(oldIndex, newIndex)
    }

    override fun getStepDesc(): String {
        return "顺序"
    }

    private fun innerExecute(fromIndex: Int, toIndex: Int){
        // 交换视频顺序
        mEngine.mainBgVideoLine.swapIndexedEle(fromIndex, toIndex)
        // 更新界面
        mUiSpport.onTotalTimeChanged()
        mUiSpport.refreshMainViews()
        mUiSpport.refreshTransiteView()
        mEngine.refresh()
    }

    override fun nextStep() {
        innerExecute(oldIndex, newIndex)
    }

    override fun preStep() {
        innerExecute(newIndex, oldIndex)
    }
}
