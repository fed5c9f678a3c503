/*
 * Works as a millisecond adapter over an NvsTrackCaption: the getters divide the caption's
 * microsecond points by 1000 and the setters multiply by 1000. Unchanged values return early
 * without calling onTimeChanged, which otherwise fires once per edit. getAxisLimitData falls back
 * to Long.MAX_VALUE for the out point when getMaxShowOutMs is null.
 */
package com.brareto.crosscutting.engine.impl.base

import com.meicam.sdk.NvsTrackCaption
import com.brareto.ms_tl.bar.data.AxisLimitData
import com.brareto.ms_tl.bar.intef.IBarAxis

class TrackCaptionAxis(
    val caption: NvsTrackCaption,
    val getMaxShowOutMs: (() -> Long)? = null,
    val onTimeChanged: (() -> Unit)? = null) : IBarAxis {
    val DURATION_MIN: Long = 100 //最小可用的时间值
    override fun getInPointMills(): Long {
        return caption.inPoint / 1000
    }

    override fun getOutPointMills(): Long {
        return caption.outPoint / 1000
    }

    override fun setInPointMills(inPoint: Long) {
        if (caption.inPoint == inPoint * 1000) return
        caption.changeInPoint(inPoint * 1000)
        onTimeChanged?.invoke()
    }

    override fun setOutPointMills(outPoint: Long) {
        if (caption.outPoint == outPoint * 1000) return
        caption.changeOutPoint(outPoint * 1000)
        onTimeChanged?.invoke()
    }

    override fun moveMills(offsetTime: Long) {
        if (offsetTime == 0L) return
        val currentInUs = caption.inPoint
        val currentOutUs = caption.outPoint
        val targetInUs = currentInUs + offsetTime * 1000
        val targetOutUs = currentOutUs + offsetTime * 1000

        // Whichever edge moves toward the other is changed last, so the range never inverts
        // between the two calls. A move to the right whose new in point reaches the old out point
        // sets the out point first.
        if (targetInUs >= caption.outPoint) {
            caption.changeOutPoint(targetOutUs)
            caption.changeInPoint(targetInUs)
        } else {
            caption.changeInPoint(targetInUs)
            caption.changeOutPoint(targetOutUs)
        }
        onTimeChanged?.invoke()
    }

    override fun getAxisLimitData(): AxisLimitData {
        return AxisLimitData(
            minInPointMs = 0,
            maxOutPointMs = getMaxShowOutMs?.invoke() ?: Long.MAX_VALUE,

            minDurationMs = DURATION_MIN,
            maxDurationMs = Long.MAX_VALUE
        )
    }

    /**
     * Returns -1 for both trim values.
     */
    override fun getTrimInMills(): Long {
        return -1L
    }

    override fun getTrimOutMills(): Long {
        return -1L
    }

}
