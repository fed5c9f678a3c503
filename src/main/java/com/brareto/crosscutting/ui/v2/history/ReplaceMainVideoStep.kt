/*
 * Undoable replacement of a main background video's source file and trim range. onAttach and
 * nextStep call replaceVideo with the new path and trim bounds. preStep feeds the snapshot's path,
 * trim bounds and element data back in. Each action then refreshes the main views, the total time
 * and the engine.
 */
package com.brareto.crosscutting.ui.v2.history

import com.brareto.crosscutting.bean.IdInfo
import com.brareto.crosscutting.bean.NULL_ID
import com.brareto.crosscutting.ui.v2.history.base.BaseHistoryStep
import com.brareto.crosscutting.ui.v2.history.base.HistoryEleData
import com.brareto.crosscutting.ui.v2.history.base.createEleHistoryData

/**
 * 替换主背景视频
 */
class ReplaceMainVideoStep(
    var selId: IdInfo,
    val replacePath: String,
    val trimInMus: Long,
    val trimOutMs: Long) : BaseHistoryStep() {
    /**
     * Taken at construction, before anything changes, so it holds the old path, trim-in and
     * trim-out that preStep restores; nextStep and preStep also use it to find the live element.
     */
    private var historyData: HistoryEleData = selId.createEleHistoryData()

    override fun onAttach() {
        // 执行
        selId.video?.apply {
            replaceVideo(replacePath, trimInMus, trimOutMs)
            mUiSpport.refreshMainViews()
            mUiSpport.onTotalTimeChanged()
            mEngine.refresh()
        }
        // 清除对选中元素的引用
        selId = NULL_ID

    }

    override fun getStepDesc(): String {
        return "替换"
    }

    override fun nextStep() {
        // 替换掉
        val video = findCurEle(historyData)
        video.video?.apply {
            replaceVideo(replacePath, trimInMus, trimOutMs)
            mUiSpport.refreshMainViews()
            mUiSpport.onTotalTimeChanged()
            mEngine.refresh()
        }
    }

    override fun preStep() {
        // 还原回去
        val video = findCurEle(historyData)
        video.video?.apply {
            replaceVideo(historyData.mainVideoData!!.filePath, historyData.mainVideoData!!.axis.trimInMs, historyData.mainVideoData!!.axis.trimOutMs)
            // Once the old source and trim are back, the full saved element data is loaded as
            // well, so properties recorded in the snapshot return too.
            loadElementData(historyData.mainVideoData!!)
            mUiSpport.refreshMainViews()
            mUiSpport.onTotalTimeChanged()
            mEngine.refresh()
        }
    }
}
