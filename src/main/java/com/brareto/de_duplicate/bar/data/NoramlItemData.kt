/*
 * Bar data with no transition whose time axis is fetched through the supplied function on every
 * call.
 */
package com.brareto.de_duplicate.bar.data

import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.impl.base.EmptyAxis
import com.brareto.de_duplicate.engine.bean.AxisData
import com.brareto.ms_tl.bar.intef.IBarAxis
import com.brareto.ms_tl.bar.intef.IBarData
import com.brareto.ms_tl.bar.intef.IMeasureTime
import com.brareto.ms_tl.bar.intef.ITransition

class NoramlItemData(
    val mMeasureTime: IMeasureTime,
    val idInfo: IdInfo, val getAxis: () -> IBarAxis?
) : IBarData {

    override fun getId(): IdInfo {
        return idInfo
    }

    override fun getTimeAxis(): IBarAxis {
        // A null from the function yields a fresh empty axis built from default axis data, so
        // callers always receive a non-null axis.
        return getAxis() ?: EmptyAxis(AxisData())
    }

    override fun getTransition(): ITransition? {
        return null
    }

    override fun getMeasureTime(): IMeasureTime {
        return mMeasureTime
    }
}
