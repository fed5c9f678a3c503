/*
 * Adapts caller-supplied pieces into IBarData: a measurement object, an id, and a lambda that
 * yields the axis on demand. Drag and move support are plain constructor flags, both on by
 * default. No transition is ever offered.
 */
package com.brareto.ms_tl.bar.data

import com.brareto.ms_tl.bar.axis.EmptyAxis
import com.brareto.ms_tl.bar.intef.IBarAxis
import com.brareto.ms_tl.bar.intef.IBarData
import com.brareto.ms_tl.bar.intef.IMeasureTime
import com.brareto.ms_tl.bar.intef.ITransition

class FullBarData(
    val mMeasureTime: IMeasureTime,
    val idInfo: IdBase,
    val supportDrag: Boolean = true,
    val supportMove: Boolean = true,
    val getAxis: () -> IBarAxis?,
): IBarData {
    override fun isSupportDrag(): Boolean {
        return supportDrag
    }

    override fun isSupportMove(): Boolean {
        return supportMove
    }

    override fun getId(): IdBase {
        return idInfo
    }

    /**
     * getAxis runs on every call. When it yields null, a new EmptyAxis over zeroed AxisData is
     * built each time, with no callback, so edits to it are lost on the next call.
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
