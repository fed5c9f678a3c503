/*
 * Timeline bar for a video block whose single valid flag controls both dragging and selection; it
 * holds a fixed axis and converter and never has a transition.
 */
package com.brareto.crosscutting.timeline.data

import com.brareto.crosscutting.bean.IdInfo
import com.brareto.crosscutting.engine.intef.base.IAxis
import com.brareto.crosscutting.engine.intef.base.ITransition
import com.brareto.crosscutting.timeline.MeasureTime
import com.brareto.crosscutting.timeline.intef.IBarData
import com.brareto.crosscutting.timeline.intef.IMeasureTime

class VideoBlockBarData(
     val valid: Boolean,
      private val measureTimeValue: MeasureTime,
      private val axis: IAxis
) : IBarData {
    /**
     * Built with the no-argument IdInfo constructor, unlike the other bars, which pass a generated
     * or element ID.
     */
    private val id: IdInfo = IdInfo()
    override fun getId(): IdInfo = id
    override fun getTimeAxis(): IAxis = axis

    override fun isSupportDrag(): Boolean = valid

    override fun isSupportSelected(): Boolean = valid

    override fun getMeasureTime(): IMeasureTime = measureTimeValue
    override fun getTransition(): ITransition? = null
}
