/*
 * Wraps one packaged timeline video effect or filter: it loads the asset package asynchronously,
 * adds the effect to the NvsTimeline and keeps EffectData in step with it. Timing lives in an
 * FxAxis built over the live effect, and getData copies the axis points back into mData before
 * returning it. replace either edits the time and intensity of the same effect, swaps in a new
 * package while keeping the current range, or drops the effect when the item has no package.
 * EffectData times are milliseconds while the timeline takes microseconds, hence the factors of
 * 1000.
 */
package com.brareto.de_duplicate.engine.impl.ele

import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsTimelineVideoFx
import com.brareto.de_duplicate.engine.bean.EffectData
import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.impl.base.axis.FxAxis
import com.brareto.de_duplicate.engine.impl.base.keyframe.TimlineVideoFxAlphaKey
import com.brareto.de_duplicate.engine.intef.ElementType
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.base.IAxis
import com.brareto.de_duplicate.engine.intef.base.IKeyAlpha
import com.brareto.de_duplicate.engine.intef.ele.IEffectNormal
import com.brareto.de_duplicate.util.AssetLoader
import com.brareto.ms_tl.bar.axis.EmptyAxis
import com.brareto.ms_tl.bar.data.AxisData
import com.brareto.ms_tl.bar.intef.IBarAxis
import com.brareto.utils_standard.util.IDGenerator
import com.brareto.utils_standard.util.ToastUtils
import java.io.File

