/*
 * Keeps the settings and time span of a repeating speed change: VariableSpeedData holds begin and
 * end speeds, durationS and intervalS, and mAxisData holds the span shared with one reusable time
 * axis. refreshSet is the common refresh point, run at construction, after loadData, after a
 * changed setLoopParam and after axis edits. It clears the show-range list and, with applyAll,
 * resets the span to the engine's full duration.
 */
package com.brareto.de_duplicate.engine.impl.ele

import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.bean.TimeRange
import com.brareto.de_duplicate.engine.bean.VariableSpeedData
import com.brareto.de_duplicate.engine.impl.base.axis.EmptyLimitAxis
import com.brareto.de_duplicate.engine.intef.ElementType
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.ele.ILoopVariableSpeed
import com.brareto.ms_tl.bar.data.AxisData
import com.brareto.ms_tl.bar.intef.IBarAxis

class LoopVariableSpeedImpl(
    val mEngine: IEngine,
    var mData: VariableSpeedData,
    val deleteCallback: (ILoopVariableSpeed) -> Unit
) : ILoopVariableSpeed {
    override fun getParentUniqId(): IdInfo?
        = super.getParentUniqId()

    private val mAxisData = AxisData()

    private val id = IdInfo().apply {
        variableSpeed = this@LoopVariableSpeedImpl
    }

    private val mRemovedList = mutableListOf<TimeRange>()

    /**
     * Seeds the span before the axis is constructed on it.
     */
    init {
        mAxisData.inPointMs = mData.inPointMs
        mAxisData.outPointMs = mData.outPointMs
    }

    private val mAxis: IBarAxis = EmptyLimitAxis(
        mAxisData,
        onTimeChanged = {
            mData.applyAll = false
            refreshSet()
        },
    )

    /**
     * Runs after mAxis and mRemovedList exist, so refreshSet sees initialized fields.
     */
    init {
        refreshSet()
    }

    override fun getUniqId(): IdInfo {
        return id
    }

    override fun getData(): VariableSpeedData {
        return mData.apply {
            inPointMs = mAxisData.inPointMs
            outPointMs = mAxisData.outPointMs
        }
    }

    /**
     * The span is set before mData is replaced; refreshSet may then override it when the loaded
     * data has applyAll.
     */
    override fun loadData(data: VariableSpeedData) {
        mAxisData.inPointMs = data.inPointMs
        mAxisData.outPointMs = data.outPointMs
        mData = data.copy()
        refreshSet()
    }

    override fun setLoopParam(
        beginSpeed: Float,
        endSpeed: Float,
        durationS: Float,
        intervalS: Float
    ): Boolean {
        // Returns false and skips refreshSet when all four values equal the stored ones.
        if (mData.intervalS == intervalS
            && mData.durationS == durationS
            && mData.beginSpeed == beginSpeed
            && mData.endSpeed == endSpeed
        )
            return false
        mData.intervalS = intervalS
        mData.durationS = durationS
        mData.endSpeed = endSpeed
        mData.beginSpeed = beginSpeed
        refreshSet()
        return true
    }

    override fun setApplyAll(flag: Boolean) {
        mData.applyAll = flag
    }


    /**
     * This class only clears this list and never adds to it.
     */
    override fun getShowDurationRange(): MutableList<TimeRange> {
        return mRemovedList
    }

    override fun refreshSet() {
        mRemovedList.clear()
        //全
        if (mData.applyAll) {
            mAxisData.inPointMs = 0L
            mAxisData.outPointMs = mEngine.getDurationMills()
        }
    }

    /**
     * Same instance on each call; its edits clear applyAll before refreshing, so the edited span
     * is kept.
     */
    override fun getTimeAxis(): IBarAxis {
        return mAxis
    }

    override fun getElementType(): ElementType {
        return ElementType.Loop_Variable_Speed
    }

    /**
     * Only notifies the callback; nothing else is released here.
     */
    override fun delete() {
        deleteCallback(this)
    }
}
