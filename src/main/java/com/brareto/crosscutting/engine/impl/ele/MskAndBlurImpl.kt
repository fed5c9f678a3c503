/*
 * Wraps one mosaic or Gaussian blur effect, added to a video track when one is given and otherwise
 * to the whole timeline, as an editable element whose settings live in mData. The effect object
 * mVideoFx is shared by the time axis, the region motion helper and the parameter setters.
 * Changing the type removes that effect and builds one of the other kind, then rebuilds the axis
 * and resyncs the region. Reading data copies the current in/out points and region back into mData
 * before returning it.
 */
package com.brareto.crosscutting.engine.impl.ele

import com.meicam.sdk.NvsFx
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsTimelineVideoFx
import com.meicam.sdk.NvsTrackVideoFx
import com.meicam.sdk.NvsVideoTrack
import com.brareto.crosscutting.bean.IdInfo
import com.brareto.crosscutting.engine.bean.ElementType
import com.brareto.crosscutting.engine.bean.MaSaiKeBlurData
import com.brareto.crosscutting.engine.impl.base.FxAxis
import com.brareto.crosscutting.engine.impl.base.UiStatusImpl
import com.brareto.crosscutting.engine.impl.motion.VideoFxMotion
import com.brareto.crosscutting.engine.intef.IEleUiStatus
import com.brareto.crosscutting.engine.intef.IEngine
import com.brareto.crosscutting.engine.intef.element.IMskAndBlur
import com.brareto.crosscutting.engine.intef.motion.IMotionParams
import com.brareto.crosscutting.engine.intef.motion.IVideoFxMotion
import com.brareto.ms_tl.bar.intef.IBarAxis
import com.brareto.ms_tl.bar.intef.setInOutMills

/**
 * 马赛克和模糊
 */
