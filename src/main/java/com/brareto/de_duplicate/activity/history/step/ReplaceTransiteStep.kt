/*
 * Records a transition change as an undoable step, either for one main video element or, when
 * applayAll is set, for every element of the main video group. In the global case, onAttach first
 * copies each element's current transition into preDataMap, keyed by unique id, and then loads
 * nextData; undo reloads from that map. In the single case, undo simply reloads preData. Every
 * path ends by refreshing the transition view.
 */
package com.brareto.de_duplicate.activity.history.step

import com.brareto.de_duplicate.activity.history.BaseHistoryStep
import com.brareto.de_duplicate.activity.history.createEleSimpleData
import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.ms_tl.bar.data.TransitionData

class ReplaceTransiteStep(var preData: TransitionData, var nextData: TransitionData, var inIdInfo: IdInfo, var applayAll: Boolean) : BaseHistoryStep() {
    /**
     * Snapshot taken at construction, so redo and undo can look the element up again instead of
     * using inIdInfo directly.
     */
    private var eleSimple = inIdInfo.createEleSimpleData()
    private var preDataMap = HashMap<String, TransitionData>()
    override fun getStepDesc(): String = "转场"

    override fun onAttach() {
        if (applayAll) {
            //全局应用
            mEngine.mainVideoGroup.allEleList.forEach {
                preDataMap[it.getUniqId().id] = it.getTransition().getTransitionData()!!.copy()
                it.getTransition().loadTransitionData(nextData)
            }
            //当前的还要处理一下
            preDataMap[inIdInfo.id] = preData
        } else {
            inIdInfo.mainVideo?.getTransition()?.loadTransitionData(nextData)
        }
        //刷新界面显示
        mUiSpport.refreshTransiteView()
    }


    override fun nextStep() {
        if (applayAll) {
            //全局应用
            mEngine.mainVideoGroup.allEleList.forEach {
                it.getTransition().loadTransitionData(nextData)
            }
        } else {
            findCurEleSimple(eleSimple).mainVideo?.getTransition()?.loadTransitionData(nextData)
        }
        //刷新界面显示
        mUiSpport.refreshTransiteView()
    }

    override fun preStep() {
        if (applayAll) {
            //全局应用
            mEngine.mainVideoGroup.allEleList.forEach {
                // Elements with no entry, meaning those not in the group at attach, fall back to
                // preData.
                it.getTransition().loadTransitionData(preDataMap[it.getUniqId().id] ?: preData)
            }
        } else {
            findCurEleSimple(eleSimple).mainVideo?.getTransition()?.loadTransitionData(preData)
        }
        //刷新界面显示
        mUiSpport.refreshTransiteView()
    }
}
