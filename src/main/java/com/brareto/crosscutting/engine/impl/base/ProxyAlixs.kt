/*
 * Forwards every IBarAxis call, including the trim setters, unchanged to host. Because host is a
 * var, replacing it sends all later calls to the new axis without the holder of the proxy having
 * to change its reference.
 */
package com.brareto.crosscutting.engine.impl.base

import com.brareto.ms_tl.bar.data.AxisLimitData
import com.brareto.ms_tl.bar.intef.IBarAxis

class ProxyAlixs(var host: IBarAxis) : IBarAxis {
    override fun getAxisLimitData(): AxisLimitData = host.getAxisLimitData()

    override fun getInPointMills() = host.getInPointMills()

    override fun getOutPointMills() = host.getOutPointMills()

    override fun getTrimInMills() = host.getTrimInMills()

    override fun getTrimOutMills() = host.getTrimOutMills()

    override fun moveMills(offsetTime: Long) = host.moveMills(offsetTime)

    override fun setInPointMills(inPoint: Long) = host.setInPointMills(inPoint)

    override fun setOutPointMills(outPoint: Long) = host.setOutPointMills(outPoint)

    override fun setTrimInMills(inMills: Long) = host.setTrimInMills(inMills)

    override fun setTrimOutMills(outMills: Long) = host.setTrimOutMills(outMills)
}
