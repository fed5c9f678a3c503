/*
 * Backs an axis with a plain AxisData holder in milliseconds rather than a media object. The
 * setters write its fields and call onTimeChanged only when a value really changes. Trims are
 * read-only here. Its limits run from 0 to the optional max-show-out supplier, or without bound
 * when there is none, with at least 1000 ms of length.
 */
package com.brareto.ms_compose.impl.axis

import com.brareto.ms_tl.bar.data.AxisData
import com.brareto.ms_tl.bar.data.AxisLimitData
import com.brareto.ms_tl.bar.intef.IBarAxis

class EmptyLimitAxis(
        val data: AxisData,
        val getMaxShowOutMs: (() -> Long)? = null,
        val onTimeChanged: (() -> Unit)? = null
): IBarAxis {

    override fun getTrimInMills(): Long = data.trimInMs
    override fun getTrimOutMills(): Long = data.trimOutMs
    override fun getInPointMills(): Long = data.inPointMs
    override fun getOutPointMills(): Long = data.outPointMs

    override fun setInPointMills(inPoint: Long) {
        // The value is compared before it is written, so setting the same in point again sends no
        // notification.
        val needTrigger = data.inPointMs != inPoint
        data.inPointMs = inPoint

        if (needTrigger) {
            onTimeChanged?.invoke()
        }
    }

    override fun setOutPointMills(outPoint: Long) {
        val needTrigger = data.outPointMs != outPoint
        data.outPointMs = outPoint
        if (needTrigger) {
            onTimeChanged?.invoke()
        }
    }

    /**
     * Both ends shift by the same amount, so the duration stays the same. Nothing here clamps the
     * move to getAxisLimitData.
     */
    override fun moveMills(offsetTime: Long) {
        data.inPointMs += offsetTime
        data.outPointMs += offsetTime
        if(offsetTime != 0L){
            onTimeChanged?.invoke()
        }
    }

    override fun getAxisLimitData(): AxisLimitData {
        return AxisLimitData(
            minInPointMs = 0,
            maxOutPointMs = getMaxShowOutMs?.invoke() ?: Long.MAX_VALUE,
            minDurationMs = 1000,
            maxDurationMs = Long.MAX_VALUE
        )
    }

}
