/*
 * Called by HistoryContinerImpl after each undo, redo or added step, with a STEP_ code.
 */
package com.brareto.crosscutting.ui.v2.history.base

/**
 * 历史记录容器监听
 */
interface IHistoryChangeListener {
    fun onStepChanged(historyOpt: IHistoryContainer, stepType: Int)
}
