/*
 * Strength callback that sets the value as the effect's alpha and then refreshes the engine.
 */
package com.brareto.de_duplicate.activity

import com.brareto.de_duplicate.engine.intef.ele.IEffectNormal

class EffectStrengthChange constructor(
    private val effect: IEffectNormal,
    private val act: DupTimeLineAct
) : Function1<Float, Unit> {
    override fun invoke(alpha: Float) {
        effect.setAlpha(alpha)
        act.mEngine?.refresh()
    }
}
