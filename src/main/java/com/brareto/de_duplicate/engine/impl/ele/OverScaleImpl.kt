/*
 * Builds a looping zoom effect over the main video group's elements. Each loop window scales from
 * 1 up to scaleMax at its midpoint and back to 1. refreshSet is the single rebuild path: it
 * deletes the previous region scales, splits the axis span into windows, and gives every element
 * overlapping a window its own region scale with key frames. setLoopParam, loadData and edits
 * through the time axis all end in refreshSet. mAxisData holds the live in/out points, and getData
 * copies them back into mData.
 */
package com.brareto.de_duplicate.engine.impl.ele

import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.bean.KeyScaleData
import com.brareto.de_duplicate.engine.bean.LoopScaleData
import com.brareto.de_duplicate.engine.bean.TimeRange
import com.brareto.de_duplicate.engine.impl.base.axis.EmptyLimitAxis
import com.brareto.de_duplicate.engine.intef.ElementType
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.base.IKeyRegionScale
import com.brareto.de_duplicate.engine.intef.base.IMainVideoGroup
import com.brareto.de_duplicate.engine.intef.ele.ILoopScale
import com.brareto.de_duplicate.engine.intef.ele.IVideoElement
import com.brareto.ms_tl.bar.data.AxisData
import com.brareto.ms_tl.bar.data.getTotalShowMs
import com.brareto.ms_tl.bar.intef.IBarAxis
import com.brareto.ms_tl.bar.intef.getAxisData

/**
 *循环缩放
 */
