/*
 * Wraps one regional timeline video effect, either a Gaussian blur or a mosaic chosen by the
 * data's type, and keeps a MaSaiKeBlurData record in step with it. On construction the effect is
 * added to the timeline from the record's millisecond in and out points. A time-axis wrapper and a
 * region tracker are then attached, and region changes are pushed into whichever effect is
 * current. Parameter setters write both the record and the live effect. getElementData pulls time
 * and region back from the wrappers, so it must run before the record is read or the effect
 * rebuilt.
 */
package com.brareto.de_duplicate.engine.impl.ele

import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsTimelineVideoFx
import com.brareto.de_duplicate.engine.bean.MaSaiKeBlurData
import com.brareto.de_duplicate.engine.impl.base.TrackVideoFxAlxis
import com.brareto.de_duplicate.engine.impl.base.TrackVideoFxRegion
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.base.IAxis
import com.brareto.de_duplicate.engine.intef.base.IMotionParams
import com.brareto.de_duplicate.engine.intef.ele.ICombineMskAndBlur
import com.brareto.de_duplicate.model.IdInfo
import com.brareto.utils_standard.util.IDGenerator

/**
 * 打码模糊实现接口
 */
class CombineMskAndBlurImpl(
    val mEngine: IEngine,
    val timeLine: NvsTimeline,
    var mData: MaSaiKeBlurData,
    val deleteCallback: (ICombineMskAndBlur) -> Unit
) : ICombineMskAndBlur {
    private var mVideoFx: NvsTimelineVideoFx
    private var mAlxis: TrackVideoFxAlxis
    private val mMotionParams: TrackVideoFxRegion
    /**
     * Created once per instance; it links back to this object through maSaiKeOrBlur.
     */
    private val idInfo = IdInfo(IDGenerator.createID(), maSaiKeOrBlur = this)

    override fun getIdInfo(): IdInfo = idInfo

    init {
        mVideoFx = if (mData.type == ICombineMskAndBlur.Type_GaussBlur) {
            createBlurFx()
        } else {
            createMaSaiKeFx()
        }

        // Any time change made through the axis clears applyAll, so a later refreshSet will not
        // stretch the effect over the whole video.
        mAlxis = TrackVideoFxAlxis(mVideoFx) {
            //当调整时间后，是否应用到全部不可用
            mData.applyAll = false
        }

        // Starts from a copy of the stored area; each reported region goes to mVideoFx as read at
        // call time, so it still reaches the new effect after setType swaps it.
        mMotionParams =
            TrackVideoFxRegion(mEngine.locationTranslator, idInfo, mData.area.toMutableList()) {
                mVideoFx.setRegion(it)
            }
    }


    private fun createMaSaiKeFx(): NvsTimelineVideoFx {
        // The timeline takes microseconds, so milliseconds are multiplied by 1000; in 2000 and out
        // 5000 give start 2000000 and length 3000000.
        return timeLine.addBuiltinTimelineVideoFx(
            mData.inPointMs * 1000,
            (mData.outPointMs - mData.inPointMs) * 1000,
            "Mosaic"
        ).apply {
            setRegional(true)
            setFloatVal("Unit Size", mData.mskLevel.toDouble())
        }
    }

    private fun createBlurFx(): NvsTimelineVideoFx {
        return timeLine.addBuiltinTimelineVideoFx(
            mData.inPointMs * 1000,
            (mData.outPointMs - mData.inPointMs) * 1000,
            "Gaussian Blur"
        ).apply {
            setRegional(true)
            setFloatVal("Radius", mData.blurRadius.toDouble())
            setBooleanVal("Region Fixed Feather Width", true)
            setRegionalFeatherWidth(mData.blurFeatherWidth)
            zValue = 2f
        }
    }

    override fun getMotionParams(): IMotionParams {
        return mMotionParams
    }

    override fun getTimeAxis(): IAxis {
        return mAlxis
    }

    override fun setType(type: Int) {
        if (type == mData.type) {
            return;
        }
        // Snapshots time and region from the old effect before it is removed, so the new effect
        // covers the same span.
        mData = getElementData()
        mData.type = type
        timeLine.removeTimelineVideoFx(mVideoFx)
        mVideoFx = if (mData.type == ICombineMskAndBlur.Type_GaussBlur) {
            createBlurFx()
        } else {
            createMaSaiKeFx()
        }
        // Rebuilt because the old axis wraps the removed effect; the region tracker is kept and
        // asked to sync once so its area reaches the new effect.
        mAlxis = TrackVideoFxAlxis(mVideoFx) {
            mData.applyAll = false
        }
        mMotionParams.forceSyncOnce()
    }

    override fun getElementData(): MaSaiKeBlurData {
        mData.inPointMs = getTimeAxis().getInPointMills()
        mData.outPointMs = getTimeAxis().getOutPointMills()
        mData.area = mMotionParams.getBoundList()

        return mData
    }

    override fun setBlurRadius(radius: Float) {
        mData.blurRadius = radius
        mVideoFx.setFloatVal("Radius", mData.blurRadius.toDouble())
    }

    override fun setBlurFeather(feather: Float) {
        mData.blurFeatherWidth = feather
        mVideoFx.setRegionalFeatherWidth(mData.blurFeatherWidth)
    }

    override fun setMaSaiKeLevel(level: Float) {
        mData.mskLevel = level;
        mVideoFx.setFloatVal("Unit Size", mData.mskLevel.toDouble())
    }

    override fun loadMaSaiKeBlurData(data: MaSaiKeBlurData) {
    }

    override fun setApplyAll(flag: Boolean) {
        mData.applyAll = flag
    }

    override fun refreshSet() {
        // Stretches the effect from 0 to the engine duration; the flag is set again afterwards so
        // it stays on even if the axis calls report a time change.
        if (mData.applyAll) {
            // 应用下全部
            getTimeAxis().setInPointMills(0L)
            getTimeAxis().setOutPointMills(mEngine.getDurationMills())
            mData.applyAll = true
        }
    }

    /**
     * Removes the effect first, then lets the owner drop this instance.
     */
    override fun delete() {
        //时间轴特效
        timeLine.removeTimelineVideoFx(mVideoFx)
        deleteCallback(this)
    }
}
