/*
 * Adapts a video element to the timeline's bar data interface. Axis and transition queries are
 * forwarded to the element, while the measure time is held by this class.
 */
package com.brareto.de_duplicate.bar.data

import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.intef.ele.IVideoElement
import com.brareto.ms_tl.bar.intef.IBarAxis
import com.brareto.ms_tl.bar.intef.IBarData
import com.brareto.ms_tl.bar.intef.IMeasureTime
import com.brareto.ms_tl.bar.intef.ITransition

class MainVideoBarData(
    val mMeasureTime: IMeasureTime,
    private val element: IVideoElement
) : IBarData {

    /**
     * Read from the element once, at construction. Reassigning it changes what getId reports
     * without touching the element.
     */
    var idInfo: IdInfo = element.getUniqId()

    override fun getId(): IdInfo {
        return idInfo
    }

    override fun getTimeAxis(): IBarAxis {
        return element.getTimeAxis()
    }

    override fun getTransition(): ITransition? {
        return element.getTransition()
    }

    override fun getMeasureTime(): IMeasureTime {
        return mMeasureTime
    }

    /**
     * Drag is offered only when the element reports that it is not a video.
     */
    override fun isSupportDrag(): Boolean {
        return !element.isVideo()
    }

    override fun isSupportMove(): Boolean {
        return true
    }
}
