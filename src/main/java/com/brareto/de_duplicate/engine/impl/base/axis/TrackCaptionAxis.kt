/*
 * Wraps an NvsTrackCaption as an IAxis in milliseconds, dividing SDK in and out points by 1000 on
 * read and multiplying by 1000 on write. Its limits run from 0 to the optional maximum, with a 100
 * ms minimum duration.
 */
package com.brareto.de_duplicate.engine.impl.base.axis

import com.meicam.sdk.NvsTrackCaption
import com.brareto.de_duplicate.engine.intef.base.IAxis
import com.brareto.ms_tl.bar.data.AxisLimitData

class TrackCaptionAxis(
    val caption: NvsTrackCaption,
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
        // A zero offset returns early, so the caption is not touched and onTimeChanged is not
        // called.
        if (offsetTime == 0L) {
            return
        }
        val newInPoint = caption.inPoint + offsetTime * 1000
        val newOutPoint = caption.outPoint + offsetTime * 1000
        // Example: a caption at 1000–2000 ms moved by 1500 ms gets a new in point of 2500 ms,
        // which is past the old out point, so the out point is changed to 3500 ms before the in
        // point.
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

    override fun getTrimInMills(): Long {
        return -1L
    }

    override fun getTrimOutMills(): Long {
        return -1L
    }
}
