/*
 * Backs a timeline bar with a plain AxisData record, reading and writing its millisecond fields
 * directly with no engine object behind it. Setters and moveMills change the record in place and
 * call onTimeChanged only when a value actually differs.
 */
package com.brareto.de_duplicate.engine.impl.base.axis

import com.brareto.ms_tl.bar.data.AxisData
import com.brareto.ms_tl.bar.data.AxisLimitData
import com.brareto.ms_tl.bar.intef.IBarAxis

//时间坐标-空
class EmptyLimitAxis(val data: AxisData,
                val getMaxShowOutMs: (() -> Long)? = null,
                val onTimeChanged: (()->Unit)? = null,): IBarAxis {
    override fun getTrimInMills(): Long {
        return data.trimInMs
    }

    override fun getTrimOutMills(): Long {
        return data.trimOutMs
    }

    override fun getInPointMills(): Long {
        return data.inPointMs
    }

    override fun getOutPointMills(): Long {
        return data.outPointMs
    }

    override fun setInPointMills(mills: Long) {
        val changed = data.inPointMs != mills
        data.inPointMs = mills
        if (changed){
            onTimeChanged?.invoke()
        }
    }

    override fun setOutPointMills(mills: Long) {
        val changed = data.outPointMs != mills
        data.outPointMs = mills
        if (changed){
            onTimeChanged?.invoke()
        }
    }

    /**
     * Shifting both edges by the same amount keeps the duration, and the trim fields are left
     * untouched.
     */
    override fun moveMills(mills: Long) {
        data.inPointMs += mills
        data.outPointMs += mills
        if (mills != 0L){
            onTimeChanged?.invoke()
        }
    }

    /**
     * The upper value comes from getMaxShowOutMs when it is supplied, otherwise Long.MAX_VALUE;
     * the lower value is fixed at 0.
     */
    override fun getAxisLimitData(): AxisLimitData {
        return AxisLimitData(
            0,
            getMaxShowOutMs?.invoke() ?: Long.MAX_VALUE,
            1000,
            Long.MAX_VALUE
        )
    }
}
