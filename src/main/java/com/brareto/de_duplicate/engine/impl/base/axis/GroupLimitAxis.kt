/*
 * Holds an axis's in and out points in a plain AxisData and limits how far it can be dragged using
 * the other axes of its group, which getGroupAxisList fetches anew on every limit query. The
 * setters and moveMills write AxisData directly and call onTimeChanged only when a value changes.
 */
package com.brareto.de_duplicate.engine.impl.base.axis

import com.brareto.ms_tl.bar.data.AxisData
import com.brareto.ms_tl.bar.data.AxisLimitData
import com.brareto.ms_tl.bar.intef.IBarAxis
import com.brareto.ms_tl.bar.intef.getAxisData

class GroupLimitAxis(
    val data: AxisData,
    val getGroupAxisList: () -> List<IBarAxis>,
    val getMaxShowOutMs: (() -> Long)? = null,
    val onTimeChanged: (() -> Unit)? = null
) : IBarAxis {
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

    override fun setInPointMills(inPoint: Long) {
        val changeTime = data.inPointMs != inPoint
        data.inPointMs = inPoint
        if (changeTime) {
            onTimeChanged?.invoke()
        }

    }

    override fun setOutPointMills(outPoint: Long) {
        val changeTime = data.outPointMs != outPoint
        data.outPointMs = outPoint
        if (changeTime) {
            onTimeChanged?.invoke()
        }
    }

    override fun moveMills(offsetTime: Long) {
        data.inPointMs += offsetTime
        data.outPointMs += offsetTime
        if (offsetTime != 0L) {
            onTimeChanged?.invoke()
        }
    }

    override fun getAxisLimitData(): AxisLimitData {
        // The copy is sorted, so the caller's list keeps its order; a group of at most one axis
        // gets 0 to getMaxShowOutMs, or Long.MAX_VALUE when that is absent, with a 1000 ms minimum
        // duration.
        val groupAxisList = getGroupAxisList.invoke().toMutableList()
        if (groupAxisList.size <= 1) {
            return AxisLimitData(
                0,
                getMaxShowOutMs?.invoke() ?: Long.MAX_VALUE,
                1000L,
                Long.MAX_VALUE
            )
        }
        /* the range is bounded by the neighbouring axes, ordered by in point */
        groupAxisList.sortBy {
            it.getInPointMills()
        }
        // Example: axes at 0–2000, 3000–5000 (this one) and 6000–8000 ms give bounds of 2000 to
        // 6000; if this axis is not in the list, indexOf returns -1, so there is no left bound and
        // the first axis becomes the right one.
        val indexOfSelf = groupAxisList.indexOf(this)
        val left = if (indexOfSelf > 0) {
            val leftAxis = groupAxisList[indexOfSelf - 1]
            leftAxis.getAxisData()
        } else {
            null
        }
        val right = if ((indexOfSelf + 1) < groupAxisList.size) {
            val rightAxis = groupAxisList[indexOfSelf + 1]
            rightAxis.getAxisData()
        } else {
            null
        }
        return AxisLimitData(
            left?.outPointMs ?: 0,
            right?.inPointMs ?: (getMaxShowOutMs?.invoke() ?: Long.MAX_VALUE),
            1000L,
            Long.MAX_VALUE
        )
    }
}
