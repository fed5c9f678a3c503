/*
 * Wraps one clip on a main video track as an editable element, keeping the clip, its track and a
 * set of helper objects built around that clip. The constructor and `resetInit` bind a time axis,
 * a "Transform 2D" fx, a motion helper and a lazily created transition to whatever clip
 * `videoClip` currently holds. `getElementData` and `loadElementData` turn that state into a
 * `VideoItemData` snapshot and back. Replacing the source swaps in a new clip and rebuilds every
 * helper, while split and delete are handed to the optional group action.
 */
package com.brareto.de_duplicate.engine.impl.ele

import com.meicam.sdk.NvsVideoClip
import com.meicam.sdk.NvsVideoFx
import com.meicam.sdk.NvsVideoTrack
import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.bean.VideoItemData
import com.brareto.de_duplicate.engine.impl.EngineHelp
import com.brareto.de_duplicate.engine.impl.base.VideoBgFx
import com.brareto.de_duplicate.engine.impl.base.VideoMirror
import com.brareto.de_duplicate.engine.impl.base.VideoTransition
import com.brareto.de_duplicate.engine.impl.base.axis.VideoAxis
import com.brareto.de_duplicate.engine.impl.base.keyframe.VideoEleRegionScale
import com.brareto.de_duplicate.engine.impl.base.motion.VideoClipMotion
import com.brareto.de_duplicate.engine.intef.ElementType
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.base.IAxis
import com.brareto.de_duplicate.engine.intef.base.IKeyRegionScale
import com.brareto.de_duplicate.engine.intef.base.IMainVideoGroup
import com.brareto.de_duplicate.engine.intef.base.IMirror
import com.brareto.de_duplicate.engine.intef.base.motion.IVideoClipMotion
import com.brareto.de_duplicate.engine.intef.ele.IVideoElement
import com.brareto.ms_tl.bar.intef.getAxisData
import com.brareto.ms_tl.bar.intef.ITransition
import com.brareto.utils_standard.util.IDGenerator

class VideoEle(val mEngine:IEngine, var videoClip: NvsVideoClip, val videoTrack: NvsVideoTrack, val groupAction: IMainVideoGroup.IMainGroupAction?) :IVideoElement {
    /**
     * The id is created once per element and kept through `replaceVideo`, so callers holding it
     * still find this element after the clip changes.
     */
    private var id:IdInfo = IdInfo(IDGenerator.createID()).also { it.mainVideo = this }
    private lateinit var axis: IAxis
    private var mIsVideo:Boolean = true
    private var mKeyMoveFx:NvsVideoFx? = null
    private var mTransVideoFx:NvsVideoFx
    private lateinit var mMotion:IVideoClipMotion//移动缩放旋转
    private var mBgFx:VideoBgFx? = null

    private var mIMirror:IMirror? = null//镜像
    private var mTransition:ITransition? = null//转场

    override fun getUniqId(): IdInfo {
        return id
    }

    override fun isVideo(): Boolean {
        return mIsVideo
    }

    override fun getSourcePath(): String {
        return videoClip.filePath
    }

    override fun getIndex(): Int {
        return videoClip.index
    }

    override fun getTimeAxis(): IAxis {
        return axis
    }

    override fun getElementType(): ElementType {
        return ElementType.Main_Video
    }

    /**
     * Mirror state and motion data are read through the motion helper, and the transition is null
     * when none has been created.
     */
    override fun getElementData(): VideoItemData {
        val axisData = axis.getAxisData()
        return VideoItemData(
            getSourcePath(),
            axisData,
            mTransition?.getTransitionData(),
            getMotionParams().isMirror(),
            getSpeed(),
            getVolume(),
            getIndex(),
            getMotionParams().getMotionData(),
        )
    }

    /**
     * Transition and motion are loaded only when the snapshot carries them; otherwise the current
     * values stay, while mirror, volume and speed are always applied.
     */
    override fun loadElementData(data: VideoItemData) {
        data.transitionData?.also {
            getTransition().loadTransitionData(it)
        }
        getMotionParams().setMirror(data.isMirror)
        setVolume(data.volume)
        setSpeed(data.speed)
        data.motionData?.also {
            getMotionParams().loadMotionData(it)
        }
    }

    override fun setSoftWareDecoding() {
        videoClip.setSoftWareDecoding(true)
    }

    /**
     * Returns null when there is no group action.
     */
    override fun spilt(newTrimInMs: Long?): IVideoElement? {
        return groupAction?.splite(this, videoClip, newTrimInMs)
    }

