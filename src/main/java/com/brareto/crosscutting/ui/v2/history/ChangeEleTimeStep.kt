/*
 * Undo/redo step for a change to an element's in and out points. Both AxisData values are given up
 * front, and redo and undo differ only in which one changeOutTime applies to the element found
 * from the snapshot.
 */
package com.brareto.crosscutting.ui.v2.history

import com.brareto.crosscutting.bean.IdInfo
import com.brareto.crosscutting.bean.getTimeAxis
import com.brareto.crosscutting.ui.v2.history.base.BaseHistoryStep
import com.brareto.crosscutting.ui.v2.history.base.HistorySimpleEle
import com.brareto.crosscutting.ui.v2.history.base.createEleSimpleData
import com.brareto.ms_tl.bar.data.AxisData
import com.brareto.ms_tl.bar.intef.setInOutMills

/**
 * 映射吧位置发生了改变
 */
class ChangeEleTimeStep(

    val preData: AxisData,

    val nextData: AxisData,
    inputIdInfo: IdInfo

) : BaseHistoryStep() {

    private var preHistoryData: HistorySimpleEle = inputIdInfo.createEleSimpleData()


    /**
     * A null element makes this a no-op. Otherwise the time axis, if there is one, gets the in and
     * out points, then the bar item view and the engine are refreshed.
     */
    private fun changeOutTime(inIdInfo: IdInfo?, inAxisData: AxisData) {
        inIdInfo?.apply {
            this.getTimeAxis()?.setInOutMills(inAxisData.inPointMs, inAxisData.outPointMs)
            mUiSpport.refreshBarItemView(this.id)
            mEngine.refresh()
        }

    }

    override fun onAttach() {

    }


    override fun nextStep() {
        changeOutTime(findCurEleSimple(preHistoryData), nextData)
    }

    override fun preStep() {
        changeOutTime(findCurEleSimple(preHistoryData), preData)
    }

    override fun getStepDesc(): String {
        return "修改时长"
    }

}
