/*
 * Wraps one NVS audio clip and its track behind the millisecond axis interface, multiplying or
 * dividing by 1000 to convert to the engine's units. Edge setters work by changing the clip's trim
 * points, and moveMills repositions the clip on its track. Edge edits and nonzero moves notify
 * onTimeChanged.
 */
package com.brareto.de_duplicate.engine.impl.base.axis

import com.meicam.sdk.NvsAudioClip
import com.meicam.sdk.NvsAudioTrack
import com.brareto.de_duplicate.engine.intef.base.IAxis
import com.brareto.ms_tl.bar.data.AxisLimitData

//时间坐标-音频
class AudioAxis(
    val audioClip: NvsAudioClip,
    val audioTrack: NvsAudioTrack,
    val onTimeChanged: (()->Unit)? = null,
) : IAxis {
    override fun setTrimInMills(mills: Long) {
        audioClip.changeTrimInPoint(mills * 1000, true)
    }

    override fun setTrimOutMills(mills: Long) {
        audioClip.changeTrimOutPoint(mills * 1000, true)
    }

    override fun getTrimInMills(): Long {
        return audioClip.trimIn / 1000
    }

    override fun getTrimOutMills(): Long {
        return audioClip.trimOut / 1000
    }

    override fun getInPointMills(): Long {
        return audioClip.inPoint / 1000
    }

    override fun getOutPointMills(): Long {
        return audioClip.outPoint / 1000
    }

    override fun setInPointMills(mills: Long) {
        // Shift of the left edge in ms; a negative value reaches into the trimmed-off start of the
        // audio.
        val distance = mills - audioClip.inPoint / 1000
        //裁切点小于0时，trimIn置0，剩余部分改为移动片段
        var trim = audioClip.trimIn + distance * 1000
        // Example: inPoint 5000 ms, trimIn 2000 ms and mills 1000 give trim -2000 ms, so trimIn
        // becomes 0, the clip moves by -2000 ms and trimOut grows by 2000 ms; moveMills also fires
        // onTimeChanged, so the callback runs twice.
        if (trim < 0){
            val distance = trim/1000
            audioClip.changeTrimInPoint(0, false)
            this.moveMills(distance)
            audioClip.changeTrimOutPoint(audioClip.trimOut - distance * 1000, false)
        } else{
            audioClip.changeTrimInPoint(trim, false)
        }
        onTimeChanged?.invoke()
    }

    override fun setOutPointMills(mills: Long) {
        val distance = mills - audioClip.outPoint / 1000
        //避免小于trimIn
        var trim = audioClip.trimOut + distance * 1000
        if (trim < audioClip.trimIn)
            trim = audioClip.trimIn
        audioClip.changeTrimOutPoint(trim, false)
        onTimeChanged?.invoke()
    }

    override fun moveMills(mills: Long) {
        val inPoint: Long = audioClip.inPoint
        val newInPoint = inPoint + 1000 * mills
        audioTrack.moveClip(audioClip.index, newInPoint, true,true)
        if (mills != 0L){
            onTimeChanged?.invoke()
        }
    }

    /**
     * The first value is inPoint minus trimIn, the timeline position where trimIn would reach 0;
     * for example, 5000 and 2000 give 3000.
     */
    override fun getAxisLimitData(): AxisLimitData {
        //可以裁切到inPoint之前；但是不能裁切到上次裁切的位置之前
        return AxisLimitData(
            getInPointMills() - getTrimInMills(),
            Long.MAX_VALUE,
            100,
            Long.MAX_VALUE
        )
    }
}