    /**
     * Trim values arrive in milliseconds and are multiplied by 1000 for the track, so 1500 ms
     * becomes 1,500,000. The new clip is inserted at the old clip's index before the old one is
     * removed, and if insertion returns null nothing changes.
     */
    override fun replaceVideo(sourcePath: String, trimInMs: Long, trimOutMs: Long) {
        val oldIndex = videoClip
        val newClip = videoTrack.insertClip(sourcePath, trimInMs * 1000, trimOutMs*1000, oldIndex.index)
        if (newClip != null) {
            EngineHelp.clearImgDefaultAnim(newClip)
            videoClip = newClip
            // The index is read from the old clip after the insertion, and `resetInit` must follow
            // because every helper still points at the removed clip.
            videoTrack.removeClip(oldIndex.index, false)
            resetInit()
            groupAction?.onEleReplaced()
        }
    }

    /**
     * Moves by the clip's current position on the track, not by a stored index.
     */
    override fun changeClipIndex(newIndex: Int) {
        videoTrack.moveClip(videoClip.index, newIndex)
    }

    override fun getMotionParams(): IVideoClipMotion {
        return mMotion
    }

    override fun delete() {
        groupAction?.delete(this, videoClip)
    }

    /**
     * `mTransVideoFx` has no lazy initialiser, so it is given a value here before `resetInit`
     * builds the remaining helpers.
     */
    init {
        axis = VideoAxis(videoClip, videoTrack)
        mIsVideo = videoClip.videoType == 0
        mTransVideoFx = videoClip.appendBuiltinFx("Transform 2D")
        resetInit()
    }

    /**
     * Rebuilds all clip-bound state for the current `videoClip`: a `videoType` of 0 counts as
     * video, a fresh "Transform 2D" fx is appended, and motion drives the background fx when one
     * exists, otherwise that transform fx. Mirror and transition are cleared, then the transition
     * is recreated at once.
     */
    private fun resetInit(){
        mKeyMoveFx = null
        mIsVideo = videoClip.videoType == 0
        axis = VideoAxis(videoClip, videoTrack)
        mTransVideoFx = videoClip.appendBuiltinFx("Transform 2D")
        mMotion = VideoClipMotion(mEngine, videoClip, mBgFx?.getBgFx()?:mTransVideoFx, id)
        mBgFx?.setBackgroudBlur(240f)
        mIMirror = null
        mTransition = null
        getTransition()
    }

    override fun getSpeed(): Float {
        return videoClip.speed.toFloat()
    }

    /**
     * Returns true only when the speed actually changes, comparing as Double, so passing 1.0 to a
     * clip already at 1.0 returns false and leaves the clip untouched.
     */
    override fun setSpeed(speed: Float):Boolean {
        if (videoClip.speed != speed.toDouble()) {
            videoClip.changeSpeed(speed.toDouble(), true)
            return true
        }
        return false
    }

    /**
     * Only the left channel is reported; `setVolume` always writes the same value to both
     * channels.
     */
    override fun getVolume(): Float {
        return videoClip.volumeGain.leftVolume.toFloat()
    }

    override fun setVolume(volume: Float) {
        videoClip.setVolumeGain(volume, volume)
    }

    /**
     * Created on first use and cached until `resetInit` clears it.
     */
    override fun getTransition(): ITransition {
        return mTransition?: VideoTransition(videoClip, videoTrack).also { mTransition = it }
    }

    override fun isMirror(): Boolean {
        return getMotionParams().isMirror()
    }

    /**
     * Toggles by reading and writing through the motion helper, so it agrees with `isMirror`.
     */
    override fun mirror() {
        getMotionParams().setMirror(!getMotionParams().isMirror())
    }

    override fun createRegionScale(): IKeyRegionScale {
        // The key-frame transform fx is appended once and reused by later calls until `resetInit`
        // drops it.
        val keyMoveFx: NvsVideoFx? = mKeyMoveFx ?: videoClip.appendBuiltinFx("Transform 2D").also { mKeyMoveFx = it }
        // the background fx, when present, takes the key-frame movement instead of the clip's own transform
        return VideoEleRegionScale(videoClip, mBgFx?.getBgFx() ?: keyMoveFx!!)
    }

    /**
     * Builds a new mirror object on every call; the result is not stored in `mIMirror`.
     */
    override fun createMirror(): IMirror {
        return  VideoMirror(videoClip)
    }
}
