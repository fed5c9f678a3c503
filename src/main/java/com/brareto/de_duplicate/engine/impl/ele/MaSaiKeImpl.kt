/*
 * Wraps a built-in mosaic timeline video effect that spans the data's in-point to out-point and is
 * limited to a region. Building the object adds the effect to the timeline at once. The time axis
 * and the region wrapper both act on that one effect, and region changes reach it through the
 * wrapper's callback into setRegion. delete removes the effect and then notifies the owner.
 */
package com.brareto.de_duplicate.engine.impl.ele

import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsTimelineVideoFx
import com.brareto.de_duplicate.engine.bean.MaSaiKeData
import com.brareto.de_duplicate.engine.impl.base.TrackVideoFxAlxis
import com.brareto.de_duplicate.engine.impl.base.TrackVideoFxRegion
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.base.IAxis
import com.brareto.de_duplicate.engine.intef.base.IMotionParams
import com.brareto.de_duplicate.engine.intef.ele.IMaSaiKe
import com.brareto.de_duplicate.model.IdInfo
import com.brareto.utils_standard.util.IDGenerator

class MaSaiKeImpl(
    val mEngine: IEngine,
    val timeLine: NvsTimeline,
    var mData: MaSaiKeData,
    val deleteCallback: (IMaSaiKe) -> Unit
) : IMaSaiKe {

    private val mIdInfo = IdInfo(IDGenerator.createID())
    private var mVideoFx: NvsTimelineVideoFx
    private val mAlxis: TrackVideoFxAlxis
    private val mMotionParams: TrackVideoFxRegion

    init {
        // Timeline positions are in microseconds
        mVideoFx = timeLine.addBuiltinTimelineVideoFx(
            mData.inPointMs * 1000,
            (mData.outPointMs - mData.inPointMs) * 1000,
            "Mosaic"
        )
        // Marks the effect as regional, which is what the region values later passed to setRegion
        // act on.
        mVideoFx.setRegional(true)
        mAlxis = TrackVideoFxAlxis(mVideoFx)
        mMotionParams =
            TrackVideoFxRegion(
                mEngine.locationTranslator,
                mIdInfo,
                mData.area.toMutableList()
            ) {区域参数 ->
                mVideoFx.setRegion(区域参数)
            }

    }

    override fun getIdInfo(): IdInfo {
        return mIdInfo
    }

    override fun getTimeAxis(): IAxis {
        return mAlxis
    }

    override fun getLevel(): Float {
        // The level is the effect's "Unit Size" parameter, which is read as a double and narrowed
        // to Float.
        return mVideoFx.getFloatVal("Unit Size").toFloat()
    }

    override fun setLevel(level: Float) {
        mVideoFx.setFloatVal("Unit Size", level)
    }

    override fun getMotionParams(): IMotionParams {
        return mMotionParams
    }

    override fun delete() {
        // The effect leaves the timeline first, and only then is the owner told through
        // deleteCallback to drop this object.
        timeLine.removeTimelineVideoFx(mVideoFx)
        deleteCallback(this)
    }
}
