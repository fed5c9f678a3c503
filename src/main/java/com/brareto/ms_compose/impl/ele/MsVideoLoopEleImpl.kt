/*
 * Loops one video or image on an NvsVideoTrack so that it fills a time range, and treats the first
 * clip and its appended copies as one element. Construction reads the media size and resolves the
 * range, where an out point of 0 means the timeline's duration. It then calls resetInit, which the
 * axis callback can also call; resetInit rebuilds the copies and rebinds any cached operators to
 * the current clip list. Setters apply to every entry in mRepeateClipList and record their values
 * in mData, which getElementData and loadElementData carry out and back in. Setting a mask or
 * crop, or a frame-out listener, adds a track-wide Transform 2D fx, and motion then drives that fx
 * instead of the per-clip ones.
 */
package com.brareto.ms_compose.impl.ele

import android.graphics.RectF
import com.meicam.sdk.NvsFx
import com.meicam.sdk.NvsTrackVideoFx
import com.meicam.sdk.NvsVideoClip
import com.meicam.sdk.NvsVideoFx
import com.meicam.sdk.NvsVideoTrack
import com.brareto.ms_compose.bean.EleMotionData
import com.brareto.ms_compose.bean.ElementType
import com.brareto.ms_compose.bean.IdInfo
import com.brareto.ms_compose.bean.KeyMotionData
import com.brareto.ms_compose.bean.VideoRepeateData
import com.brareto.ms_compose.impl.axis.EmptyLimitAxis
import com.brareto.ms_compose.impl.axis.VideoAxis
import com.brareto.ms_compose.impl.base.BlurClipImpl
import com.brareto.ms_compose.impl.base.CropOperator
import com.brareto.ms_compose.impl.base.KeyColorImpl
import com.brareto.ms_compose.impl.base.VideoArrayBgFx
import com.brareto.ms_compose.impl.canvas.CopyFrameRender
import com.brareto.ms_compose.impl.canvas.FrameDataFx
import com.brareto.ms_compose.impl.canvas.FrameProgressContainer
import com.brareto.ms_compose.impl.motion.LayerMotionImpl
import com.brareto.ms_compose.impl.motion.VideoClipMotion
import com.brareto.ms_compose.intef.IMeiSheCompose
import com.brareto.ms_compose.intef.base.IBlurAction
import com.brareto.ms_compose.intef.base.IFrameOutListener
import com.brareto.ms_compose.intef.base.IFrameProgressListener
import com.brareto.ms_compose.intef.base.IKeyColorOperator
import com.brareto.ms_compose.intef.base.IVideoBgSetting
import com.brareto.ms_compose.intef.ele.IVideoRepeateElement
import com.brareto.ms_compose.intef.motion.IMotionOperator
import com.brareto.ms_compose.intef.motion.IVideoClipMotion
import com.brareto.ms_compose.util.MeisheEngineHelp
import com.brareto.ms_tl.bar.data.AxisData
import com.brareto.ms_tl.bar.data.getTotalShowMs
import com.brareto.ms_tl.bar.intef.IBarAxis
import com.brareto.ms_tl.bar.intef.getAxisData
import com.brareto.utils_standard.util.FileUtils