class MskAndBlurImpl(
    val mEngine: IEngine,
    val timeLine : NvsTimeline,
    val videoTrack: NvsVideoTrack? = null,
    var mData : MaSaiKeBlurData,
    val deleteCallback : (IMskAndBlur) -> Unit
) : IMskAndBlur {

    /**
     * The IdInfo points back at this element and is handed to the motion helper below.
     */
    private val mIdInfo: IdInfo = IdInfo().also { it.maSaiKeOrBlur = this }

    //模糊或马赛克特效
    private var mVideoFx: NvsFx =
        if (mData.type == IMskAndBlur.Type_GaussBlur)
            createBlurFx()
        else
            createMaSaiKeFx()

    //时间轴状态
    private var mAlxis = FxAxis(mVideoFx, timeChanged = {
        mData.applyAll = false
    })

    //位移 缩放 旋转
    private val mMotionParams : IVideoFxMotion = VideoFxMotion(
        mEngine.locationTranslator,
        mIdInfo,mData.normalizeRegion,
        {
            // Region changes are written into whichever effect mVideoFx holds at call time, so
            // after a type switch they reach the new effect.
            mVideoFx.region = it
        })

    private fun createMaSaiKeFx(): NvsFx {
        // Positions are kept in milliseconds but the SDK takes microseconds: in 1000 ms and out
        // 3000 ms give a start of 1,000,000 and a duration of 2,000,000.
        return if (videoTrack != null) {
            videoTrack.addBuiltinTrackVideoFx(
                mData.inPointMs * 1000 ,
                (mData.outPointMs - mData.inPointMs) * 1000,
                "Mosaic"
            )
        } else {
            timeLine.addBuiltinTimelineVideoFx(
                mData.inPointMs * 1000 ,
                (mData.outPointMs - mData.inPointMs) * 1000,
                "Mosaic"
            )
        }.apply {
            // Regional mode limits the mosaic to the region set by the motion helper.
            setRegional(true)
            setFloatVal("Unit Size", mData.mskLevel.toDouble())
        }
    }

    private fun createBlurFx(): NvsFx {
        return if (videoTrack != null) {
            videoTrack.addBuiltinTrackVideoFx(
                mData.inPointMs * 1000 ,
                (mData.outPointMs - mData.inPointMs) * 1000,
                "Gaussian Blur"
            ).apply {
                setZValue(2.0f)
            }
        } else {
            timeLine.addBuiltinTimelineVideoFx(
                mData.inPointMs * 1000 ,
                (mData.outPointMs - mData.inPointMs) * 1000,
                "Gaussian Blur"
            ).apply {
                setZValue(2.0f)
            }
        }.apply {
            setRegional(true)
            setFloatVal("Radius", mData.blurRadius.toDouble())
            // The feather width is fixed before it is set from blurFeatherWidth.
            setBooleanVal("Region Fixed Feather Width", true)
            setRegionalFeatherWidth(mData.blurFeatherWidth)
        }
    }

    override val uniqId: IdInfo
        get() = mIdInfo

    override val timeAxis: IBarAxis
        get() = mAlxis

    override val elementType: ElementType
        get() = ElementType.MaSaiKe_Blur

    override var type: Int
        get() = mData.type
        set(type) {
            if (type!=mData.type){
                // Reading data refreshes mData with the current in/out points and region before
                // the old effect is removed, so the new effect is created over the same span.
                mData=data
                mData.type=type
                if (videoTrack!=null) {
                    // The cast follows the same track-or-timeline choice that was used when the
                    // effect was created.
                    videoTrack.removeTrackVideoFx(mVideoFx as NvsTrackVideoFx)
                } else {
                    timeLine.removeTimelineVideoFx(mVideoFx as NvsTimelineVideoFx)
                }

                mVideoFx= if (mData.type == IMskAndBlur.Type_GaussBlur)
                    createBlurFx()
                else
                    createMaSaiKeFx()
                // The old axis still wraps the removed effect, so a new one is built; syncRegion
                // then pushes the stored region into the new effect.
                mAlxis = FxAxis(mVideoFx, { mEngine.durationMills }, { mData.applyAll = false })
                mMotionParams.syncRegion()
            }
        }

    override val motionParams: IMotionParams
        get() = mMotionParams

    override val data: MaSaiKeBlurData
        get() {
            mData.inPointMs = timeAxis.getInPointMills()
            mData.outPointMs = timeAxis.getOutPointMills()
            mData.normalizeRegion = mMotionParams.motionData
            return mData
        }
    override fun loadMaSaiKeBlurData(data: MaSaiKeBlurData) {
        //先设置类型 再设置动画
        type = data.type
        // Only the active type's setters touch the effect, which the type assignment above has
        // already rebuilt; values for the other type are just stored so a later switch keeps them.
        if (data.type == IMskAndBlur.Type_GaussBlur) {
            setBlurRadius(data.blurRadius)
            setBlurFeather(data.blurFeatherWidth)
            mData.mskLevel=data.mskLevel
        } else {
            setMaSaiKeLevel(data.mskLevel)
            mData.blurRadius=data.blurRadius
            mData.blurFeatherWidth=data.blurFeatherWidth
        }
        mMotionParams.loadMotionData(data.normalizeRegion)
        // applyAll is copied last because the axis callback clears it when the times change.
        timeAxis.setInOutMills(data.inPointMs, data.outPointMs)
        mData.applyAll=data.applyAll
    }

    override fun setBlurRadius(radius: Float) {
        mData.blurRadius=radius
        mVideoFx.setFloatVal("Radius", mData.blurRadius.toDouble())
    }

    override fun setBlurFeather(feather: Float) {
        mData.blurFeatherWidth=feather
        mVideoFx.setRegionalFeatherWidth(mData.blurFeatherWidth)
    }

    override fun setMaSaiKeLevel(level: Float) {
        mData.mskLevel=level
        mVideoFx.setFloatVal("Unit Size",mData.mskLevel.toDouble())
    }

    override fun setApplyAll(flag: Boolean) {
        mData.applyAll = flag
    }

    /**
     * With applyAll set, the effect spans 0 to the engine's full duration; the flag is set again
     * because the axis callback clears it when the points move.
     */
    override fun refreshSet() {
        if (mData.applyAll) {
            timeAxis.setInPointMills(0L)
            timeAxis.setOutPointMills(mEngine.durationMills)
            mData.applyAll = true
        }
    }

    private val status : IEleUiStatus = UiStatusImpl().also {
        it.isSupportTouchCopy = true
    }
    override val uiStatus: IEleUiStatus
        get() = status

    /**
     * Removes the effect from the container it was added to, then lets the owner drop this
     * element; keepSpace is not read.
     */
    override fun delete(keepSpace: Boolean) {
        if (videoTrack!=null) {
            videoTrack.removeTrackVideoFx(mVideoFx as NvsTrackVideoFx)
        } else {
            timeLine.removeTimelineVideoFx(mVideoFx as NvsTimelineVideoFx)
        }
        deleteCallback.invoke(this)
    }
}
