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

    override val id: IdInfo get() {
        return idInfo
    }

    override val timeAxis: IAxis get() {
        // The axis is fetched on every call; a null from the supplier becomes an empty axis with
        // default AxisData, so callers never get null.
        return getAxis() ?: EmptyAxis(AxisData())
    }

    override val transition: ITransition? get() {
        return null
    }

    /**
     * Drag and move fall back to the IBarData defaults.
     */
    override val isSupportDrag: Boolean get() {
        return super.isSupportDrag
    }

    override val isSupportMove: Boolean get() {
        return super.isSupportMove
    }
}
