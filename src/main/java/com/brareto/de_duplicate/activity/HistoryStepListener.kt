/*
 * Mirrors undo and redo availability onto the history buttons. After every step change,
 * ivHistoryPre is selected when a previous step exists and ivHistoryNext when a next one does;
 * stepType is unused.
 */
package com.brareto.de_duplicate.activity

import com.brareto.de_duplicate.activity.history.intef.IHistoryChangeListener
import com.brareto.de_duplicate.activity.history.intef.IHistoryContainer
import com.brareto.de_duplicate.databinding.DupLayoutSubPlayTimeBinding

internal class HistoryStepListener(private val binding: DupLayoutSubPlayTimeBinding) :
    IHistoryChangeListener {

    override fun onStepChanged(historyOpt: IHistoryContainer, stepType: Int) {
        binding.ivHistoryPre.isSelected = historyOpt.hasPreStep()
        binding.ivHistoryNext.isSelected = historyOpt.hasNextStep()
    }
}
