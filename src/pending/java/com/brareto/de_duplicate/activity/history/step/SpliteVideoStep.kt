package com.brareto.de_duplicate.activity.history.step

import com.brareto.de_duplicate.activity.history.BaseHistoryStep
import com.brareto.de_duplicate.activity.history.HistorySimpleEle
import com.brareto.de_duplicate.activity.history.createEleHistoryData
import com.brareto.de_duplicate.activity.history.createEleSimpleData
import com.brareto.de_duplicate.engine.bean.ID_NULL
import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.bean.getTimeAxis

/**
 * Undoable split of the main video. The added piece is tracked by its recorded id and trim-in, not
 * by object reference, so redo and undo work on the current elements.
 */
class SpliteVideoStep(var inputIdInfo: IdInfo) : BaseHistoryStep() {

    private var addTrimInMs = 0L
    private var addedEleSimple: HistorySimpleEle? = null

    /**
     * Built while the class is constructed, before onAttach clears inputIdInfo. It is the snapshot
     * that undo reads the original trim-out from.
     */
    private var optEleHistory = createEleHistoryData(inputIdInfo)

    override fun onAttach() {
        val splitEle = inputIdInfo.getMainVideo()?.spilt(null)
        if (splitEle != null) {
            addedEleSimple = createEleSimpleData(splitEle.getUniqId())
            getMUiSpport().addMainSectionView(splitEle)
            getMUiSpport().refreshMainSectionView(inputIdInfo.getMainVideo()!!)
            getMEngine().refresh()

            // Kept so redo can split again at this same point.
            addTrimInMs = splitEle.getTimeAxis().getTrimInMills()
        }
        // From here on, elements are found only through optEleHistory and addedEleSimple.
        inputIdInfo = ID_NULL
    }

    /**
     * The new piece is given the recorded id, so a later undo can still find it with
     * findCurEleSimple.
     */
    override fun nextStep() {
        addedEleSimple?.let {
            findCurEle(optEleHistory)?.apply {
                getMainVideo()?.let { mainVideoEle ->
                    mainVideoEle.spilt(addTrimInMs)?.let { it ->
                        it.getUniqId().id = addedEleSimple!!.id
                        getMUiSpport().addMainSectionView(it)
                        getMUiSpport().refreshMainSectionView(mainVideoEle)

                        getMUiSpport().refreshTransiteView()
                        getMEngine().refresh()
                    }
                }
            }
        }
    }

    override fun preStep() {
        addedEleSimple?.let {
            findCurEleSimple(it)?.apply {
                findCurEle(optEleHistory)?.let {
                    // The original's trim-out is restored before the added piece is deleted, so
                    // the main video covers the removed span again.
                    it.getTimeAxis()?.let { axis ->
                        axis.setTrimOutMills(optEleHistory.getMainVideoData()!!.axis.trimOutMs)
                    }
                    getMUiSpport().refreshMainSectionView(it.getMainVideo()!!)
                }

                delElement(this)
                getMUiSpport().refreshTransiteView()
                getMEngine().refresh()
            }
        }
    }

    override fun getStepDesc() = "分割"
}
