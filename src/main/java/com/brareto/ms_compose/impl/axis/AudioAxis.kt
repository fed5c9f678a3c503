/*
 * Adapts one audio clip on its audio track to the bar-axis interface, turning milliseconds into
 * the clip's units by multiplying by 1000 and back by dividing. The trim setters pass straight
 * through. The in and out point setters instead change the clip's trim, so the clip's edges on the
 * timeline follow its trim. Moves shift the whole clip on the track. onTimeChanged fires after
 * every in or out edit and after nonzero moves.
 */
package com.brareto.ms_compose.impl.axis

import com.meicam.sdk.NvsAudioClip
import com.meicam.sdk.NvsAudioTrack
import com.brareto.ms_tl.bar.data.AxisLimitData
import com.brareto.ms_tl.bar.intef.IBarAxis
import kotlin.math.max

class AudioAxis(
        val audioClip: NvsAudioClip,
        val audioTrack: NvsAudioTrack,
        val onTimeChanged: (() -> Unit)? = null
): IBarAxis {

    override fun setTrimInMills(inMills: Long) {
        audioClip.changeTrimInPoint(inMills * 1000, true)
    }

    override fun setTrimOutMills(outMills: Long) {
        audioClip.changeTrimOutPoint(outMills * 1000, true)
    }

    override fun getTrimInMills(): Long = audioClip.trimIn / 1000

    override fun getTrimOutMills(): Long = audioClip.trimOut / 1000

    override fun getInPointMills(): Long = audioClip.inPoint / 1000

    override fun getOutPointMills(): Long = audioClip.outPoint / 1000

    override fun setInPointMills(inPoint: Long) {
        // Shift in milliseconds from the current in point, applied to trimIn in clip units. For
        // example, in point 5000 and trimIn 2,000,000 with a new in point of 4000 give an offset
        // of -1000 and a target of 1,000,000.
        val offsetTime = inPoint - audioClip.inPoint / 1000
        val targetInPoint = audioClip.trimIn + offsetTime * 1000
        //视频入点超了
        if (targetInPoint < 0) {
            // Trim-in cannot go below zero. The negative remainder, truncated to whole
            // milliseconds, moves the clip earlier instead, and trimOut grows by the same amount.
            // For example, a target of -500,000 gives an offset of -500.
            val offset = targetInPoint / 1000
            audioClip.changeTrimInPoint(0, false)
            moveMills(offset)
            audioClip.changeTrimOutPoint(audioClip.trimOut - offset * 1000, false)
        } else {
            audioClip.changeTrimInPoint(targetInPoint, false)
        }
        onTimeChanged?.invoke()
    }

    override fun setOutPointMills(outPoint: Long) {
        val offsetTime = outPoint - audioClip.outPoint / 1000
        // Clamping to trimIn keeps trimOut from passing trimIn, so dragging the out point before
        // the in point leaves zero length.
        val trimOut = max(audioClip.trimOut + offsetTime * 1000, audioClip.trimIn)
        audioClip.changeTrimOutPoint(trimOut, false)
        onTimeChanged?.invoke()
    }

    override fun moveMills(offsetTime: Long) {
        audioTrack.moveClip(audioClip.index, audioClip.inPoint + offsetTime * 1000, true, true)
        if(offsetTime != 0L){
            onTimeChanged?.invoke()
        }
    }

    /**
     * The lowest in point is where the source's start would sit on the timeline: in point 5000
     * minus trimIn 2000 gives 3000.
     */
    override fun getAxisLimitData(): AxisLimitData {
        return AxisLimitData(
                minInPointMs = getInPointMills() - getTrimInMills(),
                maxOutPointMs = Long.MAX_VALUE,
                minDurationMs = 100,
                maxDurationMs = Long.MAX_VALUE
        )
    }

}
