/*
 * Undo/redo step that deletes an element. When that element carries a main video, it also fixes
 * apply-all elements whose time range no longer fits the shorter project. onAttach does the first
 * deletion and records snapshots. nextStep repeats the deletion and trims, and preStep recreates
 * the element, restores trimmed out points and recreates the elements deleted along with it.
 */
package com.brareto.de_duplicate.activity.history.step

import com.brareto.de_duplicate.activity.history.BaseHistoryStep
import com.brareto.de_duplicate.activity.history.HistoryEleData
import com.brareto.de_duplicate.activity.history.createEleHistoryData
import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.bean.timeAxis
import com.brareto.de_duplicate.engine.bean.isHasApplyAll

/**
 *  首次销毁假定创建出来的类也需要被恢复新建
 *
 */
class RemoveEleStep(idInfo: IdInfo): BaseHistoryStep(){

    /**
     * Filled in onAttach, so onAttach must run once before nextStep or preStep.
     */
    private lateinit var historyData: HistoryEleData;
    private var attachIdInfo: IdInfo? = idInfo;
    /**
     * Original out point per element id, read by preStep to undo the trimming.
     */
    private val mChangeTimeMap = HashMap<String,Long>();
    private var mLoopeEffectTimeList:MutableList<HistoryEleData>?= null;
    private var mDelLoopEffecList:MutableList<HistoryEleData>?= null;

    override fun onAttach() {
        attachIdInfo!!.let { info ->
            recordHistorySort(info);
            historyData = info.createEleHistoryData();
            // 删除主视频会改变项目时长，应用到全部的元素需要同步调整：
            // 1. 出点超出新时长的，出点截到新时长
            // 2. 入点已不在新时长内的，一并删除
            val clipList:MutableList<IdInfo> = mutableListOf()
            // Candidates are collected before delElement, while the duration checks below run
            // after it, against the new project length.
            if(null != info.mainVideo){
                mEngine.getEleSortManager().getEleItemList().toMutableList().forEach {
                    if(it.isHasApplyAll()){
                        clipList.add(it);
                    }
                }
            }
            delElement(info);
            mUiSpport.setCurSelectEleId(null);// 删掉目标还去选中这个…
            if(clipList.size > 0){// 检查微调下时长和起始点
                mLoopeEffectTimeList = mutableListOf()
                mDelLoopEffecList = mutableListOf()
                // Example with a new duration of 8000 ms: an element from 2000 to 10000 is trimmed
                // to 8000 and 10000 is saved; an element starting at 8000 or later is removed; one
                // ending exactly at 8000 is left alone.
                clipList.forEach {
                    it.timeAxis?.let { item ->
                      if(item.getOutPointMills() > mEngine.getDurationMills() && item.getInPointMills() < mEngine.getDurationMills()){
                          // 针对的是时长的问题
                          mChangeTimeMap[it.id] = item.getOutPointMills();
                          // The snapshot is taken before the trim, so it still holds the old out
                          // point.
                          mLoopeEffectTimeList?.add(it.createEleHistoryData())
                          item.setOutPointMills(mEngine.getDurationMills());
                          mUiSpport.refreshBarItemView(it.id);// 标记需要更新自身时长
                      }else if (item.getInPointMills() >= mEngine.getDurationMills()){
                          // 针对的是起始点的删除
                          recordHistorySort(it);
                          mDelLoopEffecList?.add(it.createEleHistoryData());
                          delElement(it);
                      }

                    }
                }
            }
            mEngine.refresh();
            // Cleared so the step no longer keeps the live IdInfo once the deletion is done.
            attachIdInfo = null;
        }
    }


    override fun nextStep() {
        delElement(findCurEle(historyData));

        // The trim target is the duration after the redo deletion.
        mLoopeEffectTimeList?.forEach {
            findCurEle(it)?.let { item ->
                item.timeAxis?.setOutPointMills(mEngine.getDurationMills());
                mUiSpport.refreshBarItemView(item.id);
            }
        }

        mDelLoopEffecList?.forEach {
            findCurEle(it)?.let { item ->
                delElement(item);
            }
        }
        mUiSpport.setCurSelectEleId(null);
        mEngine.refresh();
    }

    override fun preStep() {
        // The removed element is recreated first; the out points are then restored from
        // mChangeTimeMap.
        createAndAddEle(historyData);

        mLoopeEffectTimeList?.forEach {
            val createEle = findCurEle(it);
            mChangeTimeMap[it.id]?.let { item ->
                createEle.timeAxis?.setOutPointMills(item);
            }
            mUiSpport.refreshBarItemView(createEle.id);
        }
        mDelLoopEffecList?.forEach {
            createAndAddEle(it);
        }
        mEngine.refresh();
    }

    override fun getStepDesc(): String = "删除"
}
