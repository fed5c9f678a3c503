/*
 * Schedules one effect to repeat across a time span. Each rebuild deletes the current sub effects
 * and creates a single EffectNormalImpl covering the whole span. When the interval is zero the
 * effect shows throughout; otherwise alpha keyframes switch it on for durationS seconds after
 * every intervalS gap. mAxisData holds the span and is shared with the axes from getTimeAxis,
 * whose edits clear applyAll and trigger a rebuild. Timing changes, item replacement and
 * onTimeChanged rebuild, while setApplyAll only stores the flag for the next rebuild.
 */
package com.brareto.de_duplicate.engine.impl.ele

import com.meicam.sdk.NvsTimeline
import com.brareto.de_duplicate.engine.bean.EffectData
import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.bean.KeyAlphaData
import com.brareto.de_duplicate.engine.bean.LoopEffectData
import com.brareto.de_duplicate.engine.bean.TimeRange
import com.brareto.de_duplicate.engine.impl.base.axis.EmptyLimitAxis
import com.brareto.de_duplicate.engine.intef.ElementType
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.base.IKeyAlpha
import com.brareto.de_duplicate.engine.intef.ele.IEffectNormal
import com.brareto.de_duplicate.engine.intef.ele.ILoopEffect
import com.brareto.ms_tl.bar.data.AxisData
import com.brareto.ms_tl.bar.data.getTotalShowMs
import com.brareto.ms_tl.bar.intef.IBarAxis
import com.brareto.utils_standard.util.IDGenerator