class MsVideoLoopEleImpl(
    val mEngine:IMeiSheCompose,
    var mFirstVideoClip: NvsVideoClip,
    val videoTrack: NvsVideoTrack,
    filePath: String,
    showTimeRangeData: AxisData,
    repeateAll: Boolean = true,
    val deleteCallBack: ((IVideoRepeateElement) -> Unit)? = null,
) : IVideoRepeateElement {
    /**
     * First entry is always mFirstVideoClip, followed by the appended copies in track order, each
     * paired with the fx and operators attached to that clip.
     */
    private val mRepeateClipList = mutableListOf<ClipTempInfo>()
    /**
     * Back-reference handed to every VideoClipMotion built here.
     */
    private var id: IdInfo = IdInfo().apply {
        videoRepate = this@MsVideoLoopEleImpl
    }
    /**
     * A videoType of 0 counts as video; any other value makes isVideo false and is passed to the
     * size lookup.
     */
    private var mIsVideo: Boolean = mFirstVideoClip.videoType == 0
    private var mData = VideoRepeateData(filePath, showTimeRangeData, repeateAll)
    /**
     * Assigned at the end of the first resetInit; its isInitialized check is what tells a first
     * build from a rebuild.
     */
    private lateinit var mMotion: IVideoClipMotion
    private var mBlurAction: IBlurAction? = null
    private var mLayerExtraMotion: IMotionOperator? = null
    /**
     * Track-wide Transform 2D; while it is non-null, resetMotionObj drives it instead of the
     * per-clip fx.
     */
    private var mTrackTransformFx: NvsTrackVideoFx? = null
    private var mMaskMotion: VideoClipMotion? = null
    private var mKeyColorOperator: IKeyColorOperator? = null
    private var mProgressContainer: FrameProgressContainer? = null
    private var mFrameOutListener: IFrameOutListener? = null
    /**
     * The range the loop must fill, kept apart from mData.axis, which holds the source trim.
     */
    private val mAxisData = AxisData()
    private var mAxis: IBarAxis
    private var mBgFx: VideoArrayBgFx? = null
    /**
     * Stays 1 until init reads the media size, and serves as the divisor in setCropInfo.
     */
    private var videoWidth = 1
    private var videoHeight = 1

    init {
        val size = MeisheEngineHelp.getMediaSize(mIsVideo, mFirstVideoClip.filePath)
        videoWidth = size.x
        videoHeight = size.y

        mAxisData.inPointMs = showTimeRangeData.inPointMs
        if (showTimeRangeData.outPointMs == 0L) {
            mAxisData.outPointMs = mEngine.getDurationMills()
        } else {
            mAxisData.outPointMs = showTimeRangeData.outPointMs
        }
        // The lambda rebuilds the loop whenever the axis invokes it.
        mAxis = EmptyLimitAxis(mAxisData) {
            resetInit()
        }

        // First build: mMotion is not yet set, so this run ends by creating it.
        resetInit()
    }

    /**
     * Fills the range with copies of the source. Example: the source shows 4000 ms and the range
     * is 10000 ms; the loop appends one full copy (total 8000), then a copy trimmed to 2000 ms,
     * and stops at 12000.
     */
    private fun resetInit() {
        // The first clip stays on the track; only its copies are rebuilt.
        val oldFirst = mRepeateClipList.firstOrNull { it.clip == mFirstVideoClip }
        mRepeateClipList.filter { it.clip != mFirstVideoClip }.forEach {
            videoTrack.removeClip(it.clip.index, false)
        }
        mRepeateClipList.clear()

        // The first clip's visible length is the step added for each copy.
        val axis = VideoAxis(mFirstVideoClip, videoTrack)
        val videoAxisData = axis.getAxisData()
        var totalMs = videoAxisData.getTotalShowMs()
        val lastTotalMs: Long = mAxisData.getTotalShowMs()

        val clip0 = mFirstVideoClip
        // On a rebuild the kept fx is reused, so the first clip never gets a second Transform 2D.
        var fx = oldFirst?.moveVideoFx ?: clip0.appendBuiltinFx("Transform 2D")
        mRepeateClipList.add(oldFirst ?: ClipTempInfo(clip0, fx))

        while (totalMs < lastTotalMs) {
            val durationMs = lastTotalMs - totalMs
            // A remainder of 1 ms or less adds no clip, but the total still advances and ends the
            // loop.
            if (durationMs > 1) {
                var trimInMs = mData.axis.trimInMs
                var trimOutMs = mData.axis.trimOutMs
                // Only the last, partial copy is shortened: a 2000 ms remainder against a 4000 ms
                // source gives trimOut = trimIn + 2000.
                if (durationMs + 1 < videoAxisData.getTotalShowMs()) {
                    //剪一下长度
                    trimOutMs = trimInMs + durationMs
                }
                // Trim values are milliseconds and are multiplied by 1000 for the track; a trimOut
                // of 0 appends the whole file.
                val clip = if (trimOutMs > 0) {
                    videoTrack.appendClip(mData.filePath, trimInMs * 1000L, trimOutMs * 1000L)
                } else {
                    videoTrack.appendClip(mData.filePath)
                }
                fx = clip.appendBuiltinFx("Transform 2D")
                val clipInfo = ClipTempInfo(clip, fx)
                // A new copy gets the mask, crop and frame fx that the kept first clip carries.
                if (oldFirst?.alphaFx != null) {
                    clipInfo.alphaFx = clip.appendBuiltinFx("Set Alpha").apply { setStringVal("Alpha File", mData.maskVideoPath) }
                }
                oldFirst?.cropOperator?.mCropArea?.let {
                    clipInfo.cropOperator = CropOperator(clip).apply { setCropInfo(it, videoWidth, videoHeight) }
                }
                if (oldFirst?.mCustFrameDataFx != null) {
                    clipInfo.mCustFrameDataFx = FrameDataFx(mFrameOutListener).also { clip.appendCustomFx(it) }
                }
                // Frame progress reaches a copy through its FrameDataFx when it has one, otherwise
                // through a CopyFrameRender.
                mProgressContainer?.let {
                    if (clipInfo.mCustFrameDataFx != null) {
                        clipInfo.mCustFrameDataFx?.setMFrameProgressCallback(it)
                    } else {
                        clip.appendCustomFx(CopyFrameRender(it))
                    }
                }
                mRepeateClipList.add(clipInfo)
            }
            // Advances by the full source length even after a shortened copy, so the loop always
            // exits.
            totalMs += videoAxisData.getTotalShowMs()
        }

        if (::mMotion.isInitialized) {
            // On a rebuild the operators bound to the old clips are made again on the current ones
            // with the same settings. The old keyer fx is removed and the old blur set to 0 first,
            // so the kept first clip is not keyed or blurred twice.
            mBgFx?.let {
                mBgFx = null
                getVideoBgSetting().loadData(it.getData())
            }
            mKeyColorOperator?.let {
                val keyColor = it.getKeyColor()
                it.setKeyColor(null)
                mKeyColorOperator = null
                getKeyColorOperator().setKeyColor(keyColor)
            }
            mBlurAction?.let {
                val radius = it.getBlurRadius()
                it.setBlurRadius(0f)
                mBlurAction = null
                getBlurOperator().setBlurRadius(radius)
                getBlurOperator().setBlurFeather(it.getBlurFeather())
            }
            // The track transform is stretched over the rebuilt track, and the motion moves to the
            // current fx with its data, as it does when a mask or crop is set.
            mTrackTransformFx?.changeOutPoint(videoTrack.duration)
            resetMotionObj()
            mMaskMotion?.let {
                mMaskMotion = VideoClipMotion(
                    mEngine, videoWidth, videoHeight, mRepeateClipList.map { clipInfo -> clipInfo.moveVideoFx }.toMutableList(), id
                )
                mMaskMotion?.loadMotionData(it.getMotionData())
            }
            return
        }
        // First build: motion acts on each clip's own Transform 2D.
        mMotion = VideoClipMotion(
            mEngine,
            videoWidth,
            videoHeight, mRepeateClipList.map { it.moveVideoFx }.toMutableList(),
            id
        )
    }


    override fun getUniqId(): IdInfo = id
    override fun isVideo(): Boolean = mIsVideo
    override fun getSourcePath(): String = mFirstVideoClip.filePath
    override fun getWidth(): Int = videoWidth

    override fun getHeight(): Int = videoHeight
    /**
     * The element's time axis, built over mAxisData.
     */
    override fun getTimeAxis(): IBarAxis = mAxis
    override fun getElementType(): ElementType = ElementType.VIDEO_REPEATE
    /**
     * Copies mirror, motion, background and key color from the live operators before returning the
     * same mData object; volume, speed, alpha, mask and crop are already stored there by their
     * setters.
     */
    override fun getElementData(): VideoRepeateData {
            mData.isMirror = mMotion.isMirror()
            mData.motionData = mMotion.getMotionData()

            mData.bgSet = mBgFx?.getData()
            mData.colorCut = mKeyColorOperator?.getKeyColor()
            return mData
        }

    /**
     * Rebuilds only when the axis differs. The fields are copied into mData.axis in place; an out
     * point of 0 stays 0 in mData but resolves to the timeline duration in mAxisData.
     */
    override fun loadElementData(data: VideoRepeateData) {
        val oldAxisData = mData.axis
        if (!data.axis.isSameValue(oldAxisData)) {
            oldAxisData.trimInMs = data.axis.trimInMs
            oldAxisData.trimOutMs = data.axis.trimOutMs
            oldAxisData.inPointMs = data.axis.inPointMs
            oldAxisData.outPointMs = data.axis.outPointMs
            mAxisData.inPointMs = data.axis.inPointMs
            mAxisData.outPointMs = if (data.axis.outPointMs == 0L) mEngine.getDurationMills() else data.axis.outPointMs
            resetInit()
        }

        // Reads mMotion after any rebuild, so it reaches the current object; mirror is set before
        // the motion data is loaded.
        getMotionOperator().setMirror(data.isMirror)
        setVolume(data.volume)
        setSpeed(data.speed)
        setAlpha(data.alpha)
        data.motionData?.let {
            getMotionOperator().loadMotionData(it)
        }
        data.maskVideoPath?.let {
            setMaskVideoPath(it)
        }
        data.cropArea?.let {
            setCropInfo(it)
        }
        data.bgSet?.let {
            getVideoBgSetting().loadData(it)
        }
        data.colorCut?.let {
            getKeyColorOperator().setKeyColor(it)
        }
    }

    /**
     * Acts on the clips in the list at the time of the call.
     */
    override fun setSoftWareDecoding() {
        mRepeateClipList.forEach {
            it.clip.setSoftWareDecoding(true)
        }
    }

    /**
     * The new clip is inserted at the first clip's index, which pushes the old one back; the old
     * clip is then removed by its index. If the insert returns null, nothing changes.
     */
    override fun replaceVideo(sourcePath: String, trimInMs: Long, trimOutMs: Long) {
        val videoClip = videoTrack.insertClip(sourcePath, trimInMs * 1000, trimOutMs * 1000, mFirstVideoClip.index)
        if (videoClip != null) {
            MeisheEngineHelp.clearImgDefaultAnim(videoClip)
            mData.filePath = sourcePath
            mData.axis.trimInMs = trimInMs
            mData.axis.trimOutMs = trimOutMs

            val lastClip = mFirstVideoClip
            this.mFirstVideoClip = videoClip

            videoTrack.removeClip(lastClip.index, false)
            mRepeateClipList.removeAll { it.clip == lastClip }
            // With the cached operator dropped, resetInit does not carry the key color over to the
            // new clips.
            mKeyColorOperator = null
            resetInit()
        }
    }

    /**
     * Created on first use over the current clips. Its callback stores the background data and
     * rebuilds motion, because a background blur above 0 moves motion onto each clip's
     * propertyVideoFx.
     */
    override fun getVideoBgSetting(): IVideoBgSetting {
        return mBgFx ?: VideoArrayBgFx(mRepeateClipList.map { it.clip }) {
            mData.bgSet = mBgFx?.getData()
            resetMotionObj()
        }.also {
            mBgFx = it
        }
    }

    /**
     * Saves the motion data and mirror, resets the old motion to a plain KeyMotionData(0)
     * unmirrored so its fx keep no transform, then builds a new motion on the chosen fx and
     * restores both values.
     */
    private fun resetMotionObj() {
        val old = getMotionOperator().getMotionData()
        val mirror = mMotion.isMirror()
        mMotion.setMirror(false)
        mMotion.loadMotionData(
            EleMotionData(
                KeyMotionData(0)
            )
        )

        val fxList = mutableListOf<NvsFx>()
        if (mTrackTransformFx != null) {
            fxList.add(mTrackTransformFx!!)
        } else {
            // The check reads the stored mData.bgSet, which the background callback updates before
            // calling this.
            val useClipTransform = (mData.bgSet?.blurRadius ?: 0f) > 0
            for (clipInfo in mRepeateClipList) {
                if (useClipTransform) {
                    fxList.add(clipInfo.clip.propertyVideoFx)
                } else {
                    fxList.add(clipInfo.moveVideoFx)
                }
                // Any alpha fx is handed to the motion along with the transform fx.
                if (clipInfo.alphaFx != null) {
                    fxList.add(clipInfo.alphaFx!!)
                }
            }
        }

        mMotion = VideoClipMotion(
            mEngine,
            videoWidth,
            videoHeight,
            fxList,
            id
        )
        mMotion.loadMotionData(old)
        mMotion.setMirror(mirror)
    }


    override fun getMotionOperator(): IVideoClipMotion = mMotion

    /**
     * Each call wraps the previous extra layer, or mMotion at the base, building a chain; the
     * chain holds the mMotion present at that time.
     */
    override fun addExtraMotion(): IMotionOperator {
        var layerExtraMotion = mLayerExtraMotion
        if (layerExtraMotion != null) {
            mLayerExtraMotion = LayerMotionImpl(layerExtraMotion)
        } else {
            mLayerExtraMotion = LayerMotionImpl(mMotion)
        }
        return mLayerExtraMotion!!
    }

    /**
     * Removes every clip, the first one included, and the track transform, then notifies the
     * owner; keepSpace is passed through to removeClip.
     */
    override fun delete(keepSpace: Boolean) {
        mRepeateClipList.forEach {
            videoTrack.removeClip(it.clip.index, keepSpace)
        }
        mTrackTransformFx?.let { videoTrack.removeTrackVideoFx(it) }
        mTrackTransformFx = null

        deleteCallBack?.invoke(this)
    }

    override fun getVolume(): Float = mData.volume
    /**
     * Applies the same gain to both channels of each clip.
     */
    override fun setVolume(value: Float) {
            mRepeateClipList.forEach {
                it.clip.setVolumeGain(value, value)
            }
            mData.volume = value
        }
    override fun getAlpha(): Float = mData.alpha
    override fun setAlpha(value: Float) {
            mRepeateClipList.forEach {
                it.clip.opacity = value
            }
            mData.alpha = value
        }

    override fun getSpeed(): Float = mData.speed

    /**
     * Compares against the first clip alone; returns true and changes every clip only when its
     * speed differs, yet mData.speed is updated in both cases.
     */
    override fun setSpeed(speed: Float): Boolean {
        mData.speed = speed
        if (mFirstVideoClip.speed != speed.toDouble()) {
            mRepeateClipList.forEach {
                it.clip.changeSpeed(speed.toDouble(), true)
            }
            return true
        }
        return false
    }

    override fun isMirror(): Boolean = mMotion.isMirror()

    /**
     * Toggles the mirror and stores the new state.
     */
    override fun mirror() {
        mMotion.setMirror(!mMotion.isMirror())
        mData.isMirror = mMotion.isMirror()
    }


    /**
     * A new path to an existing file replaces each clip's alpha fx. The first time, it also adds
     * the track transform, rebuilds motion and creates a mask motion over the per-clip fx. Setting
     * the same path again changes nothing on the clips.
     */
    override fun setMaskVideoPath(maskVideoPath: String) {
        val maskFileExit = FileUtils.isFileExists(maskVideoPath)
        if (mData.maskVideoPath != maskVideoPath && maskFileExit) {
            mRepeateClipList.forEach {
                if (it.alphaFx != null) {
                    it.clip.removeFx(it.alphaFx!!.index)
                }

                val alphaFx: NvsVideoFx = it.clip.appendBuiltinFx("Set Alpha")
                alphaFx.setStringVal("Alpha File", maskVideoPath)
                it.alphaFx = alphaFx
            }
            if (mTrackTransformFx == null) {
                appendTrackMoveFx()
                resetMotionObj()
                mMaskMotion = VideoClipMotion(
                    mEngine, videoWidth, videoHeight, mRepeateClipList.map { it.moveVideoFx }.toMutableList(), id
                )
            }
        }

        // A missing file, including an empty path, clears the mask; motion is rebuilt only if an
        // alpha fx or the track transform was actually removed.
        if (!maskFileExit) {
            // Captured before the field is cleared, so the motion rebuild below still knows the fx
            // was there.
            val trackFxRemoved = mTrackTransformFx != null
            if (mTrackTransformFx != null) {
                videoTrack.removeTrackVideoFx(mTrackTransformFx)
            }
            mTrackTransformFx = null

            var removeAlpha = false
            mRepeateClipList.forEach {
                if (it.alphaFx != null) {
                    it.clip.removeFx(it.alphaFx!!.index)
                    removeAlpha = true
                }
                it.alphaFx = null
            }
            if (removeAlpha || trackFxRemoved) {
                resetMotionObj()
            }
        }

        // Stored even when the file is missing, so the data keeps the path that was given.
        mData.maskVideoPath = maskVideoPath
    }

    override fun getMaskMotion(): IVideoClipMotion? {
        return mMaskMotion
    }

    /**
     * Replaces any existing track transform with one spanning 0 to the current track duration;
     * resetInit later stretches it over a rebuilt track.
     */
    private fun appendTrackMoveFx() {
        if (mTrackTransformFx != null) {
            videoTrack.removeTrackVideoFx(mTrackTransformFx)
        }
        mTrackTransformFx = videoTrack.addBuiltinTrackVideoFx(0, videoTrack.duration, "Transform 2D")
    }


    /**
     * realArea is in pixels and takes priority over ratioArea; it becomes 0..1 ratios, so left 480
     * on a 1920-wide source gives 0.25. With both null, no crop is applied, the track transform is
     * still added and the stored crop becomes null.
     */
    override fun setCropInfo(ratioArea: RectF?, realArea: RectF?) {
        var needArea = ratioArea
        if (realArea != null) {
            needArea = RectF(
                realArea.left / videoWidth, realArea.top / videoHeight, realArea.right / videoWidth, realArea.bottom / videoHeight
            )
        }

        if (needArea != null) {
            mRepeateClipList.forEach {
                val operator = it.cropOperator ?: CropOperator(it.clip)
                operator.setCropInfo(needArea, videoWidth, videoHeight)
                it.cropOperator = operator
            }
        }
        if (mTrackTransformFx == null) {
            appendTrackMoveFx()
            resetMotionObj()
            mMaskMotion = VideoClipMotion(
                mEngine, videoWidth, videoHeight, mRepeateClipList.map { it.moveVideoFx }.toMutableList(), id
            )
        }
        mData.cropArea = needArea
    }

    /**
     * Scales the stored ratios back to pixels, so 0.25 on a 1920-wide source gives 480.
     */
    override fun getCropRealArea(): RectF? {
        val cropArea = mData.cropArea
        return if (cropArea != null) {
            RectF(
                cropArea.left * videoWidth, cropArea.top * videoHeight, cropArea.right * videoWidth, cropArea.bottom * videoHeight
            )
        } else null
    }

    /**
     * Created on first use over the current clips and cached.
     */
    override fun getKeyColorOperator(): IKeyColorOperator {
        return mKeyColorOperator ?: KeyColorImpl(mRepeateClipList.map { it.clip }).also {
            mKeyColorOperator = it
        }
    }

    /**
     * The listener is kept so copies built later get a FrameDataFx bound to it; existing clips
     * either gain one or have the listener swapped.
     */
    override fun setFrameOutListener(listener: IFrameOutListener) {
        mFrameOutListener = listener
        mRepeateClipList.forEach {
            if (it.mCustFrameDataFx == null) {
                val frameDataFx = FrameDataFx(listener)
                it.mCustFrameDataFx = frameDataFx
                it.clip.appendCustomFx(frameDataFx)
            } else {
                it.mCustFrameDataFx?.setMFrameListener(listener)
            }
        }
        if (mTrackTransformFx == null) {
            appendTrackMoveFx()
            resetMotionObj()
        }
    }

    /**
     * Created on first use over the current clips and cached.
     */
    override fun getBlurOperator(): IBlurAction {
            mBlurAction?.let {
                return it
            }
            return BlurClipImpl(mRepeateClipList.map { it.clip }).also {
                mBlurAction = it
            }
        }

    /**
     * The container is built and wired to the clips once; later calls only add listeners to it.
     */
    override fun addFrameProgressListener(listener: IFrameProgressListener) {
        if (mProgressContainer == null) {
            mProgressContainer = FrameProgressContainer(this)
            mRepeateClipList.forEach {
                if (it.mCustFrameDataFx != null) {
                    it.mCustFrameDataFx?.setMFrameProgressCallback(mProgressContainer!!)
                } else {
                    if (it.mCopyRenderFx == null) {
                        val copyCaptureFrameDataFx = CopyFrameRender(mProgressContainer!!)
                        it.clip.appendCustomFx(copyCaptureFrameDataFx)
                    }
                }
            }
        }
        mProgressContainer?.addListener(listener)
    }

    override fun onTimelineChanged() {

    }

    /**
     * Per-clip record of the clip and the fx and operators added to it, so they can be found,
     * removed or copied onto new copies.
     */
    data class ClipTempInfo(
        val clip: NvsVideoClip,
        var moveVideoFx: NvsVideoFx,
        var alphaFx: NvsVideoFx? = null,
        var cropOperator: CropOperator? = null,
        var mCustFrameDataFx: FrameDataFx? = null,
        var mCopyRenderFx: CopyFrameRender? = null,
    )


}
