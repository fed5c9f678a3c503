/*
 * Drives a list of timeline video effects as one block on the millisecond axis, with the first
 * effect standing for the whole group when reading. Writes apply the same edge or shift to every
 * effect. As a result, effects with differing points end up aligned after edge edits but keep
 * their offsets after moves. An empty list makes the getters throw IndexOutOfBoundsException.
 */
package com.brareto.de_duplicate.engine.impl.base.axis

import com.meicam.sdk.NvsTimelineVideoFx
import com.brareto.de_duplicate.engine.intef.base.IAxis
import com.brareto.ms_tl.bar.data.AxisLimitData

//时间坐标-组滤镜
class GroupFxAlxis(
    val videoFxList: List<NvsTimelineVideoFx>,
    val getMaxShowOutMs: (()->Long)? = null,
    val onTimeChanged: (()->Unit)? = null
) : IAxis {

    override fun getTrimInMills(): Long {
        return -1
    }

    override fun getTrimOutMills(): Long {
        return -1
    }

    override fun getInPointMills(): Long {
        return videoFxList[0].inPoint / 1000
    }

    override fun getOutPointMills(): Long {
        return videoFxList[0].outPoint / 1000
    }

    override fun setInPointMills(mills: Long) {
        var modifyed = false
        // Every effect is set even after a difference is found; the flag only decides whether
        // onTimeChanged fires once at the end.
        videoFxList.toMutableList().forEach {
            if (!modifyed){
                if (it.inPoint != 1000 * mills){
                    modifyed = true
                }
            }
            it.changeInPoint(mills * 1000)
        }
        if (modifyed){
            onTimeChanged?.invoke()
        }
    }

    override fun setOutPointMills(mills: Long) {
        var modifyed = false
        videoFxList.toMutableList().forEach {
            if (!modifyed){
                if (it.outPoint != 1000 * mills){
                    modifyed = true
                }
            }
            it.changeOutPoint(mills * 1000)
        }
        if (modifyed){
            onTimeChanged?.invoke()
        }
    }

    override fun moveMills(mills: Long) {
        videoFxList.toMutableList().forEach {
            val among = it.inPoint + mills * 1000
            val amongOut = it.outPoint + mills * 1000
            // Uses the same ordering as FxAxis.moveMills, applied per effect, so no effect is left
            // with inPoint past outPoint between the two calls.
            if (among >= it.outPoint){
                it.changeOutPoint(amongOut)
                it.changeInPoint(among)
            }else{
                it.changeInPoint(among)
                it.changeOutPoint(amongOut)
            }
        }
        if (mills != 0L){
            onTimeChanged?.invoke()
        }
    }

    override fun getAxisLimitData(): AxisLimitData {
        return AxisLimitData(
            0,
            getMaxShowOutMs?.invoke() ?: Long.MAX_VALUE,
            DURATION_MIN,
            Long.MAX_VALUE
        )
    }

    val DURATION_MIN = 100L
}
