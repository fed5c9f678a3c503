/*
 * Keeps normal effects, filters, loop effects, colour adjustments and MaSaiKeBlur elements for one
 * timeline, each kind in its own list. Every add method follows the same steps. It builds the
 * element with a removal callback, which drops the element from its list and unregisters its
 * IdInfo from the engine's sort manager. It then stores the element and registers it, so the new
 * element is last in layer order. syncTimelineTimeChanged and onPreviewSizeChanged push timeline
 * or preview changes out to the stored elements.
 */
package com.brareto.de_duplicate.engine.impl

import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsVideoTrack
import com.brareto.de_duplicate.engine.bean.AdjustData
import com.brareto.de_duplicate.engine.bean.EffectData
import com.brareto.de_duplicate.engine.bean.LoopEffectData
import com.brareto.de_duplicate.engine.bean.MaSaiKeBlurData
import com.brareto.de_duplicate.engine.impl.ele.AdjustImpl
import com.brareto.de_duplicate.engine.impl.ele.EffectNormalImpl
import com.brareto.de_duplicate.engine.impl.ele.LoopEffectImpl
import com.brareto.de_duplicate.engine.impl.ele.MskAndBlurImpl
import com.brareto.de_duplicate.engine.intef.base.IColorFxGroup
import com.brareto.de_duplicate.engine.intef.ele.IAdjust
import com.brareto.de_duplicate.engine.intef.ele.IEffectNormal
import com.brareto.de_duplicate.engine.intef.ele.ILoopEffect
import com.brareto.de_duplicate.engine.intef.ele.IMskAndBlur

class ColorFxGroupImpl(
    val engine: MeiSheEngine,
    var timeline: NvsTimeline,
    var mainVideoTrack: NvsVideoTrack
) : IColorFxGroup {

    /**
     * Effects and filters are both EffectNormalImpl; only the InnerType and the list they live in
     * tell them apart.
     */
    private val mEffectList = mutableListOf<IEffectNormal>()
    private val mFliterList = mutableListOf<IEffectNormal>()
    private val mLoopEffectList = mutableListOf<ILoopEffect>()
    private val mAdjustList = mutableListOf<IAdjust>()
    private val mMaSaiKeBlurList = mutableListOf<IMskAndBlur>()

    /**
     * 添加特效
     */
    override fun addEffect(data: EffectData): IEffectNormal {
        // InnerType.EFFECT marks this element as a normal effect, and its callback removes it from
        // mEffectList only.
        val effect = EffectNormalImpl(
            engine,
            IEffectNormal.InnerType.EFFECT,
            data,timeline
        ) {
            mEffectList.remove(it)
            engine.getEleSortManager().remove(it.getUniqId())
        }
        mEffectList.add(effect)
        engine.getEleSortManager().add(effect.getUniqId())
        return effect
    }

    /**
     * 添加滤镜
     */
    override fun addFilter(data: EffectData): IEffectNormal {
        // Same construction as addEffect but with InnerType.FLITER, and the callback clears it
        // from mFliterList instead.
        val effect = EffectNormalImpl(
            engine,
            IEffectNormal.InnerType.FLITER,
            data,timeline
        ) {
            mFliterList.remove(it)
            engine.getEleSortManager().remove(it.getUniqId())
        }
        mFliterList.add(effect)
        engine.getEleSortManager().add(effect.getUniqId())
        return effect
    }

    /**
     * 添加校色
     */
    override fun addAdjust(data: AdjustData):IAdjust {
        // The callback receives the AdjustImpl itself, so removal uses that instance and its own
        // id.
        val adjustEffect = AdjustImpl(engine, timeline,data){
            mAdjustList.remove(it)
            engine.getEleSortManager().remove(it.getUniqId())
        }
        mAdjustList.add(adjustEffect)
        engine.getEleSortManager().add(adjustEffect.getUniqId())
        return adjustEffect
    }

    /**
     * 添加循环特效
     */
    override fun addLoopEffect(data: LoopEffectData): ILoopEffect {
        // Loop effects get the timeline but no track, like the other effects except MaSaiKeBlur.
        val loopEffectImpl = LoopEffectImpl(engine, timeline, data) {
            mLoopEffectList.remove(it)
            engine.getEleSortManager().remove(it.getUniqId())
        }
        mLoopEffectList.add(loopEffectImpl)
        engine.getEleSortManager().add(loopEffectImpl.getUniqId())
        return loopEffectImpl
    }

    /**
     * 总时间线改变导致的同步
     */
    override fun syncTimelineTimeChanged() {
        // Each loop iterates a copy, so a callback that removes an element from its list during
        // the refresh does not break the iteration.
        mLoopEffectList.toMutableList().forEach {
            it.onTimeChanged()
        }
        mFliterList.toMutableList().forEach {
            it.onTimeChanged()
        }
        mAdjustList.toMutableList().forEach {
            // Adjust elements are notified through onTotalTimeChanged, and MaSaiKeBlur elements
            // below through refreshSet.
            it.onTotalTimeChanged()
        }
        mMaSaiKeBlurList.toMutableList().forEach {
            it.refreshSet()
        }
    }

    /**
     * These getters return the live backing lists, so callers see later additions and removals.
     */
    override val filterList: List<IEffectNormal> get() {
        return mFliterList
    }

    override val adjustList: List<IAdjust> get() {
        return mAdjustList
    }

    override val loopEffectList: List<ILoopEffect> get() {
        return mLoopEffectList
    }

    override fun addMaSaiKeBlur(data: MaSaiKeBlurData): IMskAndBlur {
        // MaSaiKeBlur is the only element here that also receives the main video track.
        val maSaiKeBlur = MskAndBlurImpl(engine, timeline, mainVideoTrack,data) {
            mMaSaiKeBlurList.remove(it)
            engine.getEleSortManager().remove(it.getUniqId())
        }
        mMaSaiKeBlurList.add(maSaiKeBlur)
        engine.getEleSortManager().add(maSaiKeBlur.getUniqId())
        return maSaiKeBlur
    }

    override val maSaiKeBlurList: List<IMskAndBlur> get() {
        return mMaSaiKeBlurList
    }

    override fun onPreviewSizeChanged() {
        // Each element is reloaded from its own current data, so its settings are applied again
        // for the new preview size.
        mMaSaiKeBlurList.forEach{
            it.loadMaSaiKeBlurData(it.getData())
        }
    }
}
