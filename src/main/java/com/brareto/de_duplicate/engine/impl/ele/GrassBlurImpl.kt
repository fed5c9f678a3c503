/*
 * Adds a regional Gaussian blur to the timeline over the data's in/out window and wraps it in a
 * time-axis handle and a region-motion handle. Area edits made through the motion handle reach the
 * effect through a lambda that calls setRegion. delete removes the effect and then tells the owner
 * through the callback.
 */
package com.brareto.de_duplicate.engine.impl.ele

import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsTimelineVideoFx
import com.brareto.de_duplicate.engine.bean.GrassBlurData
import com.brareto.de_duplicate.engine.impl.base.TrackVideoFxAlxis
import com.brareto.de_duplicate.engine.impl.base.TrackVideoFxRegion
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.base.IAxis
import com.brareto.de_duplicate.engine.intef.base.IMotionParams
import com.brareto.de_duplicate.engine.intef.ele.IGrassBlur
import com.brareto.de_duplicate.model.IdInfo
import com.brareto.utils_standard.util.IDGenerator

class GrassBlurImpl(
    val mEngine: IEngine,
    val timeLine: NvsTimeline,
    var mData: GrassBlurData,
    val deleteCallback: (IGrassBlur) -> Unit,
) : IGrassBlur {
    override fun getIdInfo(): IdInfo = idInfo
    private val idInfo: IdInfo
    private var mVideoFx: NvsTimelineVideoFx
    private var mAlxis: TrackVideoFxAlxis
    private var mMotionParams: TrackVideoFxRegion

    override fun getTimeAxis(): IAxis
        = mAlxis

    override fun getMotionParams(): IMotionParams
        = mMotionParams

    init {
        val id = IDGenerator.createID()
        idInfo = IdInfo(id)
        // Start and length are the data's millisecond values times 1000. For example, in 2000 and
        // out 5000 give a start of 2,000,000 and a length of 3,000,000.
        mVideoFx = timeLine.addBuiltinTimelineVideoFx(
            mData.inPointMs * 1000L,
            (mData.outPointMs - mData.inPointMs) * 1000L,
            "Gaussian Blur"
        ).apply {
            // Regional mode limits the blur to the region that mMotionParams sets.
            this.setRegional(true)
            this.setFloatVal("Radius", mData.radius)
            this.setBooleanVal("Region Fixed Feather Width", true)
            this.regionalFeatherWidth = mData.regionalFeatherWidth
        }
        mAlxis = TrackVideoFxAlxis(mVideoFx)
        mMotionParams = TrackVideoFxRegion(
            mEngine.locationTranslator,
            idInfo,
            mData.area.toMutableList(),
            { array -> mVideoFx.setRegion(array) })
    }

    override fun delete() {
        // The effect is removed before the callback runs, so the owner is told only after it is
        // off the timeline.
        timeLine.removeTimelineVideoFx(mVideoFx)
        deleteCallback(this)
    }
}
