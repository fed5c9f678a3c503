/*
 * Undo/redo step for a parameter change on one element, holding a full parameter snapshot from
 * before the change and one from after it. Undo loads preStepData and redo loads nextStepData into
 * every component the live element has. Both then refresh the element's bar item and the engine,
 * and redraw the touch container when the description is the position label. The step must be
 * built after the new parameters are applied, because nextStepData is captured at construction.
 */
package com.brareto.de_duplicate.activity.history.step

import com.brareto.de_duplicate.activity.history.BaseHistoryStep
import com.brareto.de_duplicate.activity.history.HistoryEleData
import com.brareto.de_duplicate.activity.history.createEleHistoryData
import com.brareto.de_duplicate.engine.bean.IdInfo

/**
 *  一般的多步骤参数调解，scale/section调节等等
 *
 *  上一步参数，下一步参数（两者都以创建的时机都以 创建的当前时机作为标准）
 *
 */
class ChangeParamsStep(val preStepData:HistoryEleData, idInfo: IdInfo, val customStepDesc:String? = null): BaseHistoryStep() {

    /**
     * State after the change, taken from idInfo in the init block; the caller supplies the state
     * before the change as preStepData.
     */
    var nextStepData: HistoryEleData


    init {
        nextStepData = idInfo.createEleHistoryData();
    }

    override fun nextStep() {
        val findCurEle = findCurEle(nextStepData);
        // Each line is a safe call, so a component the element lacks is skipped and its snapshot
        // field is never read; for a component it has, the matching snapshot field must be
        // non-null or the !! throws.
        findCurEle.mainVideo?.loadElementData(nextStepData.mainVideoData!!);
        findCurEle.blackLine?.loadData(nextStepData.blackLineData!!);
        findCurEle.sweepLight?.loadData(nextStepData.sweepLightData!!);
        findCurEle.loopMirror?.loadData(nextStepData.loopMirrorData!!);
        findCurEle.loopScale?.loadData(nextStepData.loopScaleData!!);
        findCurEle.loopFrameExtract?.loadData(nextStepData.loopFrameExtractData!!);
        findCurEle.loopEffect?.loadLoopData(nextStepData.loopEffectData!!);
        findCurEle.adjust?.loadData(nextStepData.adjustData!!);
        findCurEle.fliter?.replace(nextStepData.filterData!!);
        findCurEle.maSaiKeOrBlur?.loadMaSaiKeBlurData(nextStepData.maSaiKeBlurData!!);
        findCurEle.caption?.loadData(nextStepData.captionData!!);
        findCurEle.pipEle?.loadData(nextStepData.pipData!!);
        findCurEle.mirrorCaption?.loadData(nextStepData.videoMirrorCaption!!);
        mUiSpport.refreshBarItemView(findCurEle.id);
        mEngine.refresh();
        // Only the position label also redraws the touch container's coordinate system.
        if("位置" == customStepDesc){
            mUiSpport.getTouchContainer().refreshDraw();//刷新坐标系
        }
    }

    override fun preStep() {
        // Same sequence as nextStep, but the element is looked up through, and loaded from, the
        // before snapshot.
        val findCurEle = findCurEle(preStepData);
        findCurEle.mainVideo?.loadElementData(preStepData.mainVideoData!!);
        findCurEle.blackLine?.loadData(preStepData.blackLineData!!);
        findCurEle.sweepLight?.loadData(preStepData.sweepLightData!!);
        findCurEle.loopMirror?.loadData(preStepData.loopMirrorData!!);
        findCurEle.loopScale?.loadData(preStepData.loopScaleData!!);
        findCurEle.loopFrameExtract?.loadData(preStepData.loopFrameExtractData!!);
        findCurEle.loopEffect?.loadLoopData(preStepData.loopEffectData!!);
        findCurEle.adjust?.loadData(preStepData.adjustData!!);
        findCurEle.fliter?.replace(preStepData.filterData!!);
        findCurEle.maSaiKeOrBlur?.loadMaSaiKeBlurData(preStepData.maSaiKeBlurData!!);
        findCurEle.caption?.loadData(preStepData.captionData!!);
        findCurEle.pipEle?.loadData(preStepData.pipData!!);
        findCurEle.mirrorCaption?.loadData(preStepData.videoMirrorCaption!!);
        mUiSpport.refreshBarItemView(findCurEle.id);
        mEngine.refresh();
        if("位置" == customStepDesc){
            mUiSpport.getTouchContainer().refreshDraw();//刷新坐标系
        }
    }

    /**
     * Falls back to the generic parameter label when no description was given.
     */
    override fun getStepDesc(): String = customStepDesc?:"参数调节"

    override fun onAttach() {}
}
