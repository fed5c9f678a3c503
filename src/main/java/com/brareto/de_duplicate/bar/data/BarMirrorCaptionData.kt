/*
 * Supplies timeline bar data for a mirrored caption. The id is the IdInfo cast to IdBase, and the
 * time axis is fetched from the supplied lambda on each call, falling back to an empty axis when
 * that returns null. No transition is given.
 */
package com.brareto.de_duplicate.bar.data

import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.ms_tl.bar.axis.EmptyAxis
import com.brareto.ms_tl.bar.data.AxisData
import com.brareto.ms_tl.bar.data.IdBase
import com.brareto.ms_tl.bar.intef.IBarAxis
import com.brareto.ms_tl.bar.intef.IBarData
import com.brareto.ms_tl.bar.intef.IMeasureTime
import com.brareto.ms_tl.bar.intef.ITransition

/**
 * 翻转字幕
 */
class BarMirrorCaptionData(
    val mMeasureTime: IMeasureTime,
    val idInfo: IdInfo,
    val getAxis: () -> IBarAxis?
) : IBarData {

    override fun getId() = idInfo as IdBase

    override fun getTimeAxis() = getAxis() ?: EmptyAxis(AxisData())

    override fun getMeasureTime(): IMeasureTime = mMeasureTime

    override fun getTransition(): ITransition? = null
}
