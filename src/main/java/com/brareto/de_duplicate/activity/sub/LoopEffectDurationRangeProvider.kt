/*
 * Exposes the loop effect's shown duration ranges as a function, passing through the list from
 * getShowDurationRange() at call time.
 */
package com.brareto.de_duplicate.activity.sub

import com.brareto.de_duplicate.engine.bean.TimeRange
import com.brareto.de_duplicate.engine.intef.ele.ILoopEffect

internal class LoopEffectDurationRangeProvider(private val element : ILoopEffect) : () -> List<TimeRange> {
    override fun invoke(): List<TimeRange> {
        return element.getShowDurationRange()
    }
}
