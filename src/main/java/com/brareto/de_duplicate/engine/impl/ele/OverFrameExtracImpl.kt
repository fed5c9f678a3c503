/*
 * Places a set number of short cut ranges across the video elements inside this element's time
 * range. Any change to the range, frame count, interval or loaded data leads to
 * onTotalTimeChanged, which rebuilds the removed-range list from the current element axes. The
 * split helper halves the longest sections when the elements are fewer than the ranges wanted.
 * mAxisData holds the live range: getData copies it back into mData, and every axis from
 * getTimeAxis edits it and triggers a rebuild.
 */
package com.brareto.de_duplicate.engine.impl.ele

import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.bean.LoopFrameExtractData
import com.brareto.de_duplicate.engine.bean.TimeRange
import com.brareto.de_duplicate.engine.impl.base.axis.EmptyLimitAxis
import com.brareto.de_duplicate.engine.intef.ElementType
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.base.IMainVideoGroup
import com.brareto.de_duplicate.engine.intef.ele.ILoopFrameExtract
import com.brareto.ms_tl.bar.data.AxisData
import com.brareto.ms_tl.bar.data.getTotalShowMs
import com.brareto.ms_tl.bar.intef.IBarAxis
import com.brareto.ms_tl.bar.intef.getAxisData

class OverFrameExtracImpl(
    val mEngine: IEngine,
    var mData: LoopFrameExtractData,
    val mVideoGroup: IMainVideoGroup,
    val deleteCallback: (ILoopFrameExtract) -> Unit
) : ILoopFrameExtract {

    private val mAxisData = AxisData()
    private val id = IdInfo().also { it.loopFrameExtract = this }
    /**
     * Rebuilt from scratch by onTotalTimeChanged; getRemovedTimeRange hands out this same list, so
     * a caller sees it cleared and refilled on each rebuild.
     */
    private val mRemovedList = mutableListOf<TimeRange>()

    init {
        mAxisData.inPointMs = mData.inPointMs
        mAxisData.outPointMs = mData.outPointMs
        // Runs after the axis is seeded, because the rebuild reads mAxisData for its range.
        onTotalTimeChanged()
    }

    override fun getParentUniqId(): IdInfo? {
        return super.getParentUniqId()
    }

    override fun getUniqId(): IdInfo {
        return id
    }

    override fun getData(): LoopFrameExtractData {
        mData.inPointMs = mAxisData.inPointMs
        mData.outPointMs = mAxisData.outPointMs
        return mData
    }

    override fun loadData(data: LoopFrameExtractData) {
        mAxisData.inPointMs = data.inPointMs
        mAxisData.outPointMs = data.outPointMs
        // A data-class copy, so later edits through setLoopParam or setApplyAll do not reach the
        // caller's object.
        mData = data.copy()
        onTotalTimeChanged()
    }

    override fun setLoopParam(frameNum: Int, intervalS: Int): Boolean {
        // Returns false with no rebuild when both values are unchanged; true tells the caller the
        // removed ranges were recomputed.
        if (mData.intervalS == intervalS && mData.frameNum == frameNum) return false
        mData.intervalS = intervalS
        mData.frameNum = frameNum
        onTotalTimeChanged()
        return true
    }

    override fun setApplyAll(flag: Boolean) {
        // Only stores the flag; the range widens to the whole engine duration at the next rebuild.
        mData.applyAll = flag
    }

    override fun getRemovedTimeRange(): List<TimeRange> {
        return mRemovedList
    }

    /**
     * Splits the longest section into two halves, up to remainCount times, stopping early once the
     * longest is 2000 ms or less. Example: [0,10000] with remainCount 2 gives [0,5000] and
     * [5000,10000], then splits the first maximum found, [0,5000], into [0,2500] and [2500,5000].
     * The caller guarantees a non-empty list, since maxBy needs one.
     */
    private fun splitAxis(timeSectionList: MutableList<AxisData>, remainCount: Int): MutableList<AxisData> {
        val data = timeSectionList.maxBy { it.getTotalShowMs() }
        if (data.getTotalShowMs() <= 2000L) {
            return timeSectionList
        }
        timeSectionList.remove(data)
        timeSectionList.add(
            AxisData(
                data.inPointMs,
                data.inPointMs + (data.getTotalShowMs() / 2)
            )
        )
        timeSectionList.add(
            AxisData(
                data.inPointMs + ((data.getTotalShowMs()) / 2),
                data.outPointMs
            )
        )
        if (remainCount <= 1) {
            return timeSectionList
        }
        return splitAxis(timeSectionList, remainCount - 1)
    }

    override fun onTotalTimeChanged() {
        mRemovedList.clear()
        if (mData.applyAll) {
            mAxisData.inPointMs = 0L
            mAxisData.outPointMs = mEngine.getDurationMills()
        }
        // Keeps elements that overlap the range and are longer than 500 ms, ordered by start.
        val timeSectionList = mVideoGroup.allEleList.map { it.getTimeAxis().getAxisData() }
            .filter { it.inPointMs < mAxisData.outPointMs && it.outPointMs > mAxisData.inPointMs && it.outPointMs - it.inPointMs > 500 }
            .sortedBy { it.inPointMs }.toMutableList()
        if (timeSectionList.size <= 0) {
            return
        }
        val ms = mAxisData.outPointMs - mAxisData.inPointMs
        // Example: a 25000 ms range with intervalS 10 gives 2 full intervals and a 5000 ms
        // remainder; since the remainder exceeds 1000 ms, count becomes 3.
        val durcount = ms / (mData.intervalS * 1000L)
        val leftms = ms % (mData.intervalS * 1000L)
        val count = if (leftms > 1000) {
            durcount + 1
        } else {
            durcount
        }.toInt()
        val remainCount = count - timeSectionList.size
        var list = timeSectionList
        if (remainCount > 0) {
            list = splitAxis(timeSectionList.toMutableList(), remainCount)
            if (list.size > 1) {
                list.sortBy { it.inPointMs }
            }
        }
        // Only the first count sections get a range. Each range is centred on the midpoint of the
        // whole element axis, not clipped to this range, and is about frameNum * 33 ms wide.
        // Example: frameNum 3 gives 99 / 2 = 49 by integer division, so the range runs from
        // midpoint - 49 to midpoint + 49.
        list.forEachIndexed { index, axisData ->
            if (index < count) {
                mRemovedList.add(
                    TimeRange(
                        axisData.inPointMs + (axisData.getTotalShowMs() / 2) - (mData.frameNum * 33 / 2),
                        axisData.inPointMs + (axisData.getTotalShowMs() / 2) + (mData.frameNum * 33 / 2)
                    )
                )
            }
        }
    }

    override fun getTimeAxis(): IBarAxis {
        // Builds a new axis on each call, but every one wraps the shared mAxisData; its callback
        // turns applyAll off so the edited range is kept, then rebuilds.
        return EmptyLimitAxis(
            mAxisData
        ) {
            mData.applyAll = false
            onTotalTimeChanged()
        }
    }

    override fun getElementType(): ElementType {
        return ElementType.Loop_Frame_Extract
    }

    override fun delete() {
        deleteCallback(this)
    }

}
