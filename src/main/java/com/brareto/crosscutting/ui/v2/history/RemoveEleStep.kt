/*
 * Undoable deletion of one element. onAttach snapshots the element into history data, deletes it
 * and drops the IdInfo reference. nextStep finds the live element that matches that snapshot and
 * deletes it again, and preStep rebuilds and re-adds it from the snapshot. Removing an audio
 * element shows the add-audio bar, and restoring one hides it.
 */
package com.brareto.crosscutting.ui.v2.history

import com.brareto.crosscutting.bean.IdInfo
import com.brareto.crosscutting.ui.v2.history.base.BaseHistoryStep
import com.brareto.crosscutting.ui.v2.history.base.HistoryEleData
import com.brareto.crosscutting.ui.v2.history.base.createEleHistoryData

/**
 * 删除元素
 */
class RemoveEleStep(idInfo: IdInfo) : BaseHistoryStep(){
    private lateinit var historyData: HistoryEleData
    private var attachIdInfo:IdInfo? = idInfo

    override fun onAttach() {
        // onAttach must run once and before nextStep or preStep: it fills historyData, which both
        // of those read, and it clears the IdInfo when it finishes.
        val idInfo = attachIdInfo!!
        // The snapshot is taken before delElement, so it still reflects the element as it was
        // before the deletion.
        historyData = idInfo.createEleHistoryData()
        delElement(idInfo)
        if(idInfo.audio != null){
            mUiSpport.setBarOfAddAudioVisiable(true)
        }
        mUiSpport.setCurSelectEleId(null)
        mEngine.refresh()
        attachIdInfo = null
    }

    override fun getStepDesc(): String {
        return "删除"
    }

    override fun nextStep() {
        // 先找到已经新增的
        val ele = findCurEle(historyData)
        delElement(ele)
        if(ele.audio != null){
            mUiSpport.setBarOfAddAudioVisiable(true)
        }
        mUiSpport.setCurSelectEleId(null)
        mEngine.refresh()
    }

    override fun preStep() {
        // 还原元素
        val ele = createAndAddEle(historyData)
        if(ele.audio != null){
            mUiSpport.setBarOfAddAudioVisiable(false)
        }
        mEngine.refresh()
    }
}
