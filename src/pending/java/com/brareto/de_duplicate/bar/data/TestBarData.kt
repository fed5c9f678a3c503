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

    override fun getId() = idInfo

    /**
     * The measure time is read from the engine on each call rather than held as a constructor
     * value.
     */
    override fun getMeasureTime(): IMeasureTime? {
        return engine.measureTime
    }

    /**
     * Always an empty axis, so inPointMills and outPointMills play no part in the axis returned
     * here.
     */
    override fun getTimeAxis(): IAxis {
        return EmptyAxis(AxisData())
    }

    override fun getTransition(): ITransition? {
        return null
    }

    /**
     * Drag is always allowed.
     */
    override fun isSupportDrag(): Boolean {
        return true
    }

    override fun isSupportMove(): Boolean {
        return super.isSupportMove()
    }
}
