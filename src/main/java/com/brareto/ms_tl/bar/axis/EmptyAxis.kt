/*
 * Gives a bar a standalone time axis that reads and writes an AxisData it does not own. Setters
 * and moveMills write straight into that shared object. They fire onTimeChanged only when a value
 * actually changes. Limits are fixed rather than derived from the data.
 */
package com.brareto.ms_tl.bar.axis

import com.brareto.ms_tl.bar.data.AxisData
import com.brareto.ms_tl.bar.data.AxisLimitData
import com.brareto.ms_tl.bar.intef.IBarAxis

class EmptyAxis(
    val data: AxisData,
    val onTimeChanged: (() -> Unit)? = null
) : IBarAxis {
    override fun getTrimInMills(): Long {
        return data.trimInMs
    }

    override fun getTrimOutMills():Long {
        return data.trimOutMs
    }

    override fun getInPointMills():Long {
        return data.inPointMs
    }

    override fun getOutPointMills():Long {
        return data.outPointMs
    }

    /**
     * Change is detected before writing. Setting the same value twice stays silent.
     */
    override fun setInPointMills(inPoint: Long) {
        val isChanged = data.inPointMs != inPoint
        data.inPointMs = inPoint
        if(isChanged) {
            onTimeChanged?.invoke()
        }
    }

    override fun setOutPointMills(outPoint: Long) {
        val isChanged = data.outPointMs != outPoint
        data.outPointMs = outPoint
        if(isChanged) {
            onTimeChanged?.invoke()
        }
    }

    /**
     * Shifts both points together, so duration is kept while trims stay put; in 500, out 2500,
     * offset 300 gives 800 and 2800.
     */
    override fun moveMills(offsetTime: Long) {
        data.inPointMs += offsetTime
        data.outPointMs += offsetTime

        val isChanged = offsetTime != 0L
        if(isChanged) {
            onTimeChanged?.invoke()
        }
    }

    /**
     * No real bounds: in point from 0, out point and duration unbounded, at least one second long.
     */
    override fun getAxisLimitData(): AxisLimitData {
        return AxisLimitData(0, Long.MAX_VALUE, 1000L, Long.MAX_VALUE)
    }
}
