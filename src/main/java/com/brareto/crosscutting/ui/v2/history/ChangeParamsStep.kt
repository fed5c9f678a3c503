/*
 * Undo/redo step for parameter edits. The before snapshot is passed in, and the after snapshot is
 * taken from idInfo at construction. Both directions load their snapshot into the matching current
 * element's video, audio and blur parts, then refresh its bar item view and the engine.
 */
package com.brareto.crosscutting.ui.v2.history

import com.brareto.crosscutting.bean.IdInfo
import com.brareto.crosscutting.ui.v2.history.base.BaseHistoryStep
import com.brareto.crosscutting.ui.v2.history.base.HistoryEleData
import com.brareto.crosscutting.ui.v2.history.base.createEleHistoryData

class ChangeParamsStep(

    val preStepData: HistoryEleData,
    idInfo: IdInfo,
    val customStepDesc: String? = null

) : BaseHistoryStep() {

    /**
     * Taken when the step is built, so the element must already hold its new parameters by then.
     */
    var nextStepData: HistoryEleData = idInfo.createEleHistoryData()

    override fun onAttach() {

    }

    override fun nextStep() {
        findCurEle(nextStepData).also { element ->
            element.video?.loadElementData(nextStepData.mainVideoData!!)
            element.audio?.loadElementData(nextStepData.audioData!!)
            element.maSaiKeOrBlur?.loadMaSaiKeBlurData(nextStepData.blurData!!)
            mUiSpport.refreshBarItemView(element.id)
            mEngine.refresh()
            // The touch container is also redrawn, but only when the custom description equals
            // this literal.
            if ("位置" == customStepDesc) {
                mUiSpport.getTouchContainer().refreshDraw()
            }
        }
    }

    override fun preStep() {
        findCurEle(preStepData).also { element ->
            element.video?.loadElementData(preStepData.mainVideoData!!)
            element.audio?.loadElementData(preStepData.audioData!!)
            element.maSaiKeOrBlur?.loadMaSaiKeBlurData(preStepData.blurData!!)
            mUiSpport.refreshBarItemView(element.id)
            mEngine.refresh()
            if ("位置" == customStepDesc) {
                mUiSpport.getTouchContainer().refreshDraw()
            }
        }
    }

    override fun getStepDesc(): String {
        return customStepDesc ?: "参数调节"

    }

}
