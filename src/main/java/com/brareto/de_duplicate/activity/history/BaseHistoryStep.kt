/*
 * Base for one step of the editor's undo/redo history, in which a subclass does its work in
 * onAttach and onAttachToHistory runs it and reports success. The helpers handle one element
 * identified by an IdInfo. A step can capture the element's layer order, find the live element
 * again by id, remove it from both the engine and the screen, or rebuild it from a HistoryEleData
 * snapshot with its old id and layer order put back. Every helper reads mEngine and mUiSpport, so
 * a step can only use them after both are set.
 */
package com.brareto.de_duplicate.activity.history

import com.brareto.de_duplicate.activity.history.intef.IHistoryStep
import com.brareto.de_duplicate.activity.sub.IUiSupport
import com.brareto.de_duplicate.engine.bean.HistorySortData
import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.ele.IEleCommon

/**
 * 历史记录单步骤基类
 */
abstract class BaseHistoryStep : IHistoryStep {

    /**
     * Both are set by HistoryContinerImpl.addStep before onAttachToHistory runs.
     */
    lateinit var mEngine: IEngine
    lateinit var mUiSpport: IUiSupport

    override fun onAttachToHistory(): Boolean {
        // onAttachToHistory always returns true once onAttach returns, so a step cannot report
        // failure along this path unless it overrides this method.
        onAttach()
        return true
    }

    abstract fun onAttach()

    /**
     * 记录元素的层级：在排序队列中的位置，以及有独立视频轨的元素的轨道下标
     */
    fun recordHistorySort(idInfo: IdInfo) {
        // The sort manager writes the element's place in the sort queue first. Then the first set
        // one of pip, black line or sweep light adds its track index to the same data. With none
        // of the three set, the data holds only the queue place.
        val data = HistorySortData()
        mEngine.getEleSortManager().createSortData(idInfo, data)
        (idInfo.pipEle?.getEleSortSupport() ?: idInfo.blackLine?.getEleSortSupport()
        ?: idInfo.sweepLight?.getEleSortSupport())?.createSortData(data)
        // The result is kept on the IdInfo that was passed in, not returned, so the caller reads
        // it from there.
        idInfo.eleSortData = data
    }

    /**
     * 删除元素：主视频删除片段并刷新主轨，其它元素删除后移除对应的bar
     */
    fun delElement(idInfo: IdInfo) {
        // A main video ends the method here. Its section view is removed, and the remaining
        // sections and the total time are refreshed. No other element field of the IdInfo is
        // deleted, even if it is set.
        idInfo.mainVideo?.let {
            it.delete()
            mUiSpport.removeMainSectionView(it)
            mUiSpport.refreshMainSectionViews()
            mUiSpport.onTotalTimeChanged()
            return
        }
        // Any other element that the IdInfo references is deleted, and null fields are skipped. If
        // several fields are set, all of them are deleted.
        listOf<IEleCommon?>(
            idInfo.loopEffect, idInfo.audio, idInfo.fliter, idInfo.pipEle, idInfo.maSaiKeOrBlur,
            idInfo.sweepLight, idInfo.loopMirror, idInfo.loopFrameExtract, idInfo.variableSpeed,
            idInfo.loopScale, idInfo.mirrorCaption, idInfo.caption, idInfo.maskLayer,
            idInfo.blackLine, idInfo.adjust
        ).forEach { it?.delete() }
        // The bar is removed once for the IdInfo after the deletions. This also happens when every
        // field was null, as with the id-only fallback from findCurEleSimple.
        mUiSpport.removeBarItemView(idInfo)
    }

    fun findCurEle(data: HistoryEleData): IdInfo {
        // elementType is carried into the key, but findCurEleSimple matches on id alone.
        return findCurEleSimple(HistorySimpleEle(data.id, data.elementType))
    }

    /**
     * When nothing matches the id, an IdInfo with only the id set is returned.
     */
    fun findCurEleSimple(data: HistorySimpleEle): IdInfo {
        // The candidates are gathered in a fixed order: sort-manager items, main-video elements,
        // mirror captions, masks, then captions. firstOrNull returns the earliest one whose id
        // matches.
        val eleList = mutableListOf<IdInfo>()
        eleList.addAll(mEngine.getEleSortManager().getEleItemList())
        eleList.addAll(mEngine.mainVideoGroup.allEleList.map { it.getUniqId() })
        eleList.addAll(mEngine.mainVideoGroup.mirrorCaptionGroup.childList.map { it.getUniqId() })
        eleList.addAll(mEngine.mainVideoGroup.maskGroup.getSubList().map { it.getUniqId() })
        eleList.addAll(mEngine.captionGroup.captionList.map { it.getUniqId() })
        // The fallback holds no element references, so delElement on it deletes nothing and only
        // removes the bar.
        return eleList.firstOrNull { it.id == data.id } ?: IdInfo(data.id)
    }

