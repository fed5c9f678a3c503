/*
 * Wraps one clip of a video track as an editable element, exposing its time axis, transition,
 * mirror and auto-scale helpers and saving or restoring them as ElementData. The helpers are
 * created lazily on first access and are bound to the current videoClip. replaceSource therefore
 * swaps the clip, resetInit drops the old helpers, and the saved data is reloaded onto the new
 * clip. Splitting and deleting are passed to the group action together with the clip. Frame
 * extraction trims a few random steps off both clip ends and remembers the offsets so closing it
 * can give them back.
 */
package com.brareto.crosscutting.engine.impl.ele

import com.meicam.sdk.NvsVideoClip
import com.meicam.sdk.NvsVideoFx
import com.meicam.sdk.NvsVideoTrack
import com.brareto.crosscutting.engine.bean.ElementData
import com.brareto.crosscutting.engine.bean.FrameExtrationData
import com.brareto.crosscutting.engine.impl.EngineHelp
import com.brareto.crosscutting.engine.impl.base.VideoAutoScale
import com.brareto.crosscutting.engine.impl.base.VideoAxis
import com.brareto.crosscutting.engine.impl.base.VideoMirror
import com.brareto.crosscutting.engine.impl.base.VideoTransition
import com.brareto.crosscutting.engine.intef.IMainGroupLine
import com.brareto.crosscutting.engine.intef.base.IAutoScale
import com.brareto.crosscutting.engine.intef.base.IAxis
import com.brareto.crosscutting.engine.intef.base.IElementV2
import com.brareto.crosscutting.engine.intef.base.IMirror
import com.brareto.crosscutting.engine.intef.base.ITransition
import com.brareto.crosscutting.utils.CacheUtils
import com.brareto.ms_tl.bar.data.AxisData
import com.brareto.utils_standard.util.IDGenerator
import kotlin.math.max
import kotlin.math.min
import kotlin.random.Random

@Deprecated("")
class VideoEle :IElementV2 {
    var videoClip: NvsVideoClip
    val videoTrack : NvsVideoTrack
    private var id : String = IDGenerator.createID()
    private var axis : IAxis
    private var mIsVideo : Boolean
    val groupAction : IMainGroupLine.IMainGroupAction
    private var mFrameExtrationData: FrameExtrationData? = null
    constructor(videoClip: NvsVideoClip,videoTrack: NvsVideoTrack,groupAction: IMainGroupLine.IMainGroupAction){
        this.videoClip = videoClip
        this.videoTrack = videoTrack
        this.groupAction = groupAction
        axis = VideoAxis(this.videoClip,videoTrack)
        // 类型 0 为视频
        mIsVideo = this.videoClip.videoType == 0
        // A Transform 2D effect is appended to the clip and later shared with the auto-scale
        // helper.
        mTransVideoFx = videoClip.appendBuiltinFx("Transform 2D")
        // Reading transition makes the transition helper get created right away.
        transition
    }

    /**
     * Called after the clip is swapped: the axis and transform effect are rebuilt for the new clip
     * and the cached helpers cleared so the getters recreate them; frame extraction data is kept.
     */
    private fun resetInit() {
        mIsVideo = videoClip.videoType == 0
        axis = VideoAxis(videoClip, videoTrack)
        mTransVideoFx = videoClip.appendBuiltinFx("Transform 2D")
        mIMirror = null
        mAutoScale = null
        mTransition = null
        transition
    }

    override val uniqId: String
        get() = id
    override val isVideo: Boolean
        get() = mIsVideo
    override val sourcePath: String
        get() = videoClip.filePath
    override val index: Int
        get() = videoClip.index
    override val timeAxis: IAxis
        get() = axis
    override val elementData: ElementData
        get() {
            val axis = AxisData(
                timeAxis.getInPointMills(),
                timeAxis.getOutPointMills(),
                timeAxis.getTrimInMills(),
                timeAxis.getTrimOutMills()
            )
            // Helpers that were never created report defaults: scale 1, no mirror and no
            // transition data.
            val maxScale = mAutoScale?.maxScale ?: 1f
            return ElementData(
                sourcePath,
                axis,
                mTransition?.transitionData,
                mIMirror?.isMirror?:false,
                maxScale,
                mFrameExtrationData
            )
        }

    override fun loadElementData(data: ElementData) {
        data.transitionData?.let {
            transition.loadTransitionData(it)
        }
        // mirror() is called only for mirrored data; when isMirror is false the clip is left as it
        // is.
        if (data.isMirror) {
            mirrorAction.mirror()
        }
        // Only scales above 1 are applied, which matches the default of 1 that elementData saves.
        if (data.autoMaxScale>1f){
            autoScaleAction.maxScale=data.autoMaxScale
        }
        data.frameExtrationData?.let {
            if (it.isOpen) {
                setFrameExtractionSwitch(true)
            }
        }
    }

