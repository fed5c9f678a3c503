/*
 * Closes an effect strength edit. A confirm after at least one alpha change records a
 * change-params step from the pre-edit snapshot; every other case puts back the saved alpha.
 */
package com.brareto.de_duplicate.activity

import com.brareto.de_duplicate.activity.history.HistoryEleData
import com.brareto.de_duplicate.activity.history.step.ChangeParamsStep
import com.brareto.de_duplicate.engine.intef.ele.IEffectNormal
import kotlin.jvm.internal.Ref

class EffectStrengthConfirmListener constructor(
    private val isDataChanged: Ref.BooleanRef,
    private val activity: DupTimeLineAct,
    private val preHistoryEleData: Ref.ObjectRef<HistoryEleData>,
    private val effect: IEffectNormal,
    private val orginAlpha: Ref.FloatRef,
) : Function1<Boolean, Unit> {
    override fun invoke(confirmed: Boolean) {
        // A cancel, or a confirm with no strength change, falls to the restore branch.
        if (confirmed && isDataChanged.element) {
            activity.mHistoryController.addStep(
                ChangeParamsStep(
                    preHistoryEleData.element,
                    effect.getUniqId(),
                )
            )
        } else {
            effect.setAlpha(orginAlpha.element)
            activity.mEngine.refresh()
        }
    }
}
