/*
 * Contract for an undo/redo history. Callers record steps with addStep and move through them with
 * preStep and nextStep, which return false when there is nothing to move to. Listeners receive one
 * of the STEP_ codes below.
 */
package com.brareto.crosscutting.ui.v2.history.base

/**
 * 历史记录容器
 */
interface IHistoryContainer {

    companion object {
        val STEP_PRE = 1 //上一步
        val STEP_NEXT = 2 //下一步
        val STEP_ADD = 3 //添加操作

        /**
         * HistoryContinerImpl drops the oldest steps once the list grows past this count.
         */
        val MAX_HISTORY_COUNT = 40 //最大历史记录步数
    }

    /**
     * 上一步
     */
    fun preStep(): Boolean

    /**
     * 下一步
     */
    fun nextStep(): Boolean

    /**
     * 是否能上一步
     */
    fun hasPreStep(): Boolean

    /**
     * 是否能下一步
     */
    fun hasNextStep(): Boolean

    /**
     * 添加操作
     */
    fun addStep(step: IHistoryStep): IHistoryStep

    /**
     * 添加监听
     */
    fun addHistoryChangeListener(listener: IHistoryChangeListener)

    /**
     * 移除监听
     */
    fun removeHistoryChangeListener(listener: IHistoryChangeListener)
}
