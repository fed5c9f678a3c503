/*
 * Effect or filter that repeats on a loop. Duration and interval in seconds set the cycle,
 * LoopEffectData saves it, and getShowDurationRange lists the resulting time spans.
 */
package com.brareto.de_duplicate.engine.intef.ele

import com.brareto.de_duplicate.engine.bean.LoopEffectData
import com.brareto.de_duplicate.engine.bean.TimeRange

public interface ILoopEffect : IEffectNormal {
    fun getShowDurationRange(): List<TimeRange>
    fun loadLoopData(data: LoopEffectData)
    fun getLoopData() : LoopEffectData
    fun setLoopParam(durationS: Float, intervalS: Float): Boolean
}
