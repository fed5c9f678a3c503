/*
 * Places one picture-in-picture clip from PipData.filePath on a supplied video track and keeps
 * PipData in step with the engine objects built around that clip. Construction adds the clip,
 * attaches a Transform 2D effect driven by a VideoClipMotion, and wraps the clip in a VideoAxis
 * whose change callback clears applyAll. loadData and getData then move in/out points, opacity and
 * motion data between PipData and those objects. Most members reach the clip through lateinit
 * fields, so they rely on init having finished.
 */
package com.brareto.de_duplicate.engine.impl.ele

import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsVideoClip
import com.meicam.sdk.NvsVideoFx
import com.meicam.sdk.NvsVideoTrack
import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.bean.PipData
import com.brareto.de_duplicate.engine.impl.EngineHelp
import com.brareto.de_duplicate.engine.impl.base.VideoCropActionImpl
import com.brareto.de_duplicate.engine.impl.base.axis.VideoAxis
import com.brareto.de_duplicate.engine.impl.base.motion.VideoClipMotion
import com.brareto.de_duplicate.engine.impl.base.sort.PipSort
import com.brareto.de_duplicate.engine.intef.ElementType
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.base.IAxis
import com.brareto.de_duplicate.engine.intef.base.IVideoCropAction
import com.brareto.de_duplicate.engine.intef.base.motion.IVideoClipMotion
import com.brareto.de_duplicate.engine.intef.ele.IEleSort
import com.brareto.de_duplicate.engine.intef.ele.IPip
import com.brareto.ms_tl.bar.intef.setInOutMills
import com.brareto.utils_standard.util.IDGenerator

/**
 * 画中画画布元素
 */
class PipImpl(
    val mEngine: IEngine,
    val timeLine: NvsTimeline,
    val videoTrack: NvsVideoTrack,
    var mData: PipData, val onDel: (IPip) -> Unit
) : IPip {
    override fun getUniqId(): IdInfo = uniqId
    private val uniqId: IdInfo = IdInfo(IDGenerator.createID()).also {
        it.pipEle = this
    }
    override fun setApplyAll(flag: Boolean) {
        mData.applyAll = flag
    }

    override fun setAlpha(alpha: Float) {
        mData.alpha = alpha
        videoClip.opacity = alpha
    }

    /**
     * Copies the live in/out points and motion data into mData and returns that held instance, so
     * later edits also show in the returned object.
     */
    override fun getData(): PipData {
        mData.inPointMs = getTimeAxis().getInPointMills()
        mData.outPointMs = getTimeAxis().getOutPointMills()
        mData.motionData = getMotionParams().getMotionData()
        return mData
    }

    /**
     * In/out points are applied first, then applyAll, opacity and motion; motion is left as is
     * when data.motionData is null.
     */
    override fun loadData(data: PipData) {
        getTimeAxis().setInOutMills(data.inPointMs, data.outPointMs)
        mData.applyAll = data.applyAll
        setAlpha(data.alpha)
        data.motionData?.let {
            getMotionParams().loadMotionData(it)
        }
    }

    override fun getMotionParams(): IVideoClipMotion
        = mMotion

    private lateinit var videoClip: NvsVideoClip
    override fun getElementType(): ElementType
        = ElementType.PIP

    private lateinit var mTransVideoFx: NvsVideoFx
    private lateinit var mMotion: IVideoClipMotion
    /**
     * When applyAll is set, stretches the clip over the whole engine duration; the flag is written
     * back because moving the points can run the axis callback, which sets it to false.
     */
    override fun refreshSet() {
        if (mData.applyAll) {
            getTimeAxis().setInPointMills(0)
            getTimeAxis().setOutPointMills(mEngine.getDurationMills())
            mData.applyAll = true
        }
    }

    private var mFixCropAction: IVideoCropAction? = null

    /**
     * Built on first use and cached, so every later call returns the same action bound to this
     * clip.
     */
    override fun getFixVideoCrop(): IVideoCropAction {
        var action = mFixCropAction
        if (action == null) {
            action = VideoCropActionImpl(this.mEngine.locationTranslator, this.videoClip)
            mFixCropAction = action
        }
        return action
    }

    override fun getEleSortSupport(): IEleSort {
        return PipSort(timeLine, videoTrack, this.uniqId)
    }

    /**
     * Removes only the clip; the track was supplied by the caller and stays on the timeline.
     */
    override fun delete() {
        videoTrack.removeClip(videoClip.index, false)
        onDel(this)
    }

    private lateinit var mAxis: IAxis

    override fun getTimeAxis(): IAxis
        = mAxis

    init {
        // The clip position is the in point times 1000; if adding fails, the track is removed
        // before throwing.
        videoClip = videoTrack.addClip(mData.filePath, mData.inPointMs * 1000) ?: run {
            timeLine.removeVideoTrack(videoTrack.index)
            throw Exception("添加视频轨道失败")
        }
        EngineHelp.clearImgDefaultAnim(videoClip)
        mTransVideoFx = videoClip.appendBuiltinFx("Transform 2D")
        mMotion = VideoClipMotion(mEngine, videoClip, mTransVideoFx, this.uniqId)
        // Saved because setting the out point below can fire the axis callback, which clears
        // applyAll; the value is restored once setup is done.
        val applyAll = mData.applyAll
        mAxis = VideoAxis(videoClip, videoTrack, onTimeChanged = {
            mData.applyAll = false
            refreshSet()
        })
        getTimeAxis().setOutPointMills(mData.outPointMs)
        setAlpha(mData.alpha)
        mData.applyAll = applyAll
        mData.motionData?.let {
            getMotionParams().loadMotionData(it)
        }
    }
}