class EffectNormalImpl(
    val mEngine: IEngine,
    val mType: IEffectNormal.InnerType,
    var mData: EffectData,
    var timeline: NvsTimeline,
    var deleteListener: (IEffectNormal) -> Unit
) : IEffectNormal {

    /**
     * Default length in milliseconds, used when no out point is given.
     */
    val DURATION_DEFAULT = 3000L

    /**
     * Null until the asset finishes loading and again after replace drops it, so every use is
     * null-guarded.
     */
    private var videoFx: NvsTimelineVideoFx? = null

    /**
     * fliter points back to this element so the id leads to its owner.
     */
    private val id = IdInfo(IDGenerator.createID()).apply {
        fliter = this@EffectNormalImpl
    }

    /**
     * Built lazily by getKeyAlpha over the current videoFx and reset whenever that effect is
     * removed or replaced, so it never wraps a removed effect.
     */
    private var mKeyAlpha: IKeyAlpha? = null

    private var mAxis: IAxis? = null

    init {
        val seid = mData.seid
        val assetZip = mData.assetZip
        if (assetZip != null) {
            AssetLoader.loadAsset(
                0,
                seid,
                File(assetZip),
                object : AssetLoader.OnAssetLoadListener {
                    override fun onLoadSuccess(id: String) {
                        // Example: inPointMs 2000 and no out point give 2,000,000 µs in and
                        // 5,000,000 µs out, a 3 s effect.
                        val inPoint = mData.inPointMs?.times(1000) ?: 0L
                        val outPoint = (mData.outPointMs?.times(1000)) ?: (inPoint + DURATION_DEFAULT * 1000)
                        // Here id is the loader's callback argument, which shadows the element's
                        // IdInfo field.
                        videoFx = timeline.addPackagedTimelineVideoFx(inPoint, outPoint - inPoint, id)
                        mData.alpha?.let {
                            videoFx?.apply {
                                filterIntensity = it
                            }
                        }
                        videoFx?.apply {
                            // Any time edit made through the axis turns off apply-to-all.
                            mAxis = FxAxis(this, timeChanged = {
                                mData.applyAll = false
                            })
                        }
                    }

                    override fun onLoadFailed(message: String) {
                        ToastUtils.showLong(message)
                    }
                }
            )
        }
    }

    override fun replace(item: EffectData) {
        if (item.seid == mData.seid) {
            //change time
            if (videoFx != null) {
                // Times reach the axis only when both points are given and differ from the current
                // ones.
                if (item.inPointMs == null
                    || item.outPointMs == null
                    || (item.inPointMs == mAxis?.getInPointMills()
                        && item.outPointMs == mAxis?.getOutPointMills())
                ) {

                } else {
                    mAxis?.setInPointMills(item.inPointMs!!)
                    mAxis?.setOutPointMills(item.outPointMs!!)
                }
                if (item.alpha != null) {
                    // Intensity is applied only when it differs from the stored alpha; a null
                    // alpha leaves it alone.
                    if (item.alpha?.equals(mData.alpha) == false) {
                        setAlpha(item.alpha!!)
                    }
                }
            }
            // Same seid never reloads; if the asset is still loading, the item is ignored.
            return
        }
        if (!item.seid.isNullOrEmpty() && !item.assetZip.isNullOrEmpty()) {
            AssetLoader.loadAsset(
                0,
                item.seid,
                File(item.assetZip!!),
                object : AssetLoader.OnAssetLoadListener {
                    override fun onLoadSuccess(id: String) {
                        val defInPoint = 0L
                        val defOutPoint = (defInPoint + DURATION_DEFAULT * 1000)
                        val inPoint = item.inPointMs?.times(1000) ?: defInPoint
                        val outPoint = (item.outPointMs?.times(1000)) ?: defOutPoint
                        // The existing axis range wins over the item's times, so swapping packages
                        // keeps the effect in place; item times count only when no effect exists
                        // yet.
                        val inPointFinal =
                            (mAxis?.getInPointMills()?.times(1000)) ?: inPoint
                        val outPointFinal =
                            (mAxis?.getOutPointMills()?.times(1000)) ?: outPoint
                        val _videoFx = timeline.addPackagedTimelineVideoFx(
                            inPointFinal,
                            outPointFinal - inPointFinal,
                            id
                        )
                        // The old effect is removed only after the new one was added, so a failed
                        // add leaves state unchanged.
                        if (_videoFx != null) {

                            videoFx?.apply { timeline.removeTimelineVideoFx(this) }
                            mKeyAlpha = null

                            mAxis = FxAxis(_videoFx, timeChanged = {
                                mData.applyAll = false
                            })

                            mData.alpha?.let { _videoFx.filterIntensity = it }

                            // The item is rewritten with the range and alpha actually used, then
                            // copied so mData is not the caller's object.
                            item.inPointMs = inPointFinal / 1000
                            item.outPointMs = outPointFinal / 1000
                            item.alpha = mData.alpha
                            mData = item.copy()
                            videoFx = _videoFx
                        }
                    }

                    override fun onLoadFailed(message: String) {
                        ToastUtils.showLong(message)
                    }
                }
            )

        } else {
            // Saves the current range before dropping the effect, so getData still reports it.
            mAxis?.apply {
                mData.inPointMs = getInPointMills()
                mData.outPointMs = getOutPointMills()
            }

            videoFx?.apply { timeline.removeTimelineVideoFx(this) }
            mKeyAlpha = null
            videoFx = null
            // Only seid comes from the item; the other fields of mData stay.
            mData.seid = item.seid
            mAxis = null
        }
    }

    override fun delete() {
        videoFx?.apply { timeline.removeTimelineVideoFx(this) }
        deleteListener(this)
    }

    override fun setApplyAll(flag: Boolean) {
        mData.applyAll = flag
    }

    /**
     * With applyAll set, the effect is stretched to cover 0 up to the engine's full duration.
     */
    override fun onTimeChanged() {
        if (mData.applyAll) {
            mAxis?.apply {
                setInPointMills(0)
            }
            mAxis?.apply {
                setOutPointMills(mEngine.getDurationMills())
            }
            // Reasserts the flag in case the axis's timeChanged callback cleared it while the
            // points were set.
            mData.applyAll = true
        }
    }

    override fun getData(): EffectData {
        mAxis?.apply {
            mData.inPointMs = getInPointMills()
            mData.outPointMs = getOutPointMills()
        }
        return mData
    }

    override fun getName(): String {
        return mData.name
    }

    override fun getAlpha(): Float {
        // Reports 1 when no effect is loaded.
        return videoFx?.filterIntensity ?: 1f
    }

    override fun getUniqId(): IdInfo {
        return id
    }

    override fun getTimeAxis(): IBarAxis {
        // Without a loaded effect a new placeholder axis is returned on each call.
        return mAxis ?: EmptyAxis(AxisData())
    }

    override fun getElementType(): ElementType {
        // Only FLITER maps to Fliter; every other InnerType is reported as Effect.
        if (mType == IEffectNormal.InnerType.FLITER) {
            return ElementType.Fliter
        }
        return ElementType.Effect
    }


    override fun getKeyAlpha(): IKeyAlpha? {
        if (mKeyAlpha == null && videoFx != null) {
            mKeyAlpha = TimlineVideoFxAlphaKey(videoFx!!)
        }
        return mKeyAlpha
    }

    override fun setAlpha(value: Float) {
        // Stored in mData first so the value survives a package swap, where mData.alpha is
        // reapplied to the new effect.
        mData.alpha = value
        mKeyAlpha?.apply {
            setExtraAlpha(value)
        }
        videoFx?.apply {
            filterIntensity = value
        }
    }
}
