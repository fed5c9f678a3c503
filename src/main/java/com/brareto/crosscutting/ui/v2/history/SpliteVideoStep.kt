/*
 * Undoable split of a main background video into two pieces. onAttach splits the input video and
 * records the new piece's id and trim-in time; it then adds the new piece's item view and
 * refreshes the original's. nextStep splits the live original again at that recorded time and
 * gives the new piece the recorded id, so later steps that refer to it still match. preStep finds
 * the added piece, resets the original's trim-out to the snapshot value and deletes the piece. If
 * onAttach produced no split, both actions do nothing.
 */
package com.brareto.crosscutting.ui.v2.history

import com.brareto.crosscutting.bean.IdInfo
import com.brareto.crosscutting.bean.NULL_ID
import com.brareto.crosscutting.bean.getTimeAxis
import com.brareto.crosscutting.ui.v2.history.base.BaseHistoryStep
import com.brareto.crosscutting.ui.v2.history.base.HistoryEleData
import com.brareto.crosscutting.ui.v2.history.base.HistorySimpleEle
import com.brareto.crosscutting.ui.v2.history.base.createEleHistoryData
import com.brareto.crosscutting.ui.v2.history.base.createEleSimpleData

/**
 * 分割视频
 */
class SpliteVideoStep(var inputIdInfo: IdInfo): BaseHistoryStep() {
    /**
     * Snapshot taken before the split. Its trim-out is the end that undo restores: if the
     * original's trim-out was 10000 ms before the split, preStep sets it back to 10000 ms,
     * whatever value the split left.
     */
    private var optEleHistory: HistoryEleData = inputIdInfo.createEleHistoryData()
    private var addedEleSimple: HistorySimpleEle? = null
    /**
     * Trim-in of the piece created on attach; redo splits at this time, while onAttach passes null
     * to spilt.
     */
    private var addTrimInMs = 0L

    override fun onAttach() {
        var newV = inputIdInfo.video?.spilt(null)
        newV?.let {
            addedEleSimple = it.uniqId.createEleSimpleData()
            mUiSpport.addMainItemView(it)
            mUiSpport.refreshMainItemView(inputIdInfo)
            mEngine.refresh()
            addTrimInMs = it.timeAxis.getTrimInMills()
        }
        // 清除对输入元素的引用
        inputIdInfo = NULL_ID
    }

    override fun getStepDesc(): String {
        return "分割"
    }

    override fun nextStep() {
        // 执行分割
        addedEleSimple?.apply {
            val optEle = findCurEle(optEleHistory)
            optEle?.apply {
                video?.apply {
                    spilt(addTrimInMs)?.let {
                        // 根据记录，恢复id
                        it.uniqId.id = this@SpliteVideoStep.addedEleSimple!!.id

                        mUiSpport.addMainItemView(it)
                        mUiSpport.refreshMainItemView(this.uniqId)
                        mEngine.refresh()
                    }
                }
            }
        }
    }

    override fun preStep() {
        // 执行删除
        addedEleSimple?.let {
            val optEle = findCurEleSimple(it)
            optEle?.apply {

                val preOptEle = findCurEle(optEleHistory)
                preOptEle?.apply {
                    preOptEle.getTimeAxis()?.setTrimOutMills(
                        optEleHistory.mainVideoData!!.axis.trimOutMs)
                    mUiSpport.refreshMainItemView(preOptEle)
                }

                delElement(optEle)
                mUiSpport.onTotalTimeChanged()
                mEngine.refresh()
            }
        }
    }
}
