/*
 * Adapts one SDK audio clip to the timeline bar's IBarAxis interface, working in milliseconds over
 * the SDK's microseconds. In-point, out-point and move edits reshape or shift the clip on its
 * track, then run the optional onTimeChanged callback so the caller can react. The trim setters
 * write to the SDK directly without the callback. Limits depend on whether the clip loops, using
 * the engine's duration for looping clips.
 */
package com.brareto.crosscutting.engine.impl.base

import com.meicam.sdk.NvsAudioClip
import com.meicam.sdk.NvsAudioTrack
import com.brareto.crosscutting.engine.intef.IEngine
import com.brareto.ms_tl.bar.data.AxisLimitData
import com.brareto.ms_tl.bar.intef.IBarAxis
import kotlin.math.max

class AudioV2Axis(val audioClip: NvsAudioClip,val audioTrack:NvsAudioTrack,
                  val enging: IEngine,val onTimeChanged:(()->Unit)?=null) : IBarAxis {


    override fun setTrimInMills(inMills: Long) {
        audioClip.changeTrimInPoint(inMills*1000,true)
    }

    override fun setTrimOutMills(outMills: Long) {
        audioClip.changeTrimOutPoint(outMills*1000,true)
    }

    override fun getTrimInMills(): Long {
        return audioClip.trimIn/1000
    }

    override fun getTrimOutMills(): Long {
        return audioClip.trimOut/1000
    }

    override fun getInPointMills(): Long {
        return audioClip.inPoint/1000
    }

    override fun getOutPointMills(): Long {
        return audioClip.outPoint/1000
    }

    override fun setInPointMills(inPoint: Long) {
        val dur = inPoint- audioClip.inPoint/1000
        val tempTrimIn = (audioClip.trimIn + dur*1000)
        // When the delta would push trimIn below zero, trimIn is set to 0. The shortfall d, in
        // negative milliseconds, instead moves the clip earlier and adds -d to trimOut.
        if(tempTrimIn<0) {
            val d = (  tempTrimIn/1000)
            audioClip.changeTrimInPoint(0,false)
            moveMills(d)
            audioClip.changeTrimOutPoint(audioClip.trimOut-d*1000,false)
        }else{
            audioClip.changeTrimInPoint(tempTrimIn,false)
        }
        onTimeChanged?.invoke()
    }

    override fun setOutPointMills(outPoint: Long) {
        val dur = outPoint- audioClip.outPoint/1000
        audioClip.changeTrimOutPoint(max(audioClip.trimOut+dur*1000, audioClip.trimIn),false)
        onTimeChanged?.invoke()
    }

    override fun moveMills(offsetTime: Long) {
        audioTrack.moveClip(audioClip.index,audioClip.inPoint+offsetTime*1000,true,true)
        // A zero offset still calls moveClip but skips the callback.
        if(offsetTime!=0L){
            onTimeChanged?.invoke()
        }
    }


    override fun getAxisLimitData(): AxisLimitData {
        // A looping clip is bounded by 0 and the engine's total duration. Otherwise the first
        // value is where the source's start would sit on the timeline, e.g. inPoint 5000 ms with
        // trimIn 2000 ms gives 3000, and Long.MAX_VALUE takes the place of the engine duration.
        return if(audioClip.loopAudio){
            AxisLimitData(0, enging.durationMills, 100, enging.durationMills)
        }else {
            AxisLimitData(getInPointMills() - getTrimInMills(), Long.MAX_VALUE, 100, Long.MAX_VALUE)
        }
    }

}
