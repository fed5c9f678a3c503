/*
 * Represents one mosaic or Gaussian blur region effect, placed on the given video track when one
 * is supplied and otherwise on the timeline. Construction builds the effect from MaSaiKeBlurData
 * and wraps it in an FxAxis for in/out timing. It also creates a VideoFxMotion whose region
 * changes are written to the effect. Setters change the live effect and the data together, while
 * getData refreshes the in/out times and region from the axis and motion before returning the
 * data. Changing the type removes the effect and builds one of the other kind with a new axis.
 */
package com.brareto.de_duplicate.engine.impl.ele

import com.meicam.sdk.NvsFx
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsTimelineVideoFx
import com.meicam.sdk.NvsTrackVideoFx
import com.meicam.sdk.NvsVideoTrack
import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.bean.MaSaiKeBlurData
import com.brareto.de_duplicate.engine.impl.base.UiStatusImpl
import com.brareto.de_duplicate.engine.impl.base.axis.FxAxis
import com.brareto.de_duplicate.engine.impl.base.motion.VideoFxMotion
import com.brareto.de_duplicate.engine.intef.ElementType
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.base.IAxis
import com.brareto.de_duplicate.engine.intef.base.IEleUiStatus
import com.brareto.de_duplicate.engine.intef.base.motion.IMotionParams
import com.brareto.de_duplicate.engine.intef.base.motion.IVideoFxMotion
import com.brareto.de_duplicate.engine.intef.ele.IMskAndBlur
import com.brareto.ms_tl.bar.intef.setInOutMills
import com.brareto.utils_standard.util.IDGenerator

/**
 * 马赛克/模糊
 */
