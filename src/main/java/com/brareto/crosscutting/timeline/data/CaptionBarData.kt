/*
 * Read-only timeline bar for a caption: it wraps a time converter, axis and title, refuses both
 * drag and move, and has no transition.
 */
package com.brareto.crosscutting.timeline.data

import com.brareto.crosscutting.bean.IdInfo
import com.brareto.crosscutting.engine.intef.base.IAxis
import com.brareto.crosscutting.engine.intef.base.ITransition
import com.brareto.crosscutting.timeline.MeasureTime
import com.brareto.crosscutting.timeline.intef.IBarData
import com.brareto.crosscutting.timeline.intef.IMeasureTime
import com.brareto.utils_standard.util.IDGenerator

class CaptionBarData(
    private val measureTime: MeasureTime,//时间转换
    val axis: IAxis,
    val title: String, //标题
) : IBarData {
    override fun getMeasureTime(): IMeasureTime = measureTime

    /**
     * Each instance is created with a fresh ID; declared var outside the constructor, so callers
     * can only replace it after construction.
     */
    var idInfo: IdInfo = IdInfo(IDGenerator.createID())
    override fun getId(): IdInfo = idInfo
    override fun getTimeAxis(): IAxis = axis

    override fun isSupportDrag(): Boolean = false

    override fun isSupportMove(): Boolean = false

    override fun getTransition(): ITransition? = null
}
