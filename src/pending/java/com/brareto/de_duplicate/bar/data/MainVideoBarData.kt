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

    var idInfo = IdInfo(element.getUniqId(), element)

    override val id: IdInfo get() {
        return idInfo
    }

    override val timeAxis: IAxis get() {
        return element.getTimeAxis()
    }

    override val transition: ITransition? get() {
        return element.getTransition()
    }

    /**
     * Returns true only for elements whose isVideo() is false, so video elements report no drag
     * support but can still be moved.
     */
    override val isSupportDrag: Boolean get() {
        return !element.isVideo()
    }

    override val isSupportMove: Boolean get() {
        return true
    }
}
