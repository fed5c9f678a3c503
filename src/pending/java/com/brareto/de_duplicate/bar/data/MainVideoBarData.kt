package com.brareto.de_duplicate.bar.data

import com.brareto.de_duplicate.bar.MeasureTime
import com.brareto.de_duplicate.bar.intef.IBarData
import com.brareto.de_duplicate.engine.intef.base.IAxis
import com.brareto.de_duplicate.engine.intef.base.ITransition
import com.brareto.de_duplicate.engine.intef.ele.IVideoElement
import com.brareto.de_duplicate.model.IdInfo

class MainVideoBarData(
    val measureTime: MeasureTime,
    private val element: IVideoElement
) : IBarData {

    var idInfo = IdInfo(element.uniqId, element)

    override fun getId(): IdInfo {
        return idInfo
    }

    override fun getTimeAxis(): IAxis {
        return element.timeAxis
    }

    override fun getTransition(): ITransition? {
        return element.transition
    }

    /**
     * Returns true only for elements whose isVideo() is false, so video elements report no drag
     * support but can still be moved.
     */
    override fun isSupportDrag(): Boolean {
        return !element.isVideo()
    }

    override fun isSupportMove(): Boolean {
        return true
    }
}
