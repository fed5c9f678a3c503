/*
 * Bar data built from an id, a measurement object and an axis lambda. Drag and move support are
 * left to IBarData's defaults, and no transition is given.
 */
package com.brareto.ms_tl.bar.data

import com.brareto.ms_tl.bar.axis.EmptyAxis
import com.brareto.ms_tl.bar.intef.IBarAxis
import com.brareto.ms_tl.bar.intef.IBarData
import com.brareto.ms_tl.bar.intef.IMeasureTime
import com.brareto.ms_tl.bar.intef.ITransition

class NoramlItemData (
    val mMeasureTime: IMeasureTime,
    val idInfo: IdBase,
    val getAxis: () -> IBarAxis?
): IBarData {
    override fun getId(): IdBase {
        return idInfo
    }

    /**
     * A null axis falls back to a fresh zeroed EmptyAxis on every call.
     */
    override fun getTimeAxis(): IBarAxis {
        return getAxis() ?: EmptyAxis(AxisData())
    }

    override fun getMeasureTime(): IMeasureTime {
        return mMeasureTime
    }

    override fun getTransition(): ITransition? {
        return null
    }
}
