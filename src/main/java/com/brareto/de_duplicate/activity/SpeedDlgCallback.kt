/*
 * Acts as the speed dialog's callback, and when the chosen speed differs from preSpeed it records
 * a SetVideoSpeedStep for the element in the history controller.
 */
package com.brareto.de_duplicate.activity

import com.brareto.de_duplicate.activity.history.step.SetVideoSpeedStep
import com.brareto.de_duplicate.engine.intef.ele.IVideoElement
import kotlin.jvm.internal.Ref

class SpeedDlgCallback(
    private val preSpeed: Ref.FloatRef,
    private val act: DupTimeLineAct,
    private val ele: IVideoElement
) : (Float) -> Unit {
    override fun invoke(sp: Float) {
        // An equal speed adds nothing, so confirming the same value again leaves the history
        // unchanged.
        if (preSpeed.element != sp) {
            ele.getUniqId().let {
                act.mHistoryController.addStep(
                    SetVideoSpeedStep(
                        sp,
                        it
                    )
                )
            }
        }
    }
}
