/*
 * Mirrors the main video of one element as an undoable step, then refreshes the bottom functions
 * and the engine. Redo and undo make the same mirror call on the element found again from the
 * snapshot taken at construction; no earlier mirror state is stored.
 */
package com.brareto.de_duplicate.activity.history.step

import com.brareto.de_duplicate.activity.history.BaseHistoryStep
import com.brareto.de_duplicate.activity.history.createEleSimpleData
import com.brareto.de_duplicate.engine.bean.ID_NULL
import com.brareto.de_duplicate.engine.bean.IdInfo

class SetVideoMirrorStep(var inputIdInfo: IdInfo) : BaseHistoryStep() {
    private val eleSimple = inputIdInfo.createEleSimpleData()

    override fun onAttach() {
        //执行操作
        innerExecute(inputIdInfo)
        //最后将待处理的移除
        inputIdInfo = ID_NULL
    }

    private fun innerExecute(idInfo: IdInfo) {
        idInfo.mainVideo?.mirror()
        mUiSpport.refreshBottomFunc()
        mEngine.refresh()
    }


    override fun getStepDesc(): String = "镜像"

    override fun nextStep() {
        findCurEleSimple(eleSimple).apply { innerExecute(this) }
    }

    override fun preStep() {
        findCurEleSimple(eleSimple).apply { innerExecute(this) }
    }
}
