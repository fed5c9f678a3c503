/*
 * Applies each strength value to the effect as alpha and refreshes the engine, setting the shared
 * flag that EffectStrengthConfirmListener checks before recording history.
 */
package com.brareto.de_duplicate.activity

import com.brareto.de_duplicate.engine.intef.ele.IEffectNormal
import kotlin.jvm.internal.Ref

class EffectStrengthListener constructor(
    private val isDataChanged: Ref.BooleanRef,
    private val effect: IEffectNormal,
    private val activity: DupTimeLineAct
) : Function1<Float, Unit> {
    override fun invoke(alpha: Float) {
        isDataChanged.element = true
        effect.setAlpha(alpha)
        activity.mEngine.refresh()
    }
}
