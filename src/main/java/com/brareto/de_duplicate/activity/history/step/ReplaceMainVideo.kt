/*
 * Undo/redo step that replaces an element's main video with another file and trim range. The state
 * before the change is snapshotted at construction. onAttach applies the replacement to selId and
 * then drops it, and later redo and undo find the live element from the snapshot. Each path
 * refreshes the main section views, total time, bottom functions and the engine, and does nothing
 * if the element has no main video.
 */
package com.brareto.de_duplicate.activity.history.step

import com.brareto.de_duplicate.activity.history.BaseHistoryStep
import com.brareto.de_duplicate.activity.history.HistoryEleData
import com.brareto.de_duplicate.activity.history.createEleHistoryData
import com.brareto.de_duplicate.engine.bean.ID_NULL
import com.brareto.de_duplicate.engine.bean.IdInfo

/**
 * 替换历史记录创建
 */
class ReplaceMainVideo(var selId: IdInfo,val replacePath:String,val trimInMus:Long,val trimOutMs:Long): BaseHistoryStep(){

    private var historyData: HistoryEleData;

    init {
        historyData = selId.createEleHistoryData();
    }

    override fun onAttach() {
        selId.mainVideo?.let { item ->
            item.replaceVideo(replacePath,trimInMus,trimOutMs);
            mUiSpport.refreshMainSectionViews();
            mUiSpport.onTotalTimeChanged();
            mUiSpport.refreshBottomFunc();
            mEngine.refresh();
        }
        // Replaced by ID_NULL so the step holds no live element after the first apply.
        selId = ID_NULL;
    }

    override fun nextStep() {
        findCurEle(historyData).mainVideo?.let { item ->
            item.replaceVideo(replacePath,trimInMus,trimOutMs);
            mUiSpport.refreshMainSectionViews();
            mUiSpport.onTotalTimeChanged();
            mUiSpport.refreshBottomFunc();
            mEngine.refresh();
        }
    }

    override fun preStep() {
        findCurEle(historyData).mainVideo?.let { item ->
            historyData.mainVideoData!!.let {
                item.replaceVideo(it.filePath,it.axis.trimInMs,it.axis.trimOutMs);
                // The replace call restores the file and trim range; loading the element data
                // afterwards restores the element's other saved settings.
                item.loadElementData(it);
            }
            mUiSpport.refreshMainSectionViews();
            mUiSpport.onTotalTimeChanged();
            mUiSpport.refreshBottomFunc();
            mEngine.refresh();
        }
    }

    override fun getStepDesc(): String = "替换"
}