    override fun spilt(newTrimInMs: Long?): IElementV2? {
        return groupAction.splite(this,videoClip,newTrimInMs)
    }

    override fun replaceSource(sourcePath: String): Int? {
        // Holds on to the old clip, since this.videoClip is replaced below and the old clip must
        // still be removed.
        val videoClip = videoClip
        val newClip =
            videoTrack.insertClip(sourcePath, videoClip.index) ?: return null
        // Old settings are captured before the swap so they can be loaded onto the new clip.
        val oldData = this.elementData
        EngineHelp.clearImgDefaultAnim(newClip)
        var isRepair = true
        val newClipDuration = newClip.trimOut - newClip.trimIn
        val oldClipDuration = videoClip.trimOut - videoClip.trimIn
        // Images and longer videos are cut to the old length and return 0. A shorter video keeps
        // its own length and returns 1: with an old clip of 5 s and a new one of 3 s, isRepair
        // stays true. A failed insert returns null.
        if (EngineHelp.isImageClip(newClip)) {
            //图片时长与原片段一致
            newClip.changeTrimOutPoint(newClip.trimIn + oldClipDuration,true)
            isRepair=false
        } else if (newClipDuration >= oldClipDuration) {
            //新视频更长 裁剪
            newClip.changeTrimOutPoint(newClip.trimIn + oldClipDuration,true)
            isRepair=false
        }
        this.videoClip = newClip
        // The new clip was inserted at the old index, so the old clip's index is read now, after
        // it has moved.
        videoTrack.removeClip(videoClip.index, false)

        resetInit()

        loadElementData(oldData)
        return if (isRepair) 1 else 0
    }

    override fun delete() {
        this.groupAction.delete(this,this.videoClip)
    }

    private var mTransition : ITransition? = null
    override val transition: ITransition get() {
        var transition = mTransition
        if (transition==null){
            transition = VideoTransition(videoClip, videoTrack)
            mTransition = transition
        }
        return transition
    }

    private  var mTransVideoFx : NvsVideoFx
    private var mIMirror : IMirror? = null
    override val mirrorAction: IMirror get() {
        var action = mIMirror
        if (action==null){
            action = VideoMirror(videoClip)
            mIMirror = action
        }
        return action
    }
    private var mAutoScale : IAutoScale? = null
    override val autoScaleAction: IAutoScale get() {
        var action = mAutoScale
        if (action==null){
            action = VideoAutoScale(videoClip,mTransVideoFx)
            mAutoScale = action
        }
        return action
    }

    override fun setFrameExtractionSwitch(isOpen: Boolean) {
        var data = mFrameExtrationData
        if (data == null) {
            data = FrameExtrationData(isOpen)
        } else {
            data.isOpen = isOpen
        }
        if (data.isOpen) {
            val trimIn = videoClip.trimIn
            val trimOut = videoClip.trimOut
            // Only clips longer than 1,000,000 µs are trimmed. nextInt(2, 5) yields 2 to 4, so
            // each end moves 66,000 to 132,000 µs; with 3 the offset is 99,000 µs, stored as 99
            // ms.
            if (trimOut - trimIn > 1000_000) {
                val offIn = 33_000L * Random.nextInt(2, 5)
                val offOut = 33_000L * Random.nextInt(2, 5)
                videoClip.changeTrimInPoint(trimIn + offIn,true)
                videoClip.changeTrimOutPoint(trimOut - offOut,true)
                data.offsetInMills=offIn/1000L
                data.offsetOutMills=offOut/1000L
            }
        } else {
            // Restores the saved offsets, clamped to 0 and to the source duration. When no video
            // info is cached the duration is Long.MAX_VALUE, so only the lower clamp applies. The
            // offsets are then zeroed so a second close does nothing.
            if (data.offsetInMills!=0L||data.offsetOutMills!=0L){
                val trimIn = videoClip.trimIn
                val trimOut = videoClip.trimOut
                val mediaInfo= CacheUtils.getVideoInfo(sourcePath)
                val duration = (mediaInfo?.mVideoDurationUs?:Long.MAX_VALUE)
                val newIn = trimIn - data.offsetInMills * 1000L
                val newOut = trimOut + data.offsetOutMills * 1000L
                videoClip.changeTrimInPoint(max(0L,newIn),true)
                videoClip.changeTrimOutPoint(min(duration,newOut),true)
                data.offsetInMills=0L
                data.offsetOutMills=0L
            }
        }
        mFrameExtrationData=data
    }
}
