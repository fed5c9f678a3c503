/*
 * Adapts an IBarAxis from the timeline bar module to IAxis, so engine code can use a bar's time
 * data through one interface.
 */
@file:JvmName("IAxisKt")

package com.brareto.crosscutting.engine.intef.base

import com.brareto.ms_tl.bar.intef.IBarAxis

/*
* 时间轴接口扩展
* */
fun IBarAxis.toIAxis(): IAxis {
    // Returns a fresh anonymous wrapper on each call; it holds no state of its own, so every read
    // and write goes straight to the wrapped bar axis.
    return object : IAxis {
        /**
         * The four limits are fetched from getAxisLimitData on every call, not cached here.
         */
        override fun getMinInPointMills(): Long = this@toIAxis.getAxisLimitData().minInPointMs
        override fun getMaxOutPointMills(): Long = this@toIAxis.getAxisLimitData().maxOutPointMs
        override fun getMinDurationMills(): Long = this@toIAxis.getAxisLimitData().minDurationMs
        override fun getMaxDurationMills(): Long = this@toIAxis.getAxisLimitData().maxDurationMs
        override fun getInPointMills(): Long = this@toIAxis.getInPointMills()
        override fun setInPointMills(value: Long) {
            this@toIAxis.setInPointMills(value)
        }
        override fun getOutPointMills(): Long = this@toIAxis.getOutPointMills()
        override fun setOutPointMills(value: Long) {
            this@toIAxis.setOutPointMills(value)
        }
        override fun getTrimInMills(): Long = this@toIAxis.getTrimInMills()
        override fun getTrimOutMills(): Long = this@toIAxis.getTrimOutMills()

        override fun moveMills(offsetTime: Long) = this@toIAxis.moveMills(offsetTime)
    }
}
