/*
 * Contract for an undo/redo history. Steps are added with addStep and walked backward and forward
 * with preStep and nextStep, which report success as a Boolean. Registered listeners receive step
 * changes through onStepChanged.
 */
package com.brareto.de_duplicate.activity.history.intef

interface IHistoryContainer {

    companion object{
        val STEP_PRE = 1
        val STEP_NEXT = 2
        val STEP_ADD = 3

        val MAX_HISTORY_COUNT = 40
    }

    fun addHistoryChangeListener(listener : IHistoryChangeListener)

    fun removeHistoryChangeListener(listener : IHistoryChangeListener)

    fun addStep(step: IHistoryStep): IHistoryStep

    fun hasNextStep(): Boolean

    fun hasPreStep(): Boolean

    fun nextStep(): Boolean

    fun preStep(): Boolean
}
