@file:JvmName("IAxisKt")

package com.brareto.crosscutting.engine.intef.base

import com.brareto.ms_tl.bar.intef.IBarAxis

/*
* 时间轴接口扩展
* */
fun IBarAxis.toIAxis(): IAxis {
    // Returns a live view, not a copy: every getter reads the bar axis on each call and setters
    // write through to it.
    return object : IAxis {
        /**
         * Limits come from the bar axis limit data, read afresh on every access.
         */
        override val minInPointMills: Long
            get() = this@toIAxis.axisLimitData.minInPointMs
        override val maxOutPointMills: Long
            get() = this@toIAxis.axisLimitData.maxOutPointMs
        override val minDurationMills: Long
            get() = this@toIAxis.axisLimitData.minDurationMs
        override val maxDurationMills: Long
            get() = this@toIAxis.axisLimitData.maxDurationMs
        override var inPointMills: Long
            get() = this@toIAxis.inPointMills
            set(value) {
                this@toIAxis.inPointMills = value
            }
        override var outPointMills: Long
            get() = this@toIAxis.outPointMills
            set(value) {
                this@toIAxis.outPointMills = value
            }
        override val trimInMills: Long
            get() = this@toIAxis.trimInMills
        override val trimOutMills: Long
            get() = this@toIAxis.trimOutMills

        override fun moveMills(offsetTime: Long) = this@toIAxis.moveMills(offsetTime)
    }
}
