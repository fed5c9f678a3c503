/*
 * Checks that a bar in a group may move only between the end of the bar before it and the start of
 * the bar after it. The bars are ordered by time, whatever the list order. At the edges the limits
 * fall back to 0 and to the supplied 20 s duration. The group lambda is read on each call, so
 * changing the list changes the limits.
 */
package com.brareto.ms_compose.impl.axis

import com.brareto.ms_tl.bar.data.AxisData
import com.brareto.ms_tl.bar.data.AxisLimitData
import com.brareto.ms_tl.bar.intef.IBarAxis
import org.junit.Assert.assertEquals
import org.junit.Test

class GroupLimitAxisTest {
    @Test
    fun barInAGroupIsBoundedByItsNeighboursInTimeOrder() {
        val group = mutableListOf<IBarAxis>()
        fun axis(inMs: Long, outMs: Long) = GroupLimitAxis(AxisData(inMs, outMs), { group }, { 20_000L })
        val last = axis(8000, 9000)
        val middle = axis(4000, 6000)
        val first = axis(0, 3000)
        group.addAll(listOf(last, middle, first))

        // The middle bar (4-6 s) sits between the first bar's end at 3000 and the last bar's start
        // at 8000. The last two values are the same in every case.
        assertEquals(AxisLimitData(3000, 8000, 1000, Long.MAX_VALUE), middle.getAxisLimitData())
        assertEquals(AxisLimitData(0, 4000, 1000, Long.MAX_VALUE), first.getAxisLimitData())
        assertEquals(AxisLimitData(6000, 20_000, 1000, Long.MAX_VALUE), last.getAxisLimitData())
        group.retainAll(listOf(middle))
        // Once it is alone, the bar may span 0 to the 20 s duration.
        assertEquals(AxisLimitData(0, 20_000, 1000, Long.MAX_VALUE), middle.getAxisLimitData())
    }
}
