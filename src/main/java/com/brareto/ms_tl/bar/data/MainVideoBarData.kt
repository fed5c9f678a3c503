/*
 * Bar data whose axis and transition both come from supplied lambdas. These are re-run on each
 * request, so results follow the caller's current state. Moving is always allowed and a transition
 * is always returned.
 */
package com.brareto.ms_tl.bar.data

import com.brareto.ms_tl.bar.intef.IBarAxis
import com.brareto.ms_tl.bar.intef.IBarData
import com.brareto.ms_tl.bar.intef.IMeasureTime
import com.brareto.ms_tl.bar.intef.ITransition

class MainVideoBarData(
    val mMeasureTime: IMeasureTime,
    var idInfo: IdBase,
    var isVideo: Boolean,
    val getAxis: () -> IBarAxis,
    val getTransiton: () -> ITransition
): IBarData {
    /**
     * Only non-video items can be dragged; isVideo is a var, so this follows later changes.
     */
    override fun isSupportDrag(): Boolean {
        return !isVideo
    }

    override fun getId(): IdBase {
        return idInfo
    }

    override fun getTimeAxis(): IBarAxis {
        return getAxis()
    }

    override fun getTransition(): ITransition {
        return getTransiton()
    }

    override fun getMeasureTime(): IMeasureTime {
        return mMeasureTime
    }
    override fun isSupportMove() = true
}
