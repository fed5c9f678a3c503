/*
 * Builds mirrored clips of the main video elements within repeating show windows across this
 * element's time range. Each period is duration plus interval long and opens with a duration-long
 * window; each video element overlapping a window gets a mirror trimmed to that overlap.
 * createMirrorList deletes the previous mirrors and windows before building new ones, and
 * setLoopParam, loadData, refreshSet and the axis callback all rebuild through it. mAxisData is
 * the shared live range, written back into mData by getData.
 */
package com.brareto.de_duplicate.engine.impl.ele

import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.bean.LoopMirrorData
import com.brareto.de_duplicate.engine.bean.TimeRange
import com.brareto.de_duplicate.engine.impl.base.axis.EmptyLimitAxis
import com.brareto.de_duplicate.engine.intef.ElementType
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.base.IMainVideoGroup
import com.brareto.de_duplicate.engine.intef.base.IMirror
import com.brareto.de_duplicate.engine.intef.ele.ILoopMirror
import com.brareto.de_duplicate.engine.intef.ele.IVideoElement
import com.brareto.ms_tl.bar.data.AxisData
import com.brareto.ms_tl.bar.data.getTotalShowMs
import com.brareto.ms_tl.bar.intef.IBarAxis
import com.brareto.ms_tl.bar.intef.getAxisData
import kotlin.math.max
import kotlin.math.min

class OverMirrorImpl(
    val mEngine: IEngine,
    private val mainVideoGroup: IMainVideoGroup,
    private var mData: LoopMirrorData,
    val deleteCallback: (ILoopMirror) -> Unit
) : ILoopMirror {

    /**
     * Mirrors built by the last rebuild; kept so the next rebuild and delete can remove them.
     */
    private val mItemList = mutableListOf<IMirror>()
    private val mShowRangeList = mutableListOf<TimeRange>()
    private val id = IdInfo().also { it.loopMirror = this }
    private val mAxisData = AxisData()

    init {
        mAxisData.inPointMs = mData.inPointMs
        mAxisData.outPointMs = mData.outPointMs
    }

    /**
     * Created once, after the first init block has seeded mAxisData. Its callback turns applyAll
     * off so an edited range is kept, then rebuilds.
     */
    private val mAlxis = EmptyLimitAxis(mAxisData) {
        mData.applyAll = false
        refreshSet()
    }

    /**
     * Must follow the property initializers above, because Kotlin runs them in declaration order
     * and the build reads mAxisData.
     */
    init {
        createMirrorList()
    }

    override fun getParentUniqId(): IdInfo? {
        return super.getParentUniqId()
    }

    override fun getUniqId(): IdInfo {
        return id
    }

    override fun setLoopParam(durationS: Float, intervalS: Float): Boolean {
        if (mData.durationS == durationS && mData.intervalS == intervalS) return false
        mData.durationS = durationS
        mData.intervalS = intervalS
        createMirrorList()
        return true
    }

    override fun setApplyAll(flag: Boolean) {
        // Only stores the flag; no rebuild happens until refreshSet, setLoopParam or loadData.
        mData.applyAll = flag
    }

    private fun createMirrorList() {
        mItemList.forEach {
            it.delete()
        }
        mItemList.clear()
        mShowRangeList.clear()
        if (mData.applyAll) {
            mAxisData.inPointMs = 0L
            mAxisData.outPointMs = mEngine.getDurationMills()
        }
        val duration = (mData.durationS * 1000).toLong()
        val interval = (mData.intervalS * 1000).toLong()
        // Counts windows, adding a partial last one if more than 30 ms remain. Example: durationS
        // 2 and intervalS 3 give a 5000 ms period; a 10000 ms range yields 2 windows at [0,2000]
        // and [5000,7000], while an 11000 ms range adds a third at [10000,11000], clamped to the
        // out-point.
        val totalCount = run {
            val durcount = mAxisData.getTotalShowMs() / (duration + interval)
            val lastms = mAxisData.getTotalShowMs() % (duration + interval)
            if (lastms > (30L)) {
                durcount + 1
            } else {
                durcount
            }
        }
        // Each element is paired with a snapshot of its axis taken at build time.
        val timeSectionList = mainVideoGroup.allEleList.map {
            InnerEleData(it, it.getTimeAxis().getAxisData())
        }.toMutableList()
        if (timeSectionList.size > 1) {
            timeSectionList.sortBy { it.time.inPointMs }
        }
        val myMaxCount = timeSectionList.size
        (0 until totalCount).forEach {
            val inpoint = mAxisData.inPointMs + it * (interval + duration)
            val realOutpoint = (inpoint + duration).coerceAtMost(mAxisData.outPointMs)
            mShowRangeList.add(TimeRange(inpoint, realOutpoint))
            for (axisIndex in (0 until myMaxCount)) {
                val axisData = timeSectionList[axisIndex]
                // Elements are sorted by start, so once one starts at or after the window end, the
                // rest do too.
                if (axisData.time.inPointMs >= realOutpoint) {
                    break
                }
                if (axisData.time.outPointMs <= inpoint) {
                    continue
                }
                val realInpoint = max(axisData.time.inPointMs, inpoint)
                val realActuallyOutpoint = min(axisData.time.outPointMs, realOutpoint)
                val mirrorObj = axisData.ele.createMirror()
                // Mirror times are relative to the element's own in-point. Example: element
                // [3000,9000] and window [5000,7000] give a mirror from 2000 to 4000.
                mirrorObj.timeAxis?.also {
                    it.setOutPointMills((realActuallyOutpoint - axisData.time.inPointMs))
                    it.setInPointMills((realInpoint - axisData.time.inPointMs))
                }
                mirrorObj.mirror()
                mItemList.add(mirrorObj)
            }
        }
    }

    override fun getTimeAxis(): IBarAxis {
        return mAlxis
    }

    override fun getElementType(): ElementType {
        return ElementType.Loop_Mirror
    }

    override fun getData(): LoopMirrorData {
        mData.inPointMs = mAxisData.inPointMs
        mData.outPointMs = mAxisData.outPointMs
        return mData
    }

    override fun loadData(data: LoopMirrorData) {
        mData = data.copy()
        mAxisData.inPointMs = mData.inPointMs
        mAxisData.outPointMs = mData.outPointMs
        createMirrorList()
    }

    override fun getShowDurationRange(): List<TimeRange> {
        // The live list, cleared and refilled on every rebuild.
        return mShowRangeList
    }

    override fun refreshSet() {
        createMirrorList()
    }

    override fun delete() {
        // Removes this element's mirrors before the owner is told to drop it through the callback.
        mItemList.forEach { it.delete() }
        mItemList.clear()
        deleteCallback(this)
    }

    data class InnerEleData(
        var ele: IVideoElement,
        var time: AxisData
    )

}
