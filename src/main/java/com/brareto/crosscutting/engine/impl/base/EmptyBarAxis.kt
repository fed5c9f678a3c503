/*
 * Acts as an IBarAxis with a fixed span: in and trim-in are 0, out and trim-out are 100, and the
 * axis limits are a fresh AxisLimitData. Setters and moves change nothing, except the trim
 * setters, which defer to the interface defaults.
 */
package com.brareto.crosscutting.engine.impl.base

import com.brareto.ms_tl.bar.data.AxisLimitData
import com.brareto.ms_tl.bar.intef.IBarAxis

class EmptyBarAxis : IBarAxis {

    override fun getAxisLimitData(): AxisLimitData {
        return AxisLimitData()
    }

    override fun getInPointMills(): Long {
        return 0L
    }

    override fun getOutPointMills(): Long {
        return 100L
    }

    override fun setInPointMills(inPoint: Long) {}

    override fun setOutPointMills(outPoint: Long) {}

    override fun getTrimInMills(): Long {
        return 0L
    }

    override fun setTrimInMills(trimInMills: Long) {
        super.setTrimInMills(trimInMills)
    }

    override fun getTrimOutMills(): Long {
        return 100L
    }

    override fun setTrimOutMills(trimOutMills: Long) {
        super.setTrimOutMills(trimOutMills)
    }

    override fun moveMills(offsetTime: Long) {}
}
