/*
 * Adapts an IAdjust into a no-argument function that returns its current time axis on each call.
 */
package com.brareto.de_duplicate.activity.sub

import com.brareto.de_duplicate.engine.intef.ele.IAdjust
import com.brareto.ms_tl.bar.intef.IBarAxis

internal class AdjustTimeAxisProvider(private val adjust : IAdjust) : () -> IBarAxis {
    override fun invoke(): IBarAxis {
        return adjust.getTimeAxis()
    }
}
