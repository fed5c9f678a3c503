/*
 * Exposes the black line element's shown duration ranges as a function, returning whatever list
 * getShowDurationRange() gives at call time.
 */
package com.brareto.de_duplicate.activity.sub

import com.brareto.de_duplicate.engine.bean.TimeRange
import com.brareto.de_duplicate.engine.intef.ele.IBlackLine

internal class BlackLineDurationRangeProvider(private val element : IBlackLine) : () -> List<TimeRange> {
    override fun invoke(): List<TimeRange> {
        return element.getShowDurationRange()
    }
}
