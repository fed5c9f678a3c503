/*
 * One undoable action: a description, an attach hook, redo through nextStep and undo through
 * preStep.
 */
package com.brareto.de_duplicate.activity.history.intef

interface IHistoryStep {

    fun getStepDesc():String

    fun onAttachToHistory(): Boolean

    fun nextStep()

    fun preStep()
}
