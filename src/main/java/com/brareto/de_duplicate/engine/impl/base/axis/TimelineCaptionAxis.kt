/*
 * Adapts an NvsTimelineCaption to IAxis, turning its SDK times into milliseconds by dividing by
 * 1000 and back by multiplying, and reports each change through the optional onTimeChanged
 * callback.
 */
package com.brareto.de_duplicate.engine.impl.base.axis

import com.meicam.sdk.NvsTimelineCaption
import com.brareto.de_duplicate.engine.intef.base.IAxis
import com.brareto.ms_tl.bar.data.AxisLimitData

class TimelineCaptionAxis(
    val caption: NvsTimelineCaption,
    val getMaxShowOutMs: (() -> Long)? = null,
    val onTimeChanged: (() -> Unit)? = null
) : IAxis {
    final val DURATION_MIN = 100L

    override fun getInPointMills(): Long {
        return caption.inPoint / 1000
    }

    override fun getOutPointMills(): Long {
        return caption.outPoint / 1000
    }

    override fun setInPointMills(inPoint: Long) {
        // Comparing in SDK units skips calls that change nothing, so onTimeChanged fires only on a
        // real change.
        if (caption.inPoint == inPoint * 1000) {
            return
        }
        caption.changeInPoint(inPoint * 1000)
        onTimeChanged?.invoke()
    }

    override fun setOutPointMills(outPoint: Long) {
        if (caption.outPoint == outPoint * 1000) {
            return
        }
        caption.changeOutPoint(outPoint * 1000)
        onTimeChanged?.invoke()
    }

    override fun moveMills(offsetTime: Long) {
        if (offsetTime == 0L) {
            return
        }
        val newInPoint = caption.inPoint + offsetTime * 1000
        val newOutPoint = caption.outPoint + offsetTime * 1000
        // When the shift puts the new in point at or past the current out point, the out point is
        // moved first so the in point is never set beyond it; otherwise the in point goes first.
        if (newInPoint >= caption.outPoint) {
            /*向右移动*/
            caption.changeOutPoint(newOutPoint)
            caption.changeInPoint(newInPoint)
        } else {
            caption.changeInPoint(newInPoint)
            caption.changeOutPoint(newOutPoint)
        }
        onTimeChanged?.invoke()
    }

    override fun getAxisLimitData(): AxisLimitData {
        return AxisLimitData(
            0,
            getMaxShowOutMs?.invoke() ?: Long.MAX_VALUE,
            DURATION_MIN,
            Long.MAX_VALUE
        )
    }

    /**
     * A caption has no trim range, so both trim getters return -1.
     */
    override fun getTrimInMills(): Long {
        return -1L
    }

    override fun getTrimOutMills(): Long {
        return -1L
    }
}
