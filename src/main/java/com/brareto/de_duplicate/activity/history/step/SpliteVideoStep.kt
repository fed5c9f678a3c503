/*
 * Makes splitting a main-video element an undoable history step: onAttach splits, preStep undoes
 * and nextStep redoes. After the first split, elements are found through saved history data.
 */
package com.brareto.de_duplicate.activity.history.step

import com.brareto.de_duplicate.activity.history.BaseHistoryStep
import com.brareto.de_duplicate.activity.history.HistorySimpleEle
import com.brareto.de_duplicate.activity.history.createEleHistoryData
import com.brareto.de_duplicate.activity.history.createEleSimpleData
import com.brareto.de_duplicate.engine.bean.ID_NULL
import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.bean.timeAxis

class SpliteVideoStep(var inputIdInfo: IdInfo) : BaseHistoryStep() {

    /**
     * Trim-in of the split-off piece, so that a redo cuts at the same point.
     */
    private var addTrimInMs = 0L
    private var addedEleSimple: HistorySimpleEle? = null

    /**
     * Built during construction, before onAttach splits, so it keeps the original's pre-split
     * trim-out.
     */
    private var optEleHistory = inputIdInfo.createEleHistoryData()

    override fun onAttach() {
        val splitEle = inputIdInfo.mainVideo?.spilt(null)
        if (splitEle != null) {
            addedEleSimple = splitEle.getUniqId().createEleSimpleData()
            mUiSpport.addMainSectionView(splitEle)
            mUiSpport.refreshMainSectionView(inputIdInfo.mainVideo!!)
            mEngine.refresh()

            addTrimInMs = splitEle.getTimeAxis().getTrimInMills()
        }
        // The passed id is dropped here, so later steps use only the saved data.
        inputIdInfo = ID_NULL
    }

    override fun nextStep() {
        addedEleSimple?.let {
            // Re-split the original at the saved trim-in and give the new piece the recorded id,
            // so that a later preStep finds it.
            findCurEle(optEleHistory)?.apply {
                mainVideo?.let { mainVideoEle ->
                    mainVideoEle.spilt(addTrimInMs)?.let { it ->
                        it.getUniqId().id = addedEleSimple!!.id
                        mUiSpport.addMainSectionView(it)
                        mUiSpport.refreshMainSectionView(mainVideoEle)

                        mUiSpport.refreshTransiteView()
                        mEngine.refresh()
                    }
                }
            }
        }
    }

    override fun preStep() {
        addedEleSimple?.let {
            // Restore the original's trim-out from the snapshot, then delete the split-off piece.
            findCurEleSimple(it)?.apply {
                findCurEle(optEleHistory)?.let {
                    it.timeAxis?.let { axis ->
                        axis.setTrimOutMills(optEleHistory.mainVideoData!!.axis.trimOutMs)
                    }
                    mUiSpport.refreshMainSectionView(it.mainVideo!!)
                }

                delElement(this)
                mUiSpport.refreshTransiteView()
                mEngine.refresh()
            }
        }
    }

    override fun getStepDesc() = "分割"
}
