/*
 * Applies a template draft as one undoable step. On attach it removes every timeline bar whose id
 * supports templates and saves each one into preDataList. It then creates the template's fitting
 * elements and saves each of those into nextDataList. Redo and undo never reuse live objects: each
 * one clears the template-capable bars again and rebuilds them from one of the two lists. Every
 * path ends by updating the total time, clearing the selection and refreshing the engine.
 */
package com.brareto.de_duplicate.activity.history.step

import com.brareto.de_duplicate.activity.history.BaseHistoryStep
import com.brareto.de_duplicate.activity.history.HistoryEleData
import com.brareto.de_duplicate.activity.history.checkTemplateEleFitTime
import com.brareto.de_duplicate.activity.history.createEleHistoryData
import com.brareto.de_duplicate.engine.bean.DraftData
import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.bean.isSupportAddToTemplate

class ReplaceTemplateStep(val inputTemplateItem: DraftData) : BaseHistoryStep() {
    /**
     * Snapshots of the bars removed on attach; undo rebuilds the timeline from these.
     */
    private val preDataList = mutableListOf<HistoryEleData>()
    private val nextDataList = mutableListOf<HistoryEleData>()
    override fun onAttach() {
        val engineDuration = mEngine.getDurationMills()
        //筛选合适的内容
        val templateEleList =
            inputTemplateItem.itemList?.filter { it.checkTemplateEleFitTime(engineDuration) }?.toMutableList()
        // Returning here leaves nextDataList empty, so the emptiness checks in nextStep and
        // preStep turn both into no-ops.
        if (templateEleList.isNullOrEmpty()) return

        //移除之前内容并记录
        val preEleId = mUiSpport.getAllItemViews().filter { it.barData != null && (it.barData!!.getId() as IdInfo).isSupportAddToTemplate }.map { it.barData!!.getId() }.toMutableList()
        preEleId.forEach {
            // The snapshot is taken before delElement runs, while the element still exists.
            preDataList.add(it.createEleHistoryData())
            delElement(it as IdInfo)
        }

        //添加新添加的内容
        templateEleList.forEach {
            val historyEleData = it.createEleHistoryData()
            val addEle = createAndAddEle(historyEleData)
            // Sort history is recorded only on attach; redo re-adds from the snapshots without
            // recording it.
            recordHistorySort(addEle)
            nextDataList.add(historyEleData)
        }
        //触发一些事件，刷新界面
        mUiSpport.onTotalTimeChanged()
        mUiSpport.setCurSelectEleId(null)
        mEngine.refresh()
    }

    override fun getStepDesc(): String = "模板"

    override fun nextStep() {
        if (nextDataList.isEmpty()) return
        //移除之前内容
        val preEleId = mUiSpport.getAllItemViews().filter { it.barData != null && (it.barData!!.getId()).isSupportAddToTemplate }.map { it.barData!!.getId() }.toMutableList()
        preEleId.forEach { delElement(it as IdInfo) }
        //添加新添加的内容
        nextDataList.forEach {
            createAndAddEle(it)
        }
        //触发一些事件，刷新界面
        mUiSpport.onTotalTimeChanged()
        mUiSpport.setCurSelectEleId(null)
        mEngine.refresh()

    }

    override fun preStep() {
        if (nextDataList.isEmpty()) return
        //移除之前内容
        val preEleId = mUiSpport.getAllItemViews().filter { it.barData != null && (it.barData!!.getId()).isSupportAddToTemplate }.map { it.barData!!.getId() }.toMutableList()
        preEleId.forEach { delElement(it as IdInfo) }
        //还原之前的内容
        preDataList.forEach {
            createAndAddEle(it)
        }
        //触发一些事件，刷新界面
        mUiSpport.onTotalTimeChanged()
        mUiSpport.setCurSelectEleId(null)
        mEngine.refresh()
    }

}
