/*
 * Adds a batch of media paths to the main video group as one history step, doing the adding itself
 * inside onAttach. Each path the group accepts gets a section view and a snapshot. Undo deletes
 * the elements matching these snapshots and redo recreates them, and each pass is followed by a
 * total-time update and a refresh.
 */
package com.brareto.de_duplicate.activity.history.step

import com.brareto.de_duplicate.activity.history.BaseHistoryStep
import com.brareto.de_duplicate.activity.history.HistoryEleData
import com.brareto.de_duplicate.activity.history.createEleHistoryData

class AddMainVideosStep(val videoPathList: List<String>) : BaseHistoryStep() {

    private var videoHistoryList: MutableList<HistoryEleData> = mutableListOf()

    override fun getStepDesc(): String = "新增视频"

    override fun onAttach() {

        videoPathList.forEach { path ->
            mEngine?.mainVideoGroup?.addVideoOrPic(path)?.also {

                mUiSpport?.addMainSectionView(it)

                videoHistoryList.add(it.getUniqId().createEleHistoryData())
            }
        }

        mUiSpport?.onTotalTimeChanged()
        mEngine?.refresh()
    }

    override fun nextStep() {
        videoHistoryList.forEach {
            createAndAddEle(it)
        }

        mUiSpport?.onTotalTimeChanged()
        mEngine?.refresh()
    }

    override fun preStep() {
        videoHistoryList.forEach {
            delElement(findCurEle(it))
        }

        mEngine?.refresh()
        mUiSpport?.onTotalTimeChanged()
    }
}
