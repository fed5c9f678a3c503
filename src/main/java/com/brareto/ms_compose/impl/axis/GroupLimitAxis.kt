/*
 * Holds an axis in an AxisData record in milliseconds, with the same set and move behaviour as
 * EmptyLimitAxis. Its limits depend on sibling axes from getGroupAxisList. These are sorted by in
 * point, so this axis sits between the neighbour that ends before it and the neighbour that starts
 * after it. With at most one axis in the group, the bounds fall back to 0 and the max-show-out
 * supplier.
 */
package com.brareto.ms_compose.impl.axis

import com.brareto.ms_tl.bar.data.AxisData
import com.brareto.ms_tl.bar.data.AxisLimitData
import com.brareto.ms_tl.bar.intef.IBarAxis
import com.brareto.ms_tl.bar.intef.getAxisData

class GroupLimitAxis(
        val data: AxisData,
        val getGroupAxisList: () -> List<IBarAxis>,
        val getMaxShowOutMs: (() -> Long)? = null,
        val onTimeChanged: (() -> Unit)? = null
): IBarAxis {

    override fun getTrimInMills(): Long = data.trimInMs
    override fun getTrimOutMills(): Long = data.trimOutMs
    override fun getInPointMills(): Long = data.inPointMs
    override fun getOutPointMills(): Long = data.outPointMs

    override fun setInPointMills(inPoint: Long) {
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

    override fun moveMills(offsetTime: Long) {
        data.inPointMs += offsetTime
        data.outPointMs += offsetTime
        if(offsetTime != 0L){
            onTimeChanged?.invoke()
        }
    }

    override fun getAxisLimitData(): AxisLimitData {
        // The supplied list is copied before sorting, so the group's own list keeps its order.
        val barAxisList = getGroupAxisList().toMutableList()
        if(barAxisList.size > 1){
            barAxisList.sortBy { it.getInPointMills() }
        }
        return if(barAxisList.size <= 1) {
            AxisLimitData(
                    minInPointMs = 0,
                    maxOutPointMs = getMaxShowOutMs?.invoke() ?: Long.MAX_VALUE,
                    minDurationMs = 1000,
                    maxDurationMs = Long.MAX_VALUE
            )
        } else {
            // Limited by the neighbouring axes in the group
            val index = barAxisList.indexOf(this)
            val prevData = if(index > 0) {
                barAxisList[index - 1].getAxisData()
            } else {
                null
            }
            val nextData = if(index + 1 < barAxisList.size) {
                barAxisList[index + 1].getAxisData()
            } else {
                null
            }
            // The first axis falls back to 0 and the last to the max-show-out supplier, or to no
            // upper bound when there is none.
            AxisLimitData(
                    minInPointMs = prevData?.outPointMs ?: 0,
                    maxOutPointMs = nextData?.inPointMs ?: (getMaxShowOutMs?.invoke() ?: Long.MAX_VALUE),
                    minDurationMs = 1000,
                    maxDurationMs = Long.MAX_VALUE
            )
        }
    }

}