class LoopEffectImpl(
    val mEngine: IEngine,
    val timeline: NvsTimeline,
    var mData: LoopEffectData,
    var deleteListener: (ILoopEffect) -> Unit,
) : ILoopEffect {
    override fun getParentUniqId(): IdInfo?
        = super.getParentUniqId()

    private val mItemEffectList = mutableListOf<IEffectNormal>()

    private val mShowRangeList = mutableListOf<TimeRange>()
    private val id = IDGenerator.createID().let { IdInfo(it) }
        .apply {
            loopEffect = this@LoopEffectImpl
        }
    /**
     * Declared before the init block, so the span is already seeded from the constructor data when
     * createSubEffectList first runs.
     */
    private val mAxisData = AxisData().apply {
        inPointMs = mData.inPointMs
        outPointMs = mData.outPointMs
    }

    init {
        createSubEffectList()
    }

    /**
     * Deleting the old sub effects first keeps earlier copies from staying on the timeline. With
     * applyAll, the span is reset to run from 0 to the engine's total duration before anything is
     * built.
     */
    private fun createSubEffectList() {
        mItemEffectList.forEach {
            it.delete()
        }
        mItemEffectList.clear()
        mShowRangeList.clear()
        //全
        if (mData.applyAll) {
            mAxisData.inPointMs = 0L
            mAxisData.outPointMs = mEngine.getDurationMills()
        }
        val durationMS = (mData.durationS * 1000).toLong()
        val intervalMS = (mData.intervalS * 1000).toLong()
        //连续播放
        if (intervalMS == 0L) {
            // In continuous mode a copy of the item effect spans the whole range with no
            // keyframes, and the single show range equals that span.
            val data = mData.itemData.copy().apply {
                inPointMs = mAxisData.inPointMs
                outPointMs = mAxisData.outPointMs
            }
            mItemEffectList.add(
                EffectNormalImpl(
                    mEngine,
                    IEffectNormal.InnerType.EFFECT,
                    data,
                    timeline
                ) {
                    /*删除直接让主入口delete
                    不要在这实现
                     */
                }
            )
            mShowRangeList.add(TimeRange(data.inPointMs!!, data.outPointMs!!))
            return
        }
        //需要间隔

        val impl = EffectNormalImpl(
            mEngine,
            IEffectNormal.InnerType.EFFECT,
            mData.itemData.copy().apply {
                inPointMs = mAxisData.inPointMs
                outPointMs = mAxisData.outPointMs
            },
            timeline
        ) {
            /*删除直接让主入口delete
            不要在这实现
             */
        }
        mItemEffectList.add(impl)
        // For example, durationS 1 and intervalS 2 give a 3000 ms period. A total show length of
        // 10000 holds 3 whole periods, and the 1000 ms remainder exceeds 30, so a fourth window is
        // added, starting at 0, 3000, 6000 and 9000 ms after the in point.
        val itemDuration = intervalMS + durationMS
        // 整个区间可以塞下的数量
        var allCount = mAxisData.getTotalShowMs() / itemDuration
        //还可以可以放一个,但是不能有太短的显示
        if (mAxisData.getTotalShowMs() % itemDuration > 30L) {
            allCount++
        }
        val listAlpha = mutableListOf<KeyAlphaData>()
        (0 until allCount).forEach { index ->
            //每个effect的开始
            val effStartTime = mAxisData.inPointMs + itemDuration * index
            //每个effect的结束
            val effEndTime = effStartTime + durationMS
            // Keyframe times are offsets from the in point multiplied by 1000. Each window is 1
            // from its start until one millisecond before its end, then 0 at its end.
            listAlpha.apply {
                // Later windows also get a 0 one millisecond before their start, holding the
                // preceding gap at 0; the first window starts at offset 0 and needs none.
                if (index > 0)
                    add(KeyAlphaData((effStartTime - mAxisData.inPointMs - 1L) * 1000, 0f))
                add(KeyAlphaData((effStartTime - mAxisData.inPointMs) * 1000, 1f))
                add(KeyAlphaData((effEndTime - mAxisData.inPointMs - 1L) * 1000, 1f))
                add(KeyAlphaData((effEndTime - mAxisData.inPointMs) * 1000, 0f))
            }
            mShowRangeList.add(TimeRange(effStartTime, effEndTime))
        }

        // The item's alpha goes in as extra alpha alongside the on/off keys; if the effect exposes
        // no key alpha, no keyframes are set.
        impl.getKeyAlpha()?.let {
            it.setExtraAlpha(getAlpha())
            it.setKeyList(listAlpha)
        }
    }


    /**
     * Writes the current span into mData and returns that same object.
     */
    override fun getLoopData(): LoopEffectData {
        return mData.apply {
            inPointMs = mAxisData.inPointMs
            outPointMs = mAxisData.outPointMs
        }
    }

    override fun getUniqId(): IdInfo {
        return id
    }

    override fun setLoopParam(durationS: Float, intervalS: Float): Boolean {
        if (mData.durationS == durationS && mData.intervalS == intervalS)
            return false
        mData.durationS = durationS
        mData.intervalS = intervalS
        createSubEffectList()
        return true
    }

    /**
     * When span and timing match, only the item effect is swapped through replace, which still
     * rebuilds. Otherwise a deep copy becomes mData and supplies the span before rebuilding.
     */
    override fun loadLoopData(data: LoopEffectData) {
        //比较新旧有没有区别
        val loadFlag =
            mAxisData.inPointMs != data.inPointMs
                    || mAxisData.outPointMs != data.outPointMs
                    || mData.intervalS != data.intervalS
                    || mData.durationS != data.durationS
        if (!loadFlag) {
            replace(data.itemData)
            return
        }
        mData = data.copyDepth()
        mAxisData.inPointMs = mData.inPointMs
        mAxisData.outPointMs = mData.outPointMs
        createSubEffectList()
    }

    /**
     * No rebuild here; the flag applies at the next createSubEffectList call.
     */
    override fun setApplyAll(flag: Boolean) {
        mData.applyAll = flag
    }

    override fun onTimeChanged() {
        createSubEffectList()
    }

    override fun getShowDurationRange(): MutableList<TimeRange> {
        return mShowRangeList
    }

    override fun replace(item: EffectData) {
        mData.itemData = item.copy()
        createSubEffectList()
    }

    /**
     * Sub effects are deleted here because their own delete callbacks are empty; the listener is
     * told last.
     */
    override fun delete() {
        mItemEffectList.forEach {
            it.delete()
        }
        mItemEffectList.clear()
        deleteListener(this)
    }

    /**
     * Stored on the item data so later rebuilds reuse it, and pushed to the existing sub effects.
     */
    override fun setAlpha(value: Float) {
        mData.itemData.apply {
            this.alpha = value
            mItemEffectList.forEach {
                it.setAlpha(value)
            }
        }
    }

    override fun getAlpha() = mData.itemData.alpha ?: 1f

    /**
     * Updates the span on mData as a side effect but returns only the item effect data.
     */
    override fun getData(): EffectData {
        mData.inPointMs = mAxisData.inPointMs
        mData.outPointMs = mAxisData.outPointMs
        return mData.itemData
    }

    override fun getName() = mData.itemData.name

    /**
     * A new axis is built on every call, all sharing mAxisData; an edit turns off applyAll so the
     * rebuild keeps the edited span.
     */
    override fun getTimeAxis(): IBarAxis {
        return EmptyLimitAxis(
            mAxisData,
            onTimeChanged = {
                mData.applyAll = false
                createSubEffectList()
            }
        )
    }

    override fun getElementType(): ElementType {
        return ElementType.Loop_Effect
    }

    /**
     * Keyframes belong to the inner sub effect, not to the loop itself.
     */
    override fun getKeyAlpha(): IKeyAlpha? {
        return null
    }
}
