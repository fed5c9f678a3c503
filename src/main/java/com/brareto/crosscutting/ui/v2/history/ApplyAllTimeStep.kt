/*
 * Undo/redo step that stretches one element's time axis over the whole engine duration. onAttach
 * records the old axis data, applies 0..durationMills at once and refreshes the element's main or
 * bar item view. nextStep applies the range again, and preStep restores the recorded in and out
 * points. Each time, the element is found again from its simple history snapshot, not through the
 * IdInfo passed in.
 */
package com.brareto.crosscutting.ui.v2.history

import com.brareto.crosscutting.bean.IdInfo
import com.brareto.crosscutting.bean.NULL_ID
import com.brareto.crosscutting.bean.getTimeAxis
import com.brareto.crosscutting.ui.v2.history.base.BaseHistoryStep
import com.brareto.crosscutting.ui.v2.history.base.HistorySimpleEle
import com.brareto.crosscutting.ui.v2.history.base.createEleSimpleData
import com.brareto.ms_tl.bar.data.AxisData
import com.brareto.ms_tl.bar.intef.getAxisData
import com.brareto.ms_tl.bar.intef.setInOutMills

/**
 * 全片应用
 */
class ApplyAllTimeStep(

    var idInfo: IdInfo

) : BaseHistoryStep() {

    private var oldAxisData: AxisData? = null

    /**
     * Built at construction, before onAttach sets idInfo to NULL_ID, so it still refers to the
     * original element.
     */
    private var historyId: HistorySimpleEle = idInfo.createEleSimpleData()

    override fun onAttach() {
        idInfo.getTimeAxis()?.also {
            oldAxisData = it.getAxisData()
            it.setInOutMills(0, mEngine.durationMills)
        }

        idInfo.video?.apply {
            mUiSpport.refreshMainItemView(this.uniqId)
        }
        idInfo.audio?.apply {
            mUiSpport.refreshBarItemView(this.uniqId.id)
        }
        idInfo = NULL_ID
    }

    override fun nextStep() {
        findCurEleSimple(historyId)?.apply {
            this.getTimeAxis()?.also {
                it.setInOutMills(0, mEngine.durationMills)
            }
            this.video?.apply {
                mUiSpport.refreshMainItemView(this.uniqId)
            }
            this.audio?.apply {
                mUiSpport.refreshBarItemView(this.uniqId.id)
            }
        }
    }

    override fun preStep() {
        // If the element had no time axis at attach, nothing was recorded and undo does nothing.
        val oldAxisData = oldAxisData ?: return
        findCurEleSimple(historyId)?.apply {
            this.getTimeAxis()?.setInOutMills(oldAxisData.inPointMs, oldAxisData.outPointMs)
            this.video?.apply {
                mUiSpport.refreshMainItemView(this.uniqId)
            }
            this.audio?.apply {
                mUiSpport.refreshBarItemView(this.uniqId.id)
            }
        }
    }

    override fun getStepDesc(): String {
        return "全片应用"
    }
}
