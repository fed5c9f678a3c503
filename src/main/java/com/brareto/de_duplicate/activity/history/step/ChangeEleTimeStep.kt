/*
 * Records one change to an element's in and out points as an undo/redo step. Undo and redo find
 * the live element from a snapshot taken at construction, apply preData or nextData as its time
 * range, then refresh its bar item and the engine.
 */
package com.brareto.de_duplicate.activity.history.step

import com.brareto.de_duplicate.activity.history.BaseHistoryStep
import com.brareto.de_duplicate.activity.history.HistorySimpleEle
import com.brareto.de_duplicate.activity.history.createEleSimpleData
import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.bean.timeAxis
import com.brareto.ms_tl.bar.data.AxisData
import com.brareto.ms_tl.bar.intef.setInOutMills

/**
 * 记录时间修改
 */
class ChangeEleTimeStep(val preData: AxisData,val nextData:AxisData,inputIdInfo: IdInfo): BaseHistoryStep(){

    /**
     * The step looks up the current element through this snapshot and never holds on to the IdInfo
     * passed in.
     */
    private var preHistoryData: HistorySimpleEle

    init {
        preHistoryData = inputIdInfo.createEleSimpleData();
    }

    /**
     * Sets the in point and the out point together from data.
     */
    private fun changeOutTime(idInfo:IdInfo,data:AxisData){
        // 设置对应的入点/出点
        idInfo.timeAxis?.setInOutMills(data.inPointMs,data.outPointMs);
        mUiSpport.refreshBarItemView(idInfo.id);
        mEngine.refresh();
    }

    override fun nextStep() {
        val findCurEleSimple = findCurEleSimple(preHistoryData);
        changeOutTime(findCurEleSimple,nextData);
    }

    override fun preStep() {
        val findCurEleSimple = findCurEleSimple(preHistoryData);
        changeOutTime(findCurEleSimple,preData);
    }

    override fun getStepDesc(): String = "修改时长";

    override fun onAttach() {}
}
