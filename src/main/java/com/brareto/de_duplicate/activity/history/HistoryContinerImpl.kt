/*
 * Keeps a linear undo/redo history of IHistoryStep objects, where curIndex points at the last
 * applied step. addStep gives BaseHistoryStep instances the engine and uiSupport, drops any redo
 * tail, then appends the step and caps the list. preStep undoes the step at curIndex and moves
 * back; nextStep moves forward and reapplies. Each successful change shows a toast and notifies
 * every registered listener with the change type.
 */
package com.brareto.de_duplicate.activity.history

import com.brareto.de_duplicate.activity.history.intef.IHistoryChangeListener
import com.brareto.de_duplicate.activity.history.intef.IHistoryContainer
import com.brareto.de_duplicate.activity.history.intef.IHistoryStep
import com.brareto.de_duplicate.activity.sub.IUiSupport
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.utils_standard.util.ToastUtils

class HistoryContinerImpl(val engine: IEngine, val uiSupport: IUiSupport) :
    IHistoryContainer {

    private var historyList = listOf<IHistoryStep>()
    private var historyListenerList = listOf<IHistoryChangeListener>()
    /**
     * -1 when no step is applied; otherwise the index of the last applied step, and the
     * hasPreStep/hasNextStep checks keep it inside historyList.
     */
    private var curIndex = -1;

    override fun preStep(): Boolean {
        if (hasPreStep()) {
            historyList[curIndex].preStep()
            ToastUtils.showShort("撤销：" + historyList[curIndex].getStepDesc())
            // Decremented only after undoing, so the undone step is exactly the one the next
            // nextStep call will reapply.
            curIndex--
            notifyStepChanged(IHistoryContainer.STEP_PRE)
            return true
        }
        return false
    }

    override fun nextStep(): Boolean {
        if (hasNextStep()) {
            curIndex++
            historyList[curIndex].nextStep()
            ToastUtils.showShort("恢复：" + historyList[curIndex].getStepDesc())
            notifyStepChanged(IHistoryContainer.STEP_NEXT)
            return true
        }
        return false
    }

    override fun hasPreStep(): Boolean =
        curIndex >= 0 && curIndex < historyList.size

    override fun hasNextStep(): Boolean =
        curIndex >= -1 && curIndex + 1 < historyList.size

    override fun addStep(step: IHistoryStep): IHistoryStep {
        (step as? BaseHistoryStep)?.apply {
            mEngine = engine
            mUiSpport = uiSupport
        }
        // Dependencies are injected before onAttachToHistory runs. A step that refuses to attach
        // is returned unchanged but never recorded, and listeners are not notified.
        if (!(step.onAttachToHistory())) return step
        
        // 当添加新步骤时，如果当前位置不在历史记录的末尾，
        // 则删除当前位置之后的所有步骤（中间有修改的情况），因为从当前状态之后的步骤已经无效
        if (curIndex >= -1 && curIndex + 1 < historyList.size) {
            // 裁剪历史记录到当前位置，丢弃之后的步骤
            historyList = historyList.subList(0, curIndex + 1)
        }
        // Example: with size 5 and curIndex 2, the list is cut to indices 0..2, and the new step
        // then lands at index 3.
        historyList = historyList.plus(step)

        // 限制历史记录大小
        if (historyList.size > IHistoryContainer.MAX_HISTORY_COUNT) {
            // 保留最近的 MAX_HISTORY_COUNT 条记录
            historyList = historyList.subList(historyList.size - IHistoryContainer.MAX_HISTORY_COUNT, historyList.size)
        }

        // The new step is always the last entry, even after the cap drops the oldest ones, so redo
        // is empty right after an add.
        curIndex = historyList.size - 1
        notifyStepChanged(IHistoryContainer.STEP_ADD)
        return step
    }

    override fun addHistoryChangeListener(listener: IHistoryChangeListener) {
        historyListenerList = historyListenerList.plus(listener)
    }

    override fun removeHistoryChangeListener(listener: IHistoryChangeListener) {
        historyListenerList = historyListenerList.minus(listener)
    }

    private fun notifyStepChanged(stepType: Int) {
        // Iterates a copy, so a listener that adds or removes listeners during its callback does
        // not change this pass.
        historyListenerList.toMutableList().forEach {
            it.onStepChanged(this, stepType)
        }
    }
}
