/*
 * Records a speed change on one element's main video as an undoable history step. The constructor
 * captures a lightweight reference to the element and its current speed, which is 1 when there is
 * no main video. onAttach applies the new speed through the live IdInfo. nextStep and preStep
 * later resolve the element again from the stored reference and apply the new or the old speed,
 * refreshing the engine and the time and section views each time.
 */
package com.brareto.de_duplicate.activity.history.step

import com.brareto.de_duplicate.activity.history.BaseHistoryStep
import com.brareto.de_duplicate.activity.history.createEleSimpleData
import com.brareto.de_duplicate.engine.bean.ID_NULL
import com.brareto.de_duplicate.engine.bean.IdInfo

class SetVideoSpeedStep(val nextSpeed: Float, var inputIdInfo: IdInfo) : BaseHistoryStep() {

    private val eleSimple = inputIdInfo.createEleSimpleData()
    /**
     * Read at construction, before onAttach changes the speed, so undo can restore the value that
     * was in place before the step.
     */
    private val preSpeed = inputIdInfo.mainVideo?.getSpeed() ?: 1f

    override fun onAttach() {
        inputIdInfo.mainVideo?.setSpeed(nextSpeed)
        mEngine.refresh()
        mUiSpport.onTotalTimeChanged()
        mUiSpport.refreshMainSectionViews()
        // The live IdInfo is dropped after the first apply, so redo and undo must resolve the
        // element from eleSimple.
        inputIdInfo = ID_NULL
    }

    override fun nextStep() {
        val ele = findCurEleSimple(eleSimple)
        ele.mainVideo?.setSpeed(nextSpeed)
        mEngine.refresh()
        mUiSpport.onTotalTimeChanged()
        mUiSpport.refreshMainSectionViews()
    }

    override fun preStep() {
        val ele = findCurEleSimple(eleSimple)
        ele.mainVideo?.setSpeed(preSpeed)
        mEngine.refresh()
        mUiSpport.onTotalTimeChanged()
        mUiSpport.refreshMainSectionViews()
    }

    override fun getStepDesc(): String {
        return "变速"
    }
}
