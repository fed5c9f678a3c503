/*
 * Records one position change of the main background video as an undoable history step, holding
 * the motion data from before and after the change. onAttach and nextStep load the after-state
 * into every video of the main background line, and preStep loads the before-state. Each action
 * then refreshes the engine, and nextStep and preStep also redraw the touch container.
 */
package com.brareto.crosscutting.ui.v2.history

import com.brareto.crosscutting.bean.IdInfo
import com.brareto.crosscutting.engine.bean.KeyMoveData
import com.brareto.crosscutting.ui.v2.history.base.BaseHistoryStep
import com.brareto.crosscutting.ui.v2.history.base.HistoryEleData

/**
 * 修改视频位置
 */
class ChangeVideosMotionStep(preStepData: HistoryEleData, optEle: IdInfo) : BaseHistoryStep() {
    /**
     * The step acts only when the operated element carries a video; otherwise every action returns
     * at once.
     */
    private var isMainVideo = optEle.video != null
    private var preMotionData: KeyMoveData? = preStepData.mainVideoData?.motionData
    private var nextMotionData: KeyMoveData? = optEle.video?.motionOperator?.motionData

    /**
     * Clearing the flag here is what lets the later non-null assertions on both motion values
     * hold, because the actions run only while the flag is set.
     */
    init {
        // 如果有一个是 null， 都可以认为是无效记录
        if(preMotionData == null || nextMotionData == null){
            isMainVideo = false
        }
    }

    override fun onAttach() {
        if(!isMainVideo) return
        mEngine.mainBgVideoLine.allVideoList.forEach {
            it.motionOperator.loadMotionData(nextMotionData!!)
        }
        mEngine.refresh()
    }

    override fun getStepDesc(): String {
        return "位置"
    }

    override fun nextStep() {
        if(!isMainVideo) return
        mEngine.mainBgVideoLine.allVideoList.forEach {
            it.motionOperator.loadMotionData(nextMotionData!!)
        }
        mUiSpport.getTouchContainer().refreshDraw()
        mEngine.refresh()
    }

    override fun preStep() {
        if(!isMainVideo) return
        mEngine.mainBgVideoLine.allVideoList.forEach {
            it.motionOperator.loadMotionData(preMotionData!!)
        }
        mUiSpport.getTouchContainer().refreshDraw()
        mEngine.refresh()
    }
}