class MskAndBlurImpl(
    val mEngine: IEngine,
    val timeLine: NvsTimeline, val videoTrack: NvsVideoTrack? = null,
    var mData: MaSaiKeBlurData,
    val deleteCallback: (IMskAndBlur) -> Unit,
) : IMskAndBlur {
    override fun getUniqId(): IdInfo = uniqId
    private val uniqId: IdInfo = IdInfo(IDGenerator.createID())
    private val mUiStatus = UiStatusImpl()

    /**
     * Holds a track effect or a timeline effect depending on videoTrack; the casts in setType and
     * delete rely on this.
     */
    private var mVideoFx: NvsFx
    private var mMotionParams: IVideoFxMotion
    private var mAlxis: FxAxis

    init {
        uniqId.maSaiKeOrBlur = this
        mVideoFx = if (mData.type == IMskAndBlur.Type_GaussBlur) {
            createBlurFx()
        } else createMaSaiKeFx()
        // Any in/out change made through the axis clears applyAll.
        mAlxis = FxAxis(mVideoFx, timeChanged = {
            mData.applyAll = false
        })
        mMotionParams = VideoFxMotion(
            locationTranslator = mEngine.locationTranslator,
            idInfo = uniqId,
            normalizeRegion = mData.normalizeRegion,
            mSetRegion = {
                mVideoFx.setRegion(it)
            })
    }

    private fun createMaSaiKeFx(): NvsFx {
        // Times are stored in milliseconds and multiplied by 1000 for the SDK, so an in point of
        // 2000 ms and an out point of 5000 ms give a start of 2,000,000 and a duration of
        // 3,000,000.
        val fx: NvsFx = if (videoTrack != null) {
            videoTrack.addBuiltinTrackVideoFx(
                mData.inPointMs * 1000,
                (mData.outPointMs - mData.inPointMs) * 1000,
                "Mosaic"
            )
        } else {
            timeLine.addBuiltinTimelineVideoFx(
                mData.inPointMs * 1000,
                (mData.outPointMs - mData.inPointMs) * 1000,
                "Mosaic"
            )
        }
        return fx.apply {
            // Regional mode limits the effect to the region set through the motion params.
            setRegional(true)
            setFloatVal("Unit Size", mData.mskLevel)
        }
    }

    private fun createBlurFx(): NvsFx {
        val fx: NvsFx = if (videoTrack != null) {
            val trackFx: NvsTrackVideoFx = videoTrack.addBuiltinTrackVideoFx(
                mData.inPointMs * 1000,
                (mData.outPointMs - mData.inPointMs) * 1000,
                "Gaussian Blur"
            )
            // Blur gets z value 2 on both paths; the mosaic path sets no z value.
            trackFx.setZValue(2f)
            trackFx
        } else {
            val timelineFx: NvsTimelineVideoFx = timeLine.addBuiltinTimelineVideoFx(
                mData.inPointMs * 1000,
                (mData.outPointMs - mData.inPointMs) * 1000,
                "Gaussian Blur"
            )
            timelineFx.setZValue(2f)
            timelineFx
        }
        return fx.apply {
            setRegional(true)
            setFloatVal("Radius", mData.blurRadius)
            setBooleanVal("Region Fixed Feather Width", true)
            setRegionalFeatherWidth(mData.blurFeatherWidth)
        }
    }

    override fun getTimeAxis(): IAxis
        = mAlxis

    override fun getElementType() = ElementType.MaSaiKe_Blur


    override fun getType(): Int
        = this.mData.type

    override fun setType(type: Int) {
        if (type == this.mData.type) return
        // getData runs first so the current in/out times and region are read from the old effect
        // before it is removed.
        this.mData = getData()
        mData.type = type
        // The timeline removal runs when videoTrack is null.
        videoTrack?.removeTrackVideoFx(mVideoFx as NvsTrackVideoFx?)
            ?: timeLine.removeTimelineVideoFx(mVideoFx as NvsTimelineVideoFx?)
        // The new effect is built from mData, whose times were just refreshed, so it keeps the old
        // time range.
        mVideoFx = if (mData.type == IMskAndBlur.Type_GaussBlur) {
            createBlurFx()
        } else createMaSaiKeFx()
        // Unlike the axis made in init, this one is given a supplier of the engine duration.
        mAlxis = FxAxis(mVideoFx, { mEngine.getDurationMills() }, {
            mData.applyAll = false
        })
        // The motion's region setter reads mVideoFx on each call, so syncRegion writes the current
        // region onto the new effect.
        mMotionParams.syncRegion()
    }

    override fun getMotionParams(): IMotionParams {
        return mMotionParams
    }

    override fun getData(): MaSaiKeBlurData
        {
            // Reads the axis on each call so the returned data reflects live edits.
            mData.inPointMs = getTimeAxis().getInPointMills()
            mData.outPointMs = getTimeAxis().getOutPointMills()
            mData.normalizeRegion = mMotionParams.getMotionData()
            return this.mData
        }

    override fun getUiStatus(): IEleUiStatus
        = mUiStatus

    override fun loadMaSaiKeBlurData(data: MaSaiKeBlurData) {
        setType(data.type)
        // Only the settings for the active kind are pushed to the effect; the others are just
        // stored, so a later type switch builds its effect from them.
        if (data.type == IMskAndBlur.Type_GaussBlur) {
            setBlurRadius(data.blurRadius)
            setBlurFeather(data.blurFeatherWidth)
            mData.mskLevel = data.mskLevel
        } else {
            setMaSaiKeLevel(data.mskLevel)
            mData.blurRadius = data.blurRadius
            mData.blurFeatherWidth = data.blurFeatherWidth
        }
        // The incoming data must carry a region, or the non-null assertion throws.
        mMotionParams.loadMotionData(data.normalizeRegion!!)
        // Times are applied after setType so they land on the axis of the newly built effect.
        getTimeAxis().setInOutMills(data.inPointMs, data.outPointMs)
        // applyAll is restored after the in/out change, which may pass through the axis callback
        // that clears it.
        this.mData.applyAll = data.applyAll
    }

    override fun setBlurRadius(radius: Float) {
        mData.blurRadius = radius
        mVideoFx.setFloatVal("Radius", this.mData.blurRadius)

    }

    override fun setBlurFeather(feather: Float) {
        this.mData.blurFeatherWidth = feather
        mVideoFx.setRegionalFeatherWidth(mData.blurFeatherWidth)
    }


    override fun setMaSaiKeLevel(level: Float) {
        this.mData.mskLevel = level
        mVideoFx.setFloatVal("Unit Size", mData.mskLevel)
    }

    override fun setApplyAll(flag: Boolean) {
        this.mData.applyAll = flag
    }

    /**
     * Stretches the effect to run from 0 to the engine duration only when applyAll is set; the
     * axis changes clear the flag through the callback, so it is set back afterwards.
     */
    override fun refreshSet() {
        if (this.mData.applyAll) {
            getTimeAxis().setInPointMills(0)
            getTimeAxis().setOutPointMills(mEngine.getDurationMills())
            mData.applyAll = true
        }
    }

    /**
     * Uses the same track-or-timeline removal as setType, then notifies the owner.
     */
    override fun delete() {
        videoTrack?.removeTrackVideoFx(mVideoFx as NvsTrackVideoFx?)
            ?: timeLine.removeTimelineVideoFx(mVideoFx as NvsTimelineVideoFx?)
        deleteCallback(this)
    }
}
