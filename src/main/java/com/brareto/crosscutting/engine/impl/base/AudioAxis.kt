/*
 * Adapts one SDK audio clip to the IAxis editing interface, converting the SDK's microsecond times
 * to milliseconds by dividing or multiplying by 1000. Edits change the clip's trim points or move
 * it on its audio track. The paired video track's duration caps the reported out point and the
 * allowed maximum.
 */
package com.brareto.crosscutting.engine.impl.base

import com.meicam.sdk.NvsAudioClip
import com.meicam.sdk.NvsAudioTrack
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsVideoTrack
import com.brareto.crosscutting.engine.intef.base.IAxis
import kotlin.math.max
import kotlin.math.min

internal class AudioAxis(private val clip:NvsAudioClip,
                         private val audioTrack: NvsAudioTrack,
                         private val videoTrack: NvsVideoTrack): IAxis {
    private val audioDuration = NvsStreamingContext.getAVInfoFromFile(clip.filePath, 0).duration/1000


    override fun getTrimInMills(): Long {
        return clip.trimIn/1000
    }

    override fun getTrimOutMills(): Long {
        return clip.trimOut/1000
    }

    override fun getInPointMills(): Long {
        return clip.inPoint/1000
    }

    override fun getOutPointMills(): Long {
        // Clamped so an audio clip running past the end of the video never reports an out point
        // beyond it.
        return min(clip.outPoint/1000,videoTrack.duration/1000)
    }

    override fun setInPointMills(inPoint: Long) {
        // Moving the in point shifts trimIn by the same delta. If that would go below zero, e.g.
        // inPoint 5000, trimIn 2000 and a new inPoint of 2000 give tempTrimIn -1000 ms, then
        // trimIn becomes 0, the clip moves 1000 ms earlier and trimOut grows by 1000 ms.
        val dur = inPoint- clip.inPoint/1000
        val tempTrimIn = (clip.trimIn + dur*1000)
        if(tempTrimIn<0) {
            val d = tempTrimIn/1000
            clip.changeTrimInPoint(0,false)
            moveMills(d)
            clip.changeTrimOutPoint(clip.trimOut-d*1000,false)
        }else{
            clip.changeTrimInPoint(tempTrimIn,false)
        }
    }

    override fun setOutPointMills(outPoint: Long) {
        val dur = outPoint- clip.outPoint/1000
        // The out point moves trimOut by the same delta, floored at trimIn so trimOut never falls
        // below it.
        clip.changeTrimOutPoint(max(clip.trimOut+dur*1000, clip.trimIn),false)
    }

    override fun moveMills(offsetTime: Long) {
        // The target position is the current in point plus the offset, converted back to
        // microseconds.
        audioTrack.moveClip(clip.index,clip.inPoint+offsetTime*1000,
            false,true)
    }

    override fun getMaxOutPointMills(): Long {
        return videoTrack.duration/1000
    }

    override fun getMinInPointMills(): Long {
        return 0L
    }

    override fun getMaxDurationMills(): Long {
        return videoTrack.duration/1000
    }

    override fun getMinDurationMills(): Long {
        return 1000L
    }
}
