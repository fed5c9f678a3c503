package com.brareto.de_duplicate.bar.data

import com.brareto.de_duplicate.bar.intef.IBarData
import com.brareto.de_duplicate.bar.intef.IMeasureTime
import com.brareto.de_duplicate.engine.bean.AxisData
import com.brareto.de_duplicate.engine.impl.base.EmptyAxis
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.base.IAxis
import com.brareto.de_duplicate.engine.intef.base.ITransition
import com.brareto.de_duplicate.model.IdInfo

class TestBarData(
    val engine: IEngine, var inPointMills: Long = 0,
    var outPointMills: Long = 3000
) : IBarData {


    var idInfo = IdInfo("")

    override val id get() = idInfo

    /**
     * The measure time is read from the engine on each call rather than held as a constructor
     * value.
     */
    override val measureTime: IMeasureTime? get() {
        return engine.measureTime
    }

    /**
     * Always an empty axis, so inPointMills and outPointMills play no part in the axis returned
     * here.
     */
    override val timeAxis: IAxis get() {
        return EmptyAxis(AxisData())
    }

    override val transition: ITransition? get() {
        return null
    }

    /**
     * Drag is always allowed.
     */
    override val isSupportDrag: Boolean get() {
        return true
    }

    override val isSupportMove: Boolean get() {
        return super.isSupportMove
    }
}
