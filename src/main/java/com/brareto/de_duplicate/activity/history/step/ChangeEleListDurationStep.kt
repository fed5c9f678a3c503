/*
 * Sets a new duration on several elements at once as one undoable step. For each element it
 * snapshots the id and type plus the full axis data, then moves the out point to the in point plus
 * durationMs, capped at the engine's total duration. Undo restores each saved out point and redo
 * recomputes the capped value. Live IdInfo references are dropped after attach and elements are
 * looked up again by snapshot. Each pass ends with one engine refresh and one bottom-function
 * refresh.
 */
package com.brareto.de_duplicate.activity.history.step

import com.brareto.de_duplicate.activity.history.BaseHistoryStep
import com.brareto.de_duplicate.activity.history.HistorySimpleEle
import com.brareto.de_duplicate.activity.history.createEleSimpleData
import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.bean.timeAxis
import com.brareto.ms_tl.bar.data.AxisData
import com.brareto.ms_tl.bar.intef.getAxisData

class ChangeEleListDurationStep(val durationMs: Long, var inputIdInfoList: List<IdInfo>) : BaseHistoryStep() {

    private val preHistoryEleList = mutableListOf<HistorySimpleEle>()
    private val preOutMillsHM = hashMapOf<String, AxisData>()

    override fun getStepDesc(): String = "批量修改持续时间"

    override fun onAttach() {

        val maxOutTime = mEngine.getDurationMills()

        inputIdInfoList.forEach {
            preHistoryEleList.add(it.createEleSimpleData())

            // The whole axis data is kept because its in point feeds the redo computation and its
            // out point is what undo restores.
            preOutMillsHM[it.id] = it.timeAxis!!.getAxisData()

            // Example: an in point of 5000 ms with durationMs 3000 and a total of 7000 ms gives
            // min(7000, 8000) = 7000, so the element ends at the total duration.
            changeOutTime(it, maxOutTime.coerceAtMost(preOutMillsHM[it.id]!!.inPointMs + durationMs))
        }

        mEngine?.refresh()

        mUiSpport?.refreshBottomFunc()

        inputIdInfoList = mutableListOf()
    }

    private fun changeOutTime(idInfo: IdInfo, tempOutMills: Long) {
        idInfo.timeAxis?.setOutPointMills(tempOutMills)

        mUiSpport?.refreshBarItemView(idInfo.id)
    }

    override fun nextStep() {
        // The cap is read again at redo time, so if the total duration changed since attach, the
        // redone out point can differ from the first one.
        val mainDuration = mEngine.getDurationMills()
        preHistoryEleList.forEach {
            findCurEleSimple(it)?.also { eleInfo ->

                val inMills = preOutMillsHM[it.id]!!

                changeOutTime(eleInfo, mainDuration.coerceAtMost(inMills.inPointMs + durationMs))
            }
        }

        mEngine?.refresh()
        mUiSpport?.refreshBottomFunc()
    }

    override fun preStep() {

        preHistoryEleList.forEach { historySimple ->
            if (preOutMillsHM.containsKey(historySimple.id)) {
                findCurEleSimple(historySimple)?.also {
                    changeOutTime(it, preOutMillsHM[historySimple.id]!!.outPointMs)
                }
            }
        }

        mEngine?.refresh()
        mUiSpport?.refreshBottomFunc()
    }
}
