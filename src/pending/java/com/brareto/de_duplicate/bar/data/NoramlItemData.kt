package com.brareto.de_duplicate.bar.data

import com.brareto.de_duplicate.bar.MeasureTime
import com.brareto.de_duplicate.bar.intef.IBarData
import com.brareto.de_duplicate.engine.bean.AxisData
import com.brareto.de_duplicate.engine.impl.base.EmptyAxis
import com.brareto.de_duplicate.engine.intef.base.IAxis
import com.brareto.de_duplicate.engine.intef.base.ITransition
import com.brareto.de_duplicate.model.IdInfo

class NoramlItemData(
    val measureTime: MeasureTime,
    val idInfo: IdInfo, val getAxis: () -> IAxis?
) : IBarData {

    override fun getId(): IdInfo {
        return idInfo
    }

    override fun getTimeAxis(): IAxis {
        // The axis is fetched on every call; a null from the supplier becomes an empty axis with
        // default AxisData, so callers never get null.
        return getAxis() ?: EmptyAxis(AxisData())
    }

    override fun getTransition(): ITransition? {
        return null
    }

    /**
     * Drag and move fall back to the IBarData defaults.
     */
    override fun isSupportDrag(): Boolean {
        return super.isSupportDrag()
    }

    override fun isSupportMove(): Boolean {
        return super.isSupportMove()
    }
}
