/*
 * Drives a list of timeline video effects as one bar. It reads its position from the first effect
 * and writes every edit to all of them, multiplying milliseconds by 1000. Trims do not apply, so
 * both trim getters return -1. With an empty list the getters throw, while the setters do nothing
 * and send no notification. Its limits run from 0 to the optional max-show-out, with a floor of
 * DURATION_MIN.
 */
package com.brareto.ms_compose.impl.axis

import com.meicam.sdk.NvsTimelineVideoFx
import com.brareto.ms_tl.bar.data.AxisLimitData
import com.brareto.ms_tl.bar.intef.IBarAxis

class GroupFxAlxis(
    val videoFxList: List<NvsTimelineVideoFx>,
    val getMaxShowOutMs: (() -> Long)? = null,
    val onTimeChanged: (() -> Unit)? = null
): IBarAxis {

    val DURATION_MIN = 100L

    override fun getTrimInMills(): Long = -1
    override fun getTrimOutMills(): Long = -1

    override fun getInPointMills(): Long = videoFxList[0].inPoint / 1000
    override fun getOutPointMills(): Long = videoFxList[0].outPoint / 1000

    override fun setInPointMills(inPoint: Long) {
        var needTrigger = false
        // The loop runs over a copy of the list. needTrigger stays true once any effect's in point
        // differs from the new value, so a single notification follows.
        videoFxList.toMutableList().forEach { videoFx ->
            if (!needTrigger) {
                //第一个变化时需要触发
                needTrigger = videoFx.inPoint != inPoint * 1000
            }
            videoFx.changeInPoint(inPoint * 1000)
        }

        if (needTrigger) {
            onTimeChanged?.invoke()
        }
    }

    /**
     * Works like setInPointMills, but for out points: at most one notification, sent if any effect
     * changed.
     */
    override fun setOutPointMills(outPoint: Long) {
        var needTrigger = false
        videoFxList.toMutableList().forEach { videoFx ->
            if (!needTrigger) {
                //第一个变化时需要触发
                needTrigger = videoFx.outPoint != outPoint * 1000
            }
            videoFx.changeOutPoint(outPoint * 1000)
        }
        if (needTrigger) {
            onTimeChanged?.invoke()
        }
    }

    override fun moveMills(offsetTime: Long) {
        videoFxList.toMutableList().forEach { videoFx ->
            val newInPoint = videoFx.inPoint + offsetTime * 1000
            val newOutPoint = videoFx.outPoint + offsetTime * 1000
            //新的入点超过了出点，执行相反的方向
            if (newInPoint >= videoFx.outPoint) {
                videoFx.changeOutPoint(newOutPoint)
                videoFx.changeInPoint(newInPoint)
            } else {
                videoFx.changeInPoint(newInPoint)
                videoFx.changeOutPoint(newOutPoint)
            }
        }
        if (offsetTime != 0L) {
            onTimeChanged?.invoke()
        }
    }

    override fun getAxisLimitData(): AxisLimitData {
        return AxisLimitData(
            minInPointMs = 0,
            maxOutPointMs = getMaxShowOutMs?.invoke() ?: Long.MAX_VALUE,
            minDurationMs = DURATION_MIN,
            maxDurationMs = Long.MAX_VALUE
        )
    }

}
