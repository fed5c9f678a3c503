/*
 * Linear undo/redo history. curIndex points at the last applied step, or -1 when none is applied.
 * Undo reverts the current step and then moves back; redo moves forward and then reapplies. Adding
 * a step drops any redo tail, appends the step, trims the oldest entries beyond MAX_HISTORY_COUNT,
 * and makes the new step current. Each change notifies listeners with a STEP_ code, and undo and
 * redo also show a toast with the step description.
 */
package com.brareto.crosscutting.ui.v2.history.base

import com.brareto.crosscutting.engine.intef.IEngine
import com.brareto.crosscutting.ui.v2.IUiSupport
import com.brareto.utils_standard.util.ToastUtils

class HistoryContinerImpl(val engine: IEngine, val uiSupport: IUiSupport)
    : IHistoryContainer {

    /**
     * Stays within -1..historyList.size-1.
     */
    private var curIndex = -1
    private var historyList = mutableListOf<IHistoryStep>()
    private var historyListenerList = mutableListOf<IHistoryChangeListener>()

    override fun preStep(): Boolean {
        return if (hasPreStep()) {
            // The step is reverted and described before the index moves, so undoing index 0 leaves
            // curIndex at -1.
            historyList[curIndex].preStep()
            ToastUtils.showShort("撤销：${historyList[curIndex].getStepDesc()}")
            curIndex -= 1
            notifyStepChanged(IHistoryContainer.STEP_PRE)
            true
        } else {
            false
        }
    }

    override fun nextStep(): Boolean {
        return if (hasNextStep()) {
            // The index moves first, because the step to redo is the one after the current step.
            curIndex += 1
            historyList[curIndex].nextStep()
            ToastUtils.showShort("恢复：${historyList[curIndex].getStepDesc()}")
            notifyStepChanged(IHistoryContainer.STEP_NEXT)
            true
        } else {
            false
        }
    }

    override fun hasPreStep(): Boolean {
        // Example: curIndex 0 with size 3 gives true; curIndex -1 gives false.
        return curIndex >= 0 && curIndex < historyList.size
    }

    override fun hasNextStep(): Boolean {
        // Example: curIndex -1 with size 1 gives true; curIndex 2 with size 3 gives false.
        return curIndex >= -1 && curIndex + 1 < historyList.size
    }

    override fun addStep(step: IHistoryStep): IHistoryStep {
        // Steps that do not extend BaseHistoryStep get no engine or UI injection.
        if (step is BaseHistoryStep) {
            step.mEngine = engine
            step.mUiSpport = uiSupport
        }
        // A rejected step is returned without being stored or notifying anyone.
        if (!step.onAttachToHistory()) {
            return step
        }
        // Example: size 5 with curIndex 1 keeps indices 0..1, so the new step lands at index 2.
        if (curIndex >= -1 && curIndex + 1 < historyList.size) {
            //删除当前位置之后的历史
            historyList = historyList.subList(0, curIndex + 1).toMutableList()
        }
        historyList.add(step)
        // 最大个数大于最大值，则删除最开始的
        if (historyList.size > IHistoryContainer.MAX_HISTORY_COUNT) {
            historyList =
                historyList.subList(historyList.size - IHistoryContainer.MAX_HISTORY_COUNT, historyList.size).toMutableList()
        }
        curIndex = historyList.size - 1
        notifyStepChanged(IHistoryContainer.STEP_ADD)
        return step
    }

    override fun addHistoryChangeListener(listener: IHistoryChangeListener) {
        historyListenerList.add(listener)
    }

    override fun removeHistoryChangeListener(listener: IHistoryChangeListener) {
        historyListenerList.remove(listener)
    }

    private fun notifyStepChanged(stepType: Int) {
        // copy一份 防止遍历的时候有删除操作
        historyListenerList.toMutableList().forEach {
            it.onStepChanged(this, stepType)
        }
    }
}
