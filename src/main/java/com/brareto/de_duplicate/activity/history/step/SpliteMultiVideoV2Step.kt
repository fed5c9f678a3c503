/*
 * Splits one main video section at the trim-in times of a list of split results as a single
 * undoable step, and can also set each new piece's mirror state. Each split acts on the piece the
 * previous one produced, in list order; unlike SpliteMultiVideoStep, the list is not sorted here.
 * When the mode's mirrorStep is positive, a piece is mirrored if its state differs from the
 * result's isMirror. Redo and undo work as in SpliteMultiVideoStep: pieces are keyed by trim-in
 * time, redo reuses their ids, and undo deletes them and restores the original trim-out.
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
import com.brareto.de_duplicate.model.SpilteMode
import com.brareto.de_duplicate.model.SplitResult

class SpliteMultiVideoV2Step(
    var inputIdInfo: IdInfo,
    val inputDataList: List<SplitResult>,
    val mMode: SpilteMode
) : BaseHistoryStep() {

    private val optEleHistory = inputIdInfo.createEleHistoryData()
    /**
     * Keyed by trim-in time, so two results with the same trimInMs share one entry, and only the
     * later piece is remembered for redo and undo.
     */
    private val addEleMap = HashMap<Long, HistorySimpleEle>()

    override fun onAttach() {
        var mainVideoEle = inputIdInfo.mainVideo
        // the first result is the original section, so splitting starts at index 1
        inputDataList.forEachIndexed { index, result ->
            if (index > 0) {
                mainVideoEle?.apply {
                    // A null split leaves mainVideoEle null, and all later results are skipped by
                    // the ?.apply.
                    mainVideoEle = spliteOne(mainVideoEle!!, result.trimInMs)
                    mainVideoEle?.let {
                        // The mirror state is changed only when mirrorStep is positive; with zero
                        // or less, pieces keep the state the split gave them.
                        if (mMode.mirrorStep > 0 && it.isMirror() != result.isMirror) {
                            it.mirror()
                        }
                        addEleMap[result.trimInMs] = it.getUniqId().createEleSimpleData()
                    }
                }
            }
        }
        mUiSpport.refreshMainSectionViews()
        mEngine.refresh()
        inputIdInfo = ID_NULL
    }

    private fun spliteOne(ele: IVideoElement, newTrimInMus: Long): IVideoElement? {
        val newMainVideoEle = ele.spilt(newTrimInMus)
        if (newMainVideoEle != null) {
            mUiSpport.addMainSectionView(newMainVideoEle)
        }
        return newMainVideoEle
    }

    override fun nextStep() {
        var mainVideoEle = findCurEle(optEleHistory)?.mainVideo

        inputDataList.forEachIndexed { index, result ->
            if (index > 0) {
                mainVideoEle?.apply {
                    mainVideoEle = spliteOne(mainVideoEle!!, result.trimInMs)
                    if (mainVideoEle != null && addEleMap[result.trimInMs] != null) {
                        // Redo creates the pieces anew by splitting, so the mirror adjustment has
                        // to be applied again here, not only in onAttach.
                        if (mMode.mirrorStep > 0 && mainVideoEle!!.isMirror() != result.isMirror) {
                            mainVideoEle!!.mirror()
                        }
                        // The recorded id makes the recreated piece findable by preStep through
                        // addEleMap.
                        mainVideoEle!!.getUniqId().id = addEleMap[result.trimInMs]!!.id
                    }
                }
            }
        }

        mUiSpport.refreshMainSectionViews()
        mUiSpport.refreshTransiteView()
        mEngine.refresh()
    }

    override fun preStep() {
        // Recorded pieces are deleted along with their section views before the original section's
        // trim-out is reset.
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
        // Mode 0 selects the first label, and every other mode value selects the second.
        return if (mMode.mode == 0) {
            "随机分割"
        } else "镜像分割"
    }
}
