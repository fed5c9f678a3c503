/*
 * Fixed bar data: measure time comes from the engine, the axis is a new empty axis on each call,
 * and there is never a transition.
 */
package com.brareto.de_duplicate.bar.data

import com.brareto.de_duplicate.engine.bean.AxisData
import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.impl.base.EmptyAxis
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.ms_tl.bar.intef.IBarAxis
import com.brareto.ms_tl.bar.intef.IBarData
import com.brareto.ms_tl.bar.intef.IMeasureTime
import com.brareto.ms_tl.bar.intef.ITransition

class TestBarData(
    val engine: IEngine, var inPointMills: Long = 0,
    var outPointMills: Long = 3000
) : IBarData {


    var idInfo = IdInfo("")

    /**
     * Returns whatever idInfo holds at call time, so reassigning idInfo changes the reported id.
     */
    override fun getId() = idInfo

    override fun getMeasureTime(): IMeasureTime {
        return engine.measureTime
    }

    override fun getTimeAxis(): IBarAxis {
        return EmptyAxis(AxisData())
    }

    override fun getTransition(): ITransition? {
        return null
    }

    /**
     * Drag is always allowed here, whatever the engine or points hold.
     */
    override fun isSupportDrag(): Boolean {
        return true
    }
}
