/*
 * Callback told the history container and a step type when history moves.
 */
package com.brareto.de_duplicate.activity.history.intef

interface IHistoryChangeListener {
    fun onStepChanged(historyOpt: IHistoryContainer, stepType: Int)
}
