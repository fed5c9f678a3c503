/*
 * Wraps a native caption as an editable caption element, tying a parameter wrapper, a motion
 * controller and a time axis to it. The axis type follows the caption's concrete class. Every axis
 * time change clears applyAll. getData snapshots the parameters, times and motion into the draft,
 * and loadData applies a draft back onto the live caption. onTotalTimeChanged re-stretches an
 * applyAll caption over the whole engine duration.
 */
package com.brareto.de_duplicate.engine.impl.ele

import com.meicam.sdk.NvsCaption
import com.meicam.sdk.NvsTimelineCaption
import com.meicam.sdk.NvsTrackCaption
import com.brareto.de_duplicate.engine.bean.CaptionDraftData
import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.impl.base.CaptionParamImpl
import com.brareto.de_duplicate.engine.impl.base.axis.TimelineCaptionAxis
import com.brareto.de_duplicate.engine.impl.base.axis.TrackCaptionAxis
import com.brareto.de_duplicate.engine.impl.base.motion.CaptionMotion
import com.brareto.de_duplicate.engine.intef.ElementType
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.base.IAxis
import com.brareto.de_duplicate.engine.intef.base.ICaptionBaseParam
import com.brareto.de_duplicate.engine.intef.base.motion.ICaptionMotion
import com.brareto.de_duplicate.engine.intef.base.motion.IMotionParams
import com.brareto.de_duplicate.engine.intef.ele.ICaption
import com.brareto.ms_tl.bar.intef.setInOutMills
import com.brareto.utils_standard.util.IDGenerator

internal class CaptionImpl(
    val mEngine: IEngine,
    val mCaption: NvsCaption,
    var mData: CaptionDraftData,
    val mDelete: (ICaption,NvsCaption) -> Unit
) : ICaption {
    private val mIdInfo: IdInfo
    private val mParam: ICaptionBaseParam
    private val mMotion: ICaptionMotion
    private val mAxis: IAxis

    init {
        mIdInfo = IdInfo(IDGenerator.createID())
        mIdInfo.caption = this
        mParam = CaptionParamImpl(mCaption, mData.param)
        mMotion = CaptionMotion(mEngine.locationTranslator, mCaption, mIdInfo)
        // Track captions get a track axis; any other caption is cast to a timeline caption, and
        // the cast throws for other types.
        if (mCaption is NvsTrackCaption) {
            mAxis = TrackCaptionAxis(mCaption) { mData.applyAll = false }
        } else {
            mAxis = TimelineCaptionAxis(
                (mCaption as NvsTimelineCaption)) { mData.applyAll = false }
        }
        // Motion saved in the draft is restored once the motion controller exists.
        mData.motionData?.let { mMotion.loadMotionData(it) }
    }

    override fun getUniqId(): IdInfo = mIdInfo

    override fun getBaseParam(): ICaptionBaseParam = mParam

    override fun getMotionParams(): IMotionParams = mMotion

    override fun getData(): CaptionDraftData {
        mData.param = mParam.data
        mData.inPointMs = mAxis.getInPointMills()
        mData.outPointMs = mAxis.getOutPointMills()
        mData.motionData = mMotion.getMotionData()
        return mData
    }

    override fun loadData(data: CaptionDraftData) {
        mAxis.setInOutMills(data.inPointMs, data.outPointMs)
        mParam.loadData(data.param)
        data.motionData?.let {
            mMotion.loadMotionData(it)
        }
        // Assigned after the time change, because the axis callback resets applyAll to false.
        mData.applyAll = data.applyAll
    }

    override fun delete() {
        // Removal is left to the owner, which receives both this element and its native caption.
        mDelete(this,mCaption)
    }

    override fun setApplyAll(flag: Boolean) {
        mData.applyAll = flag
    }

    override fun onTotalTimeChanged() {
        if (mData.applyAll){
            getTimeAxis().setInPointMills(0)
            getTimeAxis().setOutPointMills(mEngine.getDurationMills())
            // The axis setters above fire the callback that clears applyAll, so the flag is set
            // back.
            mData.applyAll = true
        }
    }

    override fun getTimeAxis(): IAxis = mAxis

    override fun getElementType(): ElementType  = ElementType.Caption
}