class OverScaleImpl(
    val mEngine:IEngine,
    var mData: LoopScaleData,
    val mVideoGroup:IMainVideoGroup,
    val deleteCallback:(ILoopScale)->Unit
) : ILoopScale {

    /**
     * The IdInfo points back at this instance.
     */
    private val id = IdInfo().also {
        it.loopScale = this
    }
    override fun getUniqId(): IdInfo {
        return id
    }

    /**
     * Shared with every EmptyLimitAxis that getTimeAxis returns, so axis edits land here.
     */
    private var mAxisData: AxisData = AxisData()

    private var mItemList = mutableListOf<IKeyRegionScale>()
    private val mShowRangeList = mutableListOf<TimeRange>()

    init {
        mAxisData.inPointMs = mData.inPointMs
        mAxisData.outPointMs = mData.outPointMs
        refreshSet()
    }

    /**
     * Returns false, with no rebuild, when all three values equal the stored ones.
     */
    override fun setLoopParam(scaleMax: Float, durationS: Float, intervalS: Float):Boolean {
        if (mData.durationS == durationS &&mData.intervalS == intervalS &&mData.scaleMax == scaleMax){
            return false
        }
        mData.durationS = durationS
        mData.intervalS = intervalS
        mData.scaleMax = scaleMax
        refreshSet()
        return true
    }

    override fun setApplyAll(flag: Boolean) {
        mData.applyAll = flag
    }

    /**
     * Example: durationS 2 and intervalS 1 give windows every 3000ms lasting 2000ms. A 10000ms
     * span gives 3 loops with a 1000ms remainder, plus one more, so the windows start at 0, 3000,
     * 6000 and 9000.
     */
    override fun refreshSet() {
        mItemList.forEach {
            it.delete()
        }
        mItemList.clear()
        mShowRangeList.clear()
        // applyAll overrides any stored range with the whole engine duration.
        if (mData.applyAll){
            mAxisData.inPointMs = 0
            mAxisData.outPointMs = mEngine.getDurationMills()
        }
        // A scaleMax of 1 or less leaves no regions and no show ranges.
        if (mData.scaleMax <= 1.0f){
            return
        }
        val durationMills: Long = (mData.durationS * 1000).toLong()
        val durationIntervalMills: Long = ((mData.intervalS * 1000).toLong()) + durationMills
        val totalShowMs = mAxisData.getTotalShowMs()
        var loopNum = totalShowMs / durationIntervalMills
        // a remainder longer than 30ms counts as one more loop
        if (totalShowMs % durationIntervalMills > 30) {
            loopNum += 1
        }
        val sourceItemList = mVideoGroup.allEleList.map {
            InnerEleData(it,it.getTimeAxis().getAxisData())
        }.toMutableList()
        if (sourceItemList.size > 1){
            // Elements are processed in order of in point.
            sourceItemList.sortBy { it.time.inPointMs }
        }
        val sourceSize = sourceItemList.size
        for (index in 0..< loopNum){
            val showStartMs = index * durationIntervalMills + mAxisData.inPointMs
            val showEndMs = showStartMs + durationMills
            mShowRangeList.add(TimeRange(showStartMs,showEndMs))
            // The recorded range may run past outPointMs, but element slices are clipped to it.
            val showOutTime = showEndMs.coerceAtMost(mAxisData.outPointMs)
            for(innerIndex in 0..< sourceSize){
                val sourceData = sourceItemList[innerIndex]
                // Skips elements that don't overlap the window.
                if (sourceData.time.inPointMs >= showOutTime||sourceData.time.outPointMs <= showStartMs){
                    continue
                }
                val startShowTime = sourceData.time.inPointMs.coerceAtLeast(showStartMs)
                val endShowTime = sourceData.time.outPointMs.coerceAtMost(showOutTime)
                val keyDataList = mutableListOf<KeyScaleData>()
                val itemScaleEle = sourceData.ele.createRegionScale()
                val startShowRatio = (startShowTime - showStartMs) * 1.0f / durationMills
                val endShowRatio = (endShowTime - showStartMs) * 1.0f / durationMills
                // Key times are relative to the element's own in point, in microseconds (ms ×
                // 1000), with equal x and y scale.
                keyDataList.add(KeyScaleData((startShowTime - sourceData.time.inPointMs) * 1000,getPercentScale(startShowRatio),getPercentScale(startShowRatio)))
                // The peak key is added only when the window's midpoint lies strictly inside this
                // slice, so the curve reaches scaleMax there.
                if (startShowRatio < 0.5f && endShowRatio > 0.5f){
                    val midTime = showStartMs + durationMills / 2
                    keyDataList.add(KeyScaleData((midTime - sourceData.time.inPointMs) * 1000,getPercentScale(0.5f),getPercentScale(0.5f)))
                }

                keyDataList.add(KeyScaleData((endShowTime - sourceData.time.inPointMs) * 1000,getPercentScale(endShowRatio),getPercentScale(endShowRatio)))
                itemScaleEle.setKeyList(keyDataList)
                mItemList.add(itemScaleEle)
            }
        }

    }

    /**
     * Triangle curve: ratio 0 and 1 give 1, and 0.5 gives scaleMax. With scaleMax 2, a ratio of
     * 0.25 or 0.75 gives 1.5.
     */
    private fun getPercentScale(timeRatio: Float):Float{
        return if (timeRatio <= 0.5f){
            1 + (mData.scaleMax - 1.0f) * (timeRatio * 2)
        }else{
            1 + (mData.scaleMax - 1.0f) * ((1 - ((timeRatio - 0.5f) * 2)))
        }
    }

    /**
     * Removes the generated regions, then tells the owner through the callback.
     */
    override fun delete() {
        mItemList.forEach {
            it.delete()
        }
        mItemList.clear()
        deleteCallback.invoke(this)
    }

    /**
     * Builds a new axis on each call; an edit through it turns off applyAll and rebuilds.
     */
    override fun getTimeAxis(): IBarAxis {
        return EmptyLimitAxis(mAxisData) {
            mData.applyAll = false
            refreshSet()
        }
    }

    override fun getElementType(): ElementType {
        return ElementType.Loop_Scale
    }

    /**
     * Returns the live list, which the next refreshSet clears and refills.
     */
    override fun getShowDurationRange(): List<TimeRange> {
        return mShowRangeList
    }

    /**
     * Returns the same mData object after syncing the in/out points from the axis.
     */
    override fun getData(): LoopScaleData {
        mData.inPointMs = mAxisData.inPointMs
        mData.outPointMs = mAxisData.outPointMs
        return mData
    }

    /**
     * Works on a copy, so later edits don't change the caller's object.
     */
    override fun loadData(data: LoopScaleData) {
        mData = data.copy()
        mAxisData.inPointMs = mData.inPointMs
        mAxisData.outPointMs = mData.outPointMs
        refreshSet()
    }

    data class InnerEleData(var ele:IVideoElement, var time: AxisData)
}
