/*
 * History step labelled as turning subtitles on; onAttach walks the main background videos and
 * checks each for non-empty subtitle text, and nextStep and preStep leave the engine untouched.
 */
package com.brareto.crosscutting.ui.v2.history

import com.brareto.crosscutting.ui.v2.history.base.BaseHistoryStep
import com.brareto.crosscutting.ui.v2.history.base.HistoryEleData

class OpenSubtitle : BaseHistoryStep() {
    private val mHistoryList = ArrayList<HistoryEleData>()


    override fun onAttach() {
        mEngine.mainBgVideoLine.allVideoList.forEach {
            if(it.elementData.srtConent?.isNotEmpty() == true){
            }
        }
    }

    override fun getStepDesc(): String {
        return "开启字幕"
    }

    override fun nextStep() {
    }

    override fun preStep() {
    }

}
