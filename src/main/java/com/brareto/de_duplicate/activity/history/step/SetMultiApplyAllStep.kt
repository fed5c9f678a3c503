/*
 * Sets or clears apply-all on several elements as one undoable step. When setting, each element
 * that has a time axis first has its axis data saved in preOutMillsHM under its id, then is
 * stretched from 0 to the engine duration. The flag changes on every element either way. Redo and
 * undo walk preHistoryEleList and resolve each element again with findCurEleSimple. Undo sets the
 * flag to the opposite of isApplyAll and restores any saved axes.
 */
package com.brareto.de_duplicate.activity.history.step

import com.brareto.de_duplicate.activity.history.BaseHistoryStep
import com.brareto.de_duplicate.activity.history.HistorySimpleEle
import com.brareto.de_duplicate.activity.history.createEleSimpleData
import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.bean.timeAxis
import com.brareto.de_duplicate.engine.bean.setApplyAll
import com.brareto.ms_tl.bar.data.AxisData
import com.brareto.ms_tl.bar.intef.getAxisData
import com.brareto.ms_tl.bar.intef.setInOutMills

/**
 * 设置批量全局应用
 */
class SetMultiApplyAllStep(var inputIdInfoList: MutableList<IdInfo>, var isApplyAll: Boolean) : BaseHistoryStep() {
    /**
     * Snapshots in input order. After the input list is cleared, these are the only source for
     * redo and undo.
     */
    private val preHistoryEleList = mutableListOf<HistorySimpleEle>()

    //记录全局应用前的时间轴数据
    private val preOutMillsHM = HashMap<String, AxisData>()
    override fun getStepDesc(): String = "批量全局应用"

    override fun onAttach() {
        // Read once, so every element gets the same out point.
        val engineDuration = mEngine.getDurationMills()
        inputIdInfoList.forEach { ele ->
            preHistoryEleList.add(ele.createEleSimpleData())
            if (isApplyAll) {
                ele.timeAxis?.let {
                    // Example: an element at 1000–4000 ms is stored with that axis data before it
                    // becomes 0 to the engine duration.
                    preOutMillsHM[ele.id] = it.getAxisData()
                    it.setInPointMills(0L)
                    it.setOutPointMills(engineDuration)
                    mUiSpport.refreshBarItemView(ele.id)
                }
            }
            ele.setApplyAll(isApplyAll)
        }
        mEngine.refresh()

        //最后将待处理的内容清除
        inputIdInfoList = mutableListOf()
    }

    override fun nextStep() {
        val engineDuration = mEngine.getDurationMills()
        preHistoryEleList.forEach { his ->
            val ele = findCurEleSimple(his)
            if (isApplyAll) {
                ele.timeAxis?.let {
                    it.setInPointMills(0L)
                    it.setOutPointMills(engineDuration)
                    mUiSpport.refreshBarItemView(his.id)
                }
            }
            ele.setApplyAll(isApplyAll)
        }
        mEngine.refresh()
    }

    override fun preStep() {
        preHistoryEleList.forEach { his ->
            val ele = findCurEleSimple(his)
            if (isApplyAll) {
                //还原
                val lastAxis = preOutMillsHM[ele.id]
                // Elements with no saved axis keep their current range; only their flag is reset.
                if (null != lastAxis) {
                    ele.timeAxis?.let {
                        it.setInOutMills(lastAxis.inPointMs, lastAxis.outPointMs)
                        mUiSpport.refreshBarItemView(his.id)
                    }
                }
            }

            // Sets the flag to the opposite of isApplyAll rather than to a value stored per
            // element.
            ele.setApplyAll(!isApplyAll)
        }
        mEngine.refresh()

    }
}
