/*
 * Exposes a single video effect on the millisecond axis, scaling by 1000 to the engine's units.
 * The extension functions below let one NvsFx reference cover both timeline and track effects by
 * dispatching on the concrete type. Effects have no trim, so both trim getters return -1. Each
 * setter or move returns early when nothing changes and otherwise calls timeChanged after updating
 * the effect.
 */
package com.brareto.de_duplicate.engine.impl.base.axis

import com.meicam.sdk.NvsFx
import com.meicam.sdk.NvsTimelineVideoFx
import com.meicam.sdk.NvsTrackVideoFx
import com.brareto.de_duplicate.engine.intef.base.IAxis
import com.brareto.ms_tl.bar.data.AxisLimitData

//时间坐标-滤镜
class FxAxis(
    val videoFx: NvsFx,
    val getMaxShowOutMs: (()->Long)? = null,
    val timeChanged: (()->Unit)? = null
) : IAxis {
    override fun getTrimInMills(): Long {
        return -1
    }

    override fun getTrimOutMills(): Long {
        return -1
    }

    override fun getInPointMills(): Long {
        return videoFx.inPointEx / 1000
    }

    override fun getOutPointMills(): Long {
        return videoFx.outPointEx / 1000
    }

    override fun setInPointMills(mills: Long) {
        if (1000 * mills == videoFx.inPointEx){
            return
        }
        videoFx.setInPointEx(mills * 1000)
        timeChanged?.invoke()
    }

    override fun setOutPointMills(mills: Long) {
        if (1000 * mills == videoFx.outPointEx){
            return
        }
        videoFx.setOutPointEx(mills * 1000)
        timeChanged?.invoke()
    }

    override fun moveMills(mills: Long) {
        if (mills == 0L){
            return
        }
        val among = videoFx.inPointEx + mills * 1000
        val amongOut = videoFx.outPointEx + mills * 1000
        // The order keeps inPoint below outPoint at every step: moving 1000–3000 ms right by 5000
        // sets out to 8000 before in to 6000, while a leftward move sets in first.
        if (among >=videoFx.getOutPointEx()){
            videoFx.setOutPointEx(amongOut)
            videoFx.setInPointEx(among)
        }else{
            videoFx.setInPointEx(among)
            videoFx.setOutPointEx(amongOut)
        }
       timeChanged?.invoke()
    }

    override fun getAxisLimitData(): AxisLimitData {
        //滤镜没有裁切时间
        return AxisLimitData(
            0,
            getMaxShowOutMs?.invoke() ?: Long.MAX_VALUE,
            DURATION_MIN,
            Long.MAX_VALUE
        )
    }

    /**
     * Minimum duration in ms, passed as the third limit value.
     */
    val DURATION_MIN = 100L
}

/**
 * Any NvsFx that is neither a timeline nor a track video effect reads as 0 here and in
 * getOutPointEx, and the two setters ignore it.
 */
fun NvsFx.getInPointEx():Long{
    if (this is NvsTimelineVideoFx){
        return this.inPoint
    }else if (this is NvsTrackVideoFx){
        return this.inPoint
    }
    return 0
}
fun NvsFx.getOutPointEx():Long{
    if (this is NvsTimelineVideoFx){
        return this.outPoint
    }else if (this is NvsTrackVideoFx){
        return this.outPoint
    }
    return 0
}
fun NvsFx.setInPointEx(time: Long){
    if (this is NvsTimelineVideoFx){
        this.changeInPoint(time)
    }else if (this is NvsTrackVideoFx){
        this.changeInPoint(time)
    }
}
fun NvsFx.setOutPointEx(time: Long){
    if (this is NvsTimelineVideoFx){
        this.changeOutPoint(time)
    }else if (this is NvsTrackVideoFx){
        this.changeOutPoint(time)
    }
}
