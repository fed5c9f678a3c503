/*
 * Exposes an NvsFx's time range to the bar editor in milliseconds, converting to and from the fx's
 * microsecond values through the NvsFx extension functions. The setters and moveMills do nothing
 * when the value would not change; otherwise they update the fx and then call timeChanged once.
 */
package com.brareto.crosscutting.engine.impl.base

import com.meicam.sdk.NvsFx
import com.brareto.ms_tl.bar.data.AxisLimitData
import com.brareto.ms_tl.bar.intef.IBarAxis

/**
 * 滤镜轴
 */
class FxAxis(
    val videoFx: NvsFx,
    val getMaxShowOutMs: (() -> Long)? = null,
    val timeChanged: (() -> Unit)? = null) : IBarAxis {
    /**
     * Shortest range, in milliseconds, reported as minDurationMs.
     */
    val DURATION_MIN: Long = 100 //最小可用的时间值
    override fun getInPointMills(): Long {
        return videoFx.getInPointEx() / 1000
    }

    override fun getOutPointMills(): Long {
        return videoFx.getOutPointEx() / 1000
    }

    override fun setInPointMills(inPoint: Long) {
        // Compared in microseconds, so an unchanged value neither touches the fx nor fires
        // timeChanged.
        if (inPoint * 1000 == videoFx.getInPointEx()) return
        videoFx.setInPointEx(inPoint * 1000)
        timeChanged?.invoke()
    }

    override fun setOutPointMills(outPoint: Long) {
        if (outPoint * 1000 == videoFx.getOutPointEx()) return
        videoFx.setOutPointEx(outPoint * 1000)
        timeChanged?.invoke()
    }

    override fun moveMills(offsetTime: Long) {
        if (offsetTime == 0L) return
        val currentInUs = videoFx.getInPointEx()
        val currentOutUs = videoFx.getOutPointEx()
        val targetInUs = currentInUs + offsetTime * 1000
        val targetOutUs = currentOutUs + offsetTime * 1000

        // Ordered so the in point never passes the out point between the two calls: in 1000, out
        // 2000, offset +1500 gives target in 2500, which is past out 2000, so out moves to 3500
        // first.
        if (targetInUs >= videoFx.getOutPointEx()) {
            videoFx.setOutPointEx(targetOutUs)
            videoFx.setInPointEx(targetInUs)
        } else {
            videoFx.setInPointEx(targetInUs)
            videoFx.setOutPointEx(targetOutUs)
        }
        timeChanged?.invoke()
    }

    override fun getAxisLimitData(): AxisLimitData {
        return AxisLimitData(
            minInPointMs = 0,
            maxOutPointMs = getMaxShowOutMs?.invoke() ?: Long.MAX_VALUE,

            minDurationMs = DURATION_MIN,
            maxDurationMs = Long.MAX_VALUE
        )
    }

    override fun getTrimInMills(): Long {
        return -1L
    }

    override fun getTrimOutMills(): Long {
        return -1L
    }
}