    /**
     * 按快照重新创建元素并恢复原来的id与层级；创建失败的部分跳过
     */
    fun createAndAddEle(data: HistoryEleData): IdInfo {
        // Each part of the snapshot that creates an element replaces idInfo with that element's
        // IdInfo. If several parts are set, the last one created wins. For example, with both
        // main-video and caption data, the caption's IdInfo is returned.
        var idInfo = IdInfo(data.id)
        data.mainVideoData?.let {
            // When addVideo returns null, return@let leaves only this block. The later blocks
            // still run, and idInfo keeps its earlier value.
            val element = mEngine.mainVideoGroup.addVideo(it.filePath, it.axis.trimInMs, it.axis.trimOutMs, it.clipIndex) ?: return@let
            element.loadElementData(it)
            mUiSpport.addMainSectionView(element)
            mUiSpport.onTotalTimeChanged()
            idInfo = element.getUniqId()
        }
        data.pipData?.let {
            val element = mEngine.pipGroup.addPip(it) ?: return@let
            mUiSpport.addPipView(element)
            idInfo = element.getUniqId()
        }
        data.sweepLightData?.let {
            val element = mEngine.pipGroup.addSweepLight(it) ?: return@let
            mUiSpport.addSweepLight(element)
            idInfo = element.getUniqId()
        }
        data.blackLineData?.let {
            val element = mEngine.pipGroup.addBlackLine(it) ?: return@let
            mUiSpport.addBlackLine(element)
            idInfo = element.getUniqId()
        }
        data.loopEffectData?.let {
            val element = mEngine.colorFxGroup.addLoopEffect(it)
            mUiSpport.addLoopEffectView(element)
            idInfo = element.getUniqId()
        }
        data.maSaiKeBlurData?.let {
            val element = mEngine.colorFxGroup.addMaSaiKeBlur(it)
            mUiSpport.addMaSaiKeBlurView(element)
            idInfo = element.getUniqId()
        }
        data.adjustData?.let {
            val element = mEngine.colorFxGroup.addAdjust(it)
            mUiSpport.addAdjustView(element)
            idInfo = element.getUniqId()
        }
        data.filterData?.let {
            val element = mEngine.colorFxGroup.addFilter(it)
            mUiSpport.addFilterView(element)
            idInfo = element.getUniqId()
        }
        data.loopMirrorData?.let {
            val element = mEngine.mainVideoGroup.createLoopMirror(it) ?: return@let
            mUiSpport.addLoopMirrorView(element)
            idInfo = element.getUniqId()
        }
        data.loopScaleData?.let {
            val element = mEngine.mainVideoGroup.createLoopScale(it) ?: return@let
            mUiSpport.addLoopScaleView(element)
            idInfo = element.getUniqId()
        }
        data.loopFrameExtractData?.let {
            val element = mEngine.mainVideoGroup.createLoopFrameExtract(it) ?: return@let
            mUiSpport.addLoopFrameExtract(element)
            idInfo = element.getUniqId()
        }
        data.variableSpeedData?.let {
            val element = mEngine.mainVideoGroup.createLoopVariableSpeed(it) ?: return@let
            mUiSpport.addLoopVariableSpeed(element)
            idInfo = element.getUniqId()
        }
        data.videoMirrorCaption?.let {
            val element = mEngine.mainVideoGroup.mirrorCaptionGroup.createMirrorCaption(it)
            mUiSpport.addMirrorCaptionView(element)
            idInfo = element.getUniqId()
        }
        data.captionData?.let {
            // The length is passed as out minus in. For example, inPointMs 2000 and outPointMs
            // 5000 give a 3000 ms caption.
            val element = mEngine.captionGroup.createCaption(it.param.text, it.inPointMs, it.outPointMs - it.inPointMs) ?: return@let
            element.loadData(it)
            mUiSpport.addTextView(element)
            idInfo = element.getUniqId()
        }
        // The new element gets the snapshot's id back, so later steps that look it up by id
        // through findCurEleSimple still find it.
        idInfo.id = data.id // 恢复为原来的id
        // Only runs when the snapshot has sort data. The track index is first loaded into the
        // track-owning element, then the data is set on the IdInfo, and reloadSort then moves the
        // element back to its queue place.
        data.eleSortData?.let { sort ->
            (idInfo.pipEle?.getEleSortSupport() ?: idInfo.blackLine?.getEleSortSupport()
            ?: idInfo.sweepLight?.getEleSortSupport())?.loadSortData(sort)
            idInfo.eleSortData = sort
            mEngine.getEleSortManager().reloadSort(idInfo)
        }
        return idInfo
    }
}
