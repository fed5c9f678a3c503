/*
 * Records a volume change as an undoable step, either on one element's main video or, when
 * isSetAll is true, on every element of the main video group. onAttach applies the change. In the
 * all case it also remembers each element's previous volume by id. nextStep reapplies nextVolume,
 * and preStep restores the remembered or passed-in previous values.
 */
package com.brareto.de_duplicate.activity.history.step

import com.brareto.de_duplicate.activity.history.BaseHistoryStep
import com.brareto.de_duplicate.activity.history.createEleSimpleData
import com.brareto.de_duplicate.engine.bean.ID_NULL
import com.brareto.de_duplicate.engine.bean.IdInfo

class SetVideoVolumeStep(
    val preVolume: Float,
    val nextVolume: Float,
    val isSetAll: Boolean,
    var inputIdInfo: IdInfo
) : BaseHistoryStep() {

    private val eleSimple = inputIdInfo.createEleSimpleData()

    // element id -> volume before the change, used to undo a "set all"
    private val preVolumeMap = HashMap<String, Float>()

    override fun onAttach() {
        if (isSetAll) {
            mEngine.mainVideoGroup.allEleList.forEach {
                preVolumeMap[it.getUniqId().id] = it.getVolume()
                it.setVolume(nextVolume)
            }
            // Overwrites the entry for the edited element with the preVolume argument, so undo
            // restores that value rather than the volume the element had when the step attached.
            preVolumeMap[eleSimple.id] = preVolume
        } else {
            inputIdInfo.mainVideo?.setVolume(nextVolume)
        }
        inputIdInfo = ID_NULL
    }

    override fun nextStep() {
        if (isSetAll) {
            mEngine.mainVideoGroup.allEleList.forEach {
                it.setVolume(nextVolume)
            }
        } else {
            val ele = findCurEleSimple(eleSimple)
            ele.mainVideo?.setVolume(nextVolume)
        }
    }

    override fun preStep() {
        if (isSetAll) {
            mEngine.mainVideoGroup.allEleList.forEach {
                // Elements with no entry in the map, such as ones added after the step attached,
                // are set to volume 1 on undo.
                it.setVolume(preVolumeMap[it.getUniqId().id] ?: 1f)
            }
        } else {
            val ele = findCurEleSimple(eleSimple)
            ele.mainVideo?.setVolume(preVolume)
        }
    }

    override fun getStepDesc(): String {
        return "音量"
    }
}
