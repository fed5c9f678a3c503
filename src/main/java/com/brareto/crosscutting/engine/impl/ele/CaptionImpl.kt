/*
 * Wraps one engine caption as an editable timeline element whose state is mirrored in a
 * CaptionDraftData record. Style parameters, motion and the time range are each handled by a
 * helper object built around the same caption. The data getter pulls their current values back
 * into the record, and loadData pushes a record into them. An apply-to-all flag in the record
 * makes onTotalTimeChanged stretch the caption over the whole timeline, and any manual range
 * change reported by the axis clears that flag.
 */
package com.brareto.crosscutting.engine.impl.ele

import com.meicam.sdk.NvsCaption
import com.meicam.sdk.NvsTimelineCaption
import com.meicam.sdk.NvsTrackCaption
import com.brareto.crosscutting.bean.IdInfo
import com.brareto.crosscutting.engine.bean.CaptionDraftData
import com.brareto.crosscutting.engine.bean.ElementType
import com.brareto.crosscutting.engine.impl.base.CaptionParamImpl
import com.brareto.crosscutting.engine.impl.base.TimelineCaptionAxis
import com.brareto.crosscutting.engine.impl.base.TrackCaptionAxis
import com.brareto.crosscutting.engine.impl.motion.CaptionMotion
import com.brareto.crosscutting.engine.intef.IEngine
import com.brareto.crosscutting.engine.intef.base.ICaptionBaseParam
import com.brareto.crosscutting.engine.intef.element.ICaption
import com.brareto.crosscutting.engine.intef.motion.ICaptionMotion
import com.brareto.crosscutting.engine.intef.motion.IMotionParams
import com.brareto.ms_tl.bar.intef.IBarAxis
import com.brareto.ms_tl.bar.intef.setInOutMills

class CaptionImpl(
    val mEngine: IEngine,
    val mCaption: NvsCaption,
    var mData: CaptionDraftData,
    val mDelete: (ICaption, NvsCaption) -> Unit
) :
    ICaption {

    /**
     * Id object that points back to this element; the same instance is handed to the motion
     * helper.
     */
    private val mIdInfo = IdInfo().apply {
        caption = this@CaptionImpl
    }

    private var mParam: ICaptionBaseParam = CaptionParamImpl(mCaption, mData.param)
    private var mMotion: ICaptionMotion =
        CaptionMotion(mEngine.locationTranslator, mCaption, mIdInfo)

    // Manually changing the time range cancels "apply to all"
    private var mAxis: IBarAxis =
        if (mCaption is NvsTrackCaption) TrackCaptionAxis(
            mCaption
        ) { this@CaptionImpl.mData.applyAll = false }
        else TimelineCaptionAxis(
            mCaption as NvsTimelineCaption
        ) { this@CaptionImpl.mData.applyAll = false }

    /**
     * Runs after the property initializers above, so mMotion already exists when saved motion is
     * replayed.
     */
    init {
        mData.motionData?.let {
            mMotion.loadMotionData(it)
        }
    }

    override val uniqId: IdInfo get() {
        return mIdInfo
    }

    override val baseParam: ICaptionBaseParam get() {
        return mParam
    }

    override val motionParams: IMotionParams get() {
        return mMotion
    }

    /**
     * Returns the same mData instance, not a copy, after refreshing its fields from the live
     * helpers.
     */
    override val data: CaptionDraftData get() {
        mData.param = mParam.getData()
        mData.inPointMs = mAxis.getInPointMills()
        mData.outPointMs = mAxis.getOutPointMills()
        mData.motionData = mMotion.motionData
        return mData
    }

    override fun loadData(data: CaptionDraftData) {
        mAxis.setInOutMills(data.inPointMs, data.outPointMs)
        mParam.loadData(data.param)
        data.motionData?.let {
            mMotion.loadMotionData(it)
        }
        // Set last, after the time range, so a flag cleared by the axis callback during
        // setInOutMills ends up as the loaded value.
        mData.applyAll = data.applyAll
    }

    override fun delete(keepSpace: Boolean) {
        mDelete(this, mCaption)
    }

    override fun setApplyAll(flag: Boolean) {
        mData.applyAll = flag
    }

    override fun onTotalTimeChanged() {
        if (mData.applyAll) {
            timeAxis.setInPointMills(0)
            timeAxis.setOutPointMills(mEngine.durationMills)
            // Reassigned because the axis callback may have cleared the flag while the range was
            // being set.
            mData.applyAll = true
        }
    }

    override val timeAxis: IBarAxis get() {
        return mAxis
    }

    override val elementType: ElementType get() {
        return ElementType.Caption
    }
}
