/*
 * Splits a mirror caption at the engine's current time as an undoable step. The split happens in
 * onAttachToHistory, which reports whether a new caption was produced, while onAttach does
 * nothing. The step keeps a history snapshot of the original caption and a reference to the new
 * part. With these, nextStep can split again at the same time and give the new part its recorded
 * id, and preStep can restore the original in/out points and delete the part.
 */
package com.brareto.de_duplicate.activity.history.step

import com.brareto.de_duplicate.activity.history.BaseHistoryStep
import com.brareto.de_duplicate.activity.history.HistorySimpleEle
import com.brareto.de_duplicate.activity.history.createEleHistoryData
import com.brareto.de_duplicate.activity.history.createEleSimpleData
import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.ms_tl.bar.intef.setInOutMills

class SpliteMirrorCaptionStep(var inputId: IdInfo) : BaseHistoryStep() {

    private val optEleHistory = inputId.createEleHistoryData()

    private var spliteMills = 0L
    private var addedEleSimple: HistorySimpleEle? = null

    /**
     * Returns true only when splite produced a new caption; otherwise addedEleSimple stays null,
     * and nextStep and preStep then do nothing.
     */
    override fun onAttachToHistory(): Boolean {
        // The split time is stored so that redo cuts at the same point even if the playhead has
        // moved since.
        spliteMills = mEngine.getCurTimeMills()
        var newCaption = inputId.mirrorCaption?.splite(spliteMills)
        if (newCaption != null) {
            addedEleSimple = newCaption.getUniqId().createEleSimpleData()
            mUiSpport.addMirrorCaptionView(newCaption)
            mUiSpport.refreshBarItemView(inputId.id)
            mUiSpport.setCurSelectEleId(newCaption.getUniqId())
        }
        return newCaption != null
    }

    override fun onAttach() {
    }

    override fun nextStep() {
        addedEleSimple?.let { simple ->
            findCurEle(optEleHistory)?.mirrorCaption?.let { caption ->
                val newCaption = caption.splite(spliteMills)
                newCaption?.let {
                    // Reusing the id recorded at the first split keeps addedEleSimple pointing at
                    // this new caption, so a later undo can find and delete it.
                    newCaption.getUniqId().id = simple.id
                    mUiSpport.addMirrorCaptionView(newCaption)
                    mUiSpport.refreshBarItemView(caption.getUniqId().id)
                    mEngine.refresh()
                }
            }
        }
    }

    override fun preStep() {
        addedEleSimple?.let { simple ->
            findCurEleSimple(simple)?.let { subEle ->
                // restore the original caption's in/out points before removing the split part
                findCurEle(optEleHistory)?.mirrorCaption?.let {
                    optEleHistory.videoMirrorCaption?.let { vaule ->
                        it.getTimeAxis().setInOutMills(vaule.inPointMs, vaule.outPointMs)
                    }
                    mUiSpport.refreshBarItemView(it.getUniqId().id)
                }
                // Removed only after the original caption's axis has been restored and its bar
                // item refreshed.
                delElement(subEle)
                mEngine.refresh()
            }
        }
    }

    override fun getStepDesc(): String {
        return "分割"
    }
}
