/*
 * Wraps an IMskAndBlur element as a function returning its time axis, queried anew on each
 * invocation.
 */
package com.brareto.de_duplicate.activity.sub

import com.brareto.de_duplicate.engine.intef.ele.IMskAndBlur
import com.brareto.ms_tl.bar.intef.IBarAxis

internal class BlurTimeAxisProvider(private val element : IMskAndBlur) : () -> IBarAxis {
    override fun invoke(): IBarAxis {
        return element.getTimeAxis()
    }
}
