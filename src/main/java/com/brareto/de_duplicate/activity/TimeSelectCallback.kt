/*
 * Checks a picked duration in milliseconds and records a ChangeEleOutTimeStep ending at the axis
 * in point plus that duration, capped at the total seconds read from the shared float reference at
 * call time.
 */
package com.brareto.de_duplicate.activity

import com.brareto.de_duplicate.activity.history.step.ChangeEleOutTimeStep
import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.ms_tl.bar.intef.IBarAxis
import com.brareto.utils_standard.util.ToastUtils
import kotlin.jvm.internal.Ref

internal class TimeSelectCallback(
    private val axis: IBarAxis, private val totals: Ref.FloatRef,
    private val act: DupTimeLineAct,
    private val idInfo: IdInfo
) : Function1<Long, Boolean> {

    override fun invoke(outPointMills: Long): Boolean {
        // Zero or negative input shows a toast and returns false without adding a step.
        if (outPointMills <= 0L) {
            ToastUtils.showShort("时长不能为0秒")
            return false
        } else {
            var isInEnd = axis.getInPointMills() + outPointMills
            // Clamp the duration to the total length (seconds to millis)
            if (outPointMills > totals.element * 1000) {
                // Example: totals 5.5, in point 2000 and duration 8000 give an end of 2000 + 5500
                // = 7500.
                val outPoint = (totals.element * 1000).toLong()
                isInEnd = axis.getInPointMills() + outPoint
            }
            act.mHistoryController.addStep(ChangeEleOutTimeStep(isInEnd, idInfo))
        }
        return true
    }
}
