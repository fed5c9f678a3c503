/*
 * Splits one main video section at several trim-in times as a single undoable step. The times are
 * sorted ascending, and each split is applied to the piece the previous split produced, so the
 * section is cut into consecutive parts. onAttach records each new part under its trim-in time.
 * nextStep repeats the chain from the original section and gives each part its recorded id.
 * preStep deletes the recorded parts and resets the original section's trim-out from the snapshot.
 */
package com.brareto.de_duplicate.activity.history.step

import com.brareto.de_duplicate.activity.history.BaseHistoryStep
import com.brareto.de_duplicate.activity.history.HistorySimpleEle
import com.brareto.de_duplicate.activity.history.createEleHistoryData
import com.brareto.de_duplicate.activity.history.createEleSimpleData
import com.brareto.de_duplicate.engine.bean.ID_NULL
import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.bean.timeAxis
import com.brareto.de_duplicate.engine.intef.ele.IVideoElement

class SpliteMultiVideoStep(
    var inputIdInfo: IdInfo,
    inputTrimInMillsList: List<Long>
) :
    BaseHistoryStep() {

    private val optEleHistory = inputIdInfo.createEleHistoryData()
    private val addEleMap = HashMap<Long, HistorySimpleEle>()
    /**
     * Sorted because each time is cut from the previous tail piece: for 5000, 1000, 3000 the order
     * becomes 1000, 3000, 5000, so the original is cut at 1000, that tail at 3000, and that tail
     * at 5000.
     */
    private val spliteTrimInMillsList = inputTrimInMillsList.sortedBy { it }.toMutableList()

    override fun onAttach() {
        var mainVideoEle = inputIdInfo.mainVideo
        spliteTrimInMillsList.forEach { trimInMills ->
            mainVideoEle?.apply {
                // When a split returns null, mainVideoEle becomes null and the ?.apply skips every
                // remaining time, so the chain stops there.
                mainVideoEle = spliteOne(mainVideoEle!!, trimInMills)
                mainVideoEle?.let {
                    addEleMap[trimInMills] = it.getUniqId().createEleSimpleData()
                }
            }
        }
        mUiSpport.refreshMainSectionViews()
        mEngine.refresh()
        inputIdInfo = ID_NULL
    }

    /**
     * Adds a section view only for a piece that was actually created; the returned piece becomes
     * the target of the next split.
     */
    private fun spliteOne(ele: IVideoElement, newTrimInMus: Long): IVideoElement? {
        val newMainVideoEle = ele.spilt(newTrimInMus)
        if (newMainVideoEle != null) {
            mUiSpport.addMainSectionView(newMainVideoEle)
        }
        return newMainVideoEle
    }

    override fun nextStep() {
        var mainVideoEle = findCurEle(optEleHistory)?.mainVideo
        spliteTrimInMillsList.forEach { trimInMills ->
            mainVideoEle?.apply {
                mainVideoEle = spliteOne(mainVideoEle!!, trimInMills)
                // Giving the piece the id recorded on first attach lets preStep find the same
                // pieces through addEleMap after any number of redos.
                if (mainVideoEle != null && addEleMap[trimInMills] != null) {
                    mainVideoEle!!.getUniqId().id = addEleMap[trimInMills]!!.id
                }
            }
        }

        mUiSpport.refreshMainSectionViews()
        mUiSpport.refreshTransiteView()
        mEngine.refresh()
    }

    override fun preStep() {
        // Each recorded piece is deleted and its section view removed before the original
        // section's trim-out is restored.
        addEleMap.values.forEach {
            findCurEleSimple(it)?.let { subEle ->
                subEle.mainVideo?.let {
                    it.delete()
                    mUiSpport.removeMainSectionView(it)
                }
            }
        }
        // give the original section back its full trim-out
        findCurEle(optEleHistory)?.let {
            it.timeAxis?.setTrimOutMills(optEleHistory.mainVideoData!!.axis.trimOutMs)
        }
        mUiSpport.refreshMainSectionViews()
        mUiSpport.onTotalTimeChanged()
        mUiSpport.refreshTransiteView()
        mEngine.refresh()
    }

    override fun getStepDesc(): String {
        return "自动分割"
    }
}
