/*
 * Wraps one clip on a video track as an editable element, exposing its timing, speed, volume,
 * motion, transition, crop, mask, key color, blur and per-frame callbacks. Construction measures
 * the media, builds a time axis and a clip-level 2D transform, and binds a motion operator to
 * whichever transform fx is active. Mask, crop and frame-output features install a track-level
 * transform, and resetMotionObj then rebinds motion to it while keeping position, keyframes and
 * mirror. Per-clip operators are created lazily and cached, and replaceVideo swaps the clip and
 * calls resetInit to rebuild them. Split and delete report to groupAction.
 */
package com.brareto.ms_compose.impl.ele

import android.graphics.RectF

import com.meicam.sdk.NvsTrackVideoFx
import com.meicam.sdk.NvsVideoClip
import com.meicam.sdk.NvsVideoFx
import com.meicam.sdk.NvsVideoTrack
import com.brareto.ms_compose.bean.EleMotionData
import com.brareto.ms_compose.bean.ElementType
import com.brareto.ms_compose.bean.IdInfo
import com.brareto.ms_compose.bean.KeyMotionData
import com.brareto.ms_compose.bean.VideoItemData
import com.brareto.ms_compose.impl.axis.VideoAxis
import com.brareto.ms_compose.impl.base.BlurClipImpl
import com.brareto.ms_compose.impl.base.CropOperator
import com.brareto.ms_compose.impl.base.KeyColorImpl
import com.brareto.ms_compose.impl.base.VideoBgFx
import com.brareto.ms_compose.impl.base.VideoTransition
import com.brareto.ms_compose.impl.canvas.CopyFrameRender
import com.brareto.ms_compose.impl.canvas.FrameDataFx
import com.brareto.ms_compose.impl.canvas.FrameProgressContainer
import com.brareto.ms_compose.impl.group.VideoLineImpl
import com.brareto.ms_compose.impl.motion.LayerMotionImpl
import com.brareto.ms_compose.impl.motion.VideoClipMotion
import com.brareto.ms_compose.intef.IMeiSheCompose
import com.brareto.ms_compose.intef.base.IBlurAction
import com.brareto.ms_compose.intef.base.IFrameOutListener
import com.brareto.ms_compose.intef.base.IFrameProgressListener
import com.brareto.ms_compose.intef.base.IKeyColorOperator
import com.brareto.ms_compose.intef.base.ITransition
import com.brareto.ms_compose.intef.base.IVideoBgSetting
import com.brareto.ms_compose.intef.ele.IVideoElement
import com.brareto.ms_compose.intef.motion.IMotionOperator
import com.brareto.ms_compose.intef.motion.IVideoClipMotion
import com.brareto.ms_compose.util.MeisheEngineHelp
import com.brareto.ms_tl.bar.intef.IBarAxis
import com.brareto.ms_tl.bar.intef.getAxisData
import com.brareto.utils_standard.util.ToastUtils

/**
 * The clip is a var because replaceVideo swaps it for a newly inserted clip, while the track and
 * engine stay fixed for the element's life.
 */
class MsVideoEleImpl(
    val mEngine: IMeiSheCompose,
    var videoClip: NvsVideoClip,
    val videoTrack: NvsVideoTrack,
    val groupAction: VideoLineImpl.IVideoItemAction?
) : IVideoElement {
    override fun getParentUniqId(): IdInfo? {
        return super.getParentUniqId()
    }

    private lateinit var id: IdInfo
    private var mIsVideo = false
    private var videoWidth = 0//当前视频实际的宽
    private var videoHeight = 0//当前视频实际的高

    /**
     * The clip-level transform appended in resetInit. Motion drives it until a track transform
     * exists; after that it backs mMaskMotion instead.
     */
    private lateinit var mClipTransformFx: NvsVideoFx
    private var mBgTransformFx: VideoBgFx? = null
    /**
     * When non-null, this track-wide transform takes priority over the background and clip
     * transforms whenever motion is rebound.
     */
    private var mTrackTransformFx: NvsTrackVideoFx? = null
    private lateinit var axis: IBarAxis
    private lateinit var mMotion: IVideoClipMotion
    private var mTransition: ITransition? = null
    private var mCropSet: CropOperator? = null
    private var mAlphaFx: NvsVideoFx? = null
    private var mKeyColorOperator: IKeyColorOperator? = null
    private var mBlurAction: IBlurAction? = null
    private var mCustFrameDataFx: FrameDataFx? = null
    /**
     * Set only once a track transform is installed, so the mask's clip-level transform moves
     * independently of the element's main motion.
     */
    private var mMaskMotion: VideoClipMotion? = null
    private var mMaskFilePath: String? = null
    private var mLayerExtraMotion: IMotionOperator? = null
    private var mCopyRenderFx: CopyFrameRender? = null
    private var mProgressContainer: FrameProgressContainer? = null

    init {
        id = IdInfo().apply {
            this.video = this@MsVideoEleImpl
        }
        axis = VideoAxis(videoClip, videoTrack)
        // A videoType of 0 is treated as video; any other value counts as an image.
        mIsVideo = videoClip.videoType == 0
        // Placeholder size; resetInit immediately replaces it with the measured media size.
        videoWidth = 1
        videoHeight = 1
        resetInit()
    }

    /**
     * Called from init and replaceVideo. It rebuilds size, axis and transform for the current clip
     * and clears cached operators, so the lazy getters recreate them on the new clip.
     */
    private fun resetInit() {
        mIsVideo = videoClip.videoType == 0
        val wh = MeisheEngineHelp.getMediaSize(
            videoClip.videoType == 0,
            videoClip.filePath
        )
        videoWidth = wh.x
        videoHeight = wh.y

        axis = VideoAxis(videoClip, videoTrack)
        // Each call appends a fresh transform fx to the current clip, which is why this runs only
        // for a clip that has none yet.
        mClipTransformFx = videoClip.appendBuiltinFx("Transform 2D")
        mBgTransformFx = null
        mMotion = VideoClipMotion(
            mEngine,
            videoWidth,
            videoHeight,
            mutableListOf(mTrackTransformFx ?: mClipTransformFx),
            id
        )
        mTransition = null
        mKeyColorOperator = null
        mBlurAction = null
        mCropSet = null
        mAlphaFx = null
        mCustFrameDataFx = null
        // An existing progress container is reattached to the new clip through a copy-render fx,
        // so registered progress listeners keep receiving frames.
        mProgressContainer?.let {
            videoClip.appendCustomFx(CopyFrameRender(it))
        }
        // Recreates the transition eagerly for the current clip and track.
        getTransition()
    }

    /**
     * Moves the motion operator onto the active transform fx without losing its state. The old fx
     * is reset to neutral first, because otherwise its transform would stack with the new one.
     */
    private fun resetMotionObj() {
        val motionData = getMotionOperator().getMotionData()
        val mirror = mMotion.isMirror()
        mMotion.setMirror(false)
        //清空旧对象上的变换后再重新绑定
        mMotion.loadMotionData(EleMotionData(KeyMotionData(0L)))
        mMotion = VideoClipMotion(
            mEngine,
            videoWidth,
            videoHeight,
            mutableListOf(mTrackTransformFx ?: mBgTransformFx?.getBgFx() ?: mClipTransformFx),
            id
        )
        // Reapply the motion and mirror read before the rebind, so switching fx keeps the element's
        // position, scale, keyframes and mirror.
        mMotion.loadMotionData(motionData)
        mMotion.setMirror(mirror)
    }

    override fun getUniqId(): IdInfo {
        return id
    }

    override fun isVideo(): Boolean {
        return mIsVideo
    }

    override fun getSourcePath(): String {
        return videoClip.filePath
    }

    override fun getWidth(): Int {
        return videoWidth
    }

    override fun getHeight(): Int {
        return videoHeight
    }

    override fun getIndex(): Int {
        return videoClip.index
    }

    override fun getTimeAxis(): IBarAxis {
        return axis
    }

    override fun getElementType(): ElementType {
        return ElementType.VIDEO
    }

    /**
     * A snapshot of the element's settings. spilt copies it onto the new half, and callers can
     * persist it for loadElementData.
     */
    override fun getElementData(): VideoItemData {
        val videoItemData = VideoItemData(
            getSourcePath(),
            axis.getAxisData(),
            mTransition?.getTransitionData(),
            getMotionOperator().isMirror(),
            getSpeed(),
            getVolume(),
            getMotionOperator().getMotionData(),
            getIndex()
        )
        videoItemData.maskFilePath = mMaskFilePath
        videoItemData.cropArea = mCropSet?.mCropArea
        videoItemData.colorCut = mKeyColorOperator?.getKeyColor()
        return videoItemData
    }

    /**
     * Motion data is loaded before the crop. The crop switches to a track transform, and
     * resetMotionObj carries the loaded motion over to it. The mask path is not reapplied here.
     */
    override fun loadElementData(data: VideoItemData) {
        data.transitionData?.let {
            getTransition().loadTransitionData(it)
        }
        getMotionOperator().setMirror(data.isMirror)
        setVolume(data.volume)
        setSpeed(data.speed)
        data.motionData?.let {
            getMotionOperator().loadMotionData(it)
        }

        data.cropArea?.let {
            // The saved crop rectangle is passed as the ratio area.
            setCropInfo(it)
        }
        data.colorCut?.also {
            getKeyColorOperator().setKeyColor(it)
        }
    }

    override fun setSoftWareDecoding() {
        videoClip.setSoftWareDecoding(true)
    }

    /**
     * Times are in milliseconds and are multiplied by 1000 for the track calls. An explicit split
     * point must lie strictly inside the trimmed source range. Otherwise the playhead must be more
     * than 100 ms from either timeline edge.
     */
    override fun spilt(spliteTrimInMs: Long?): IVideoElement? {
        val inPoint = getTimeAxis().getTrimInMills() //获取当前原视频中开始截取的位置
        val outPoint = getTimeAxis().getTrimOutMills()//获取当前原视频中结束截取的位置
        val index = getIndex() + 1
        val splitTrimIn = if (spliteTrimInMs != null) {
            //传了分割点
            if (spliteTrimInMs <= inPoint || spliteTrimInMs >= outPoint) {
                ToastUtils.showLong("分割失败")
                return null
            }
            spliteTrimInMs
        } else {
            //未传分割点取当前时间轴的位置作为分割点
            val curTime = mEngine.getCurTimeMills()
            val inPTime = getTimeAxis().getInPointMills() + 100
            val outPTime = getTimeAxis().getOutPointMills() - 100
            if (curTime <= inPTime || curTime >= outPTime) {
                ToastUtils.showLong("分割失败，请将时间轴移动到合适的位置")
                return null
            }
            // The timeline offset is mapped to a source offset through the speed. For example,
            // with trim-in 2000, in-point 10000, playhead 13000 and speed 2, the result is 2000 +
            // 3000 × 2 = 8000 ms into the source.
            inPoint + ((curTime - getTimeAxis().getInPointMills()) * getSpeed()).toLong()
        }
        // Captured before trimming, so the new half inherits speed, volume, motion, mirror,
        // transition, crop and key color.
        val copyData = getElementData()

        //添加一个视频元素 以splitTrimIn为分割点 分割成两个片段
        //当前元素的outPoint改为spliteTrimInMs
        val addClip = videoTrack.insertClip(
            getSourcePath(), splitTrimIn * 1000, outPoint * 1000, index
        ) ?: run {
            ToastUtils.showShort("分割失败")
            return null
        }
        val newElement = MsVideoEleImpl(mEngine, addClip, videoTrack, groupAction)
        MeisheEngineHelp.clearImgDefaultAnim(addClip)
        // Shortens this clip to end at the split point, so the two halves together cover the
        // original range.
        videoClip.changeTrimOutPoint(splitTrimIn * 1000, true)
        newElement.loadElementData(copyData)
        groupAction?.onSpliteAdd(newElement)
        return newElement
    }

    override fun replaceVideo(sourcePath: String, trimInMs: Long, trimOutMs: Long) {
        val oldClip = videoClip
        // The replacement is inserted at the old clip's position. If the insert fails, the element
        // keeps its old clip unchanged.
        videoClip = videoTrack.insertClip(
            sourcePath,
            trimInMs * 1000,
            trimOutMs * 1000,
            videoClip.index
        ) ?: return
        MeisheEngineHelp.clearImgDefaultAnim(videoClip)
        // The old clip's index is read after the insert, so it reflects its shifted position.
        videoTrack.removeClip(oldClip.index, false)
        // The new clip has no fx yet, so the transform, motion and size are rebuilt. The cached
        // per-clip operators were bound to the old clip and are dropped.
        resetInit()
    }

    override fun changeClipIndex(newIndex: Int) {
        videoTrack.moveClip(videoClip.index, newIndex)
    }

    /**
     * Created once. Its callback rebinds motion whenever the background fx changes, since that fx
     * is used when no track transform exists.
     */
    override fun getVideoBgSetting(): IVideoBgSetting {
        if (mBgTransformFx == null) {
            mBgTransformFx = VideoBgFx(videoClip) {
                resetMotionObj()
            }
        }
        return mBgTransformFx!!
    }

    override fun getMotionOperator(): IVideoClipMotion {
        return mMotion//对外暴露为中间层的Motion
    }

    /**
     * Each call wraps the previous extra layer, building a chain whose base is mMotion, and
     * returns the newest layer.
     */
    override fun addExtraMotion(): IMotionOperator {
        mLayerExtraMotion = if (mLayerExtraMotion != null) {
            LayerMotionImpl(mLayerExtraMotion!!);
        } else LayerMotionImpl(mMotion)
        return mLayerExtraMotion!!
    }

    override fun delete(keepSpace: Boolean) {
        // The track transform is removed along with the clip, so no track-wide fx outlives the
        // element.
        videoTrack.removeClip(getIndex(), keepSpace)
        mTrackTransformFx?.let { videoTrack.removeTrackVideoFx(it) }
        mTrackTransformFx = null
        groupAction?.onDelete(this)
    }

    override fun getSpeed(): Float {
        return videoClip.speed.toFloat()
    }

    /**
     * Returns true only when the speed actually changed. The comparison is exact on the double
     * value.
     */
    override fun setSpeed(speed: Float): Boolean {
        if (videoClip.speed != speed.toDouble()) {
            videoClip.changeSpeed(speed.toDouble(), true)
            return true
        }
        return false
    }

    override fun getVolume(): Float {
        // Only the left gain is reported; setVolume always writes the same gain to both channels.
        return videoClip.volumeGain.leftVolume
    }

    override fun setVolume(volume: Float) {
        videoClip.setVolumeGain(volume, volume)
    }

    override fun setAlpha(alpha: Float) {
        videoClip.opacity = alpha;
    }

    override fun getAlpha(): Float {
        return videoClip.opacity
    }

    override fun onTimelineChanged() {
    }

    override fun getTransition(): ITransition {
        if (mTransition == null) {
            mTransition = VideoTransition(videoClip, videoTrack)
        }
        return mTransition!!
    }

    override fun isMirror(): Boolean {
        return mMotion.isMirror()
    }

    override fun mirror() {
        mMotion.setMirror(!mMotion.isMirror())
    }

    /**
     * 设置蒙版
     */
    override fun setMaskVideoPath(maskVideoPath: String) {
        // A previous alpha fx is removed by its index before the new one is appended, so only one
        // mask fx stays on the clip.
        mMaskFilePath = maskVideoPath
        if (mAlphaFx != null) {
            videoClip.removeFx(mAlphaFx!!.index)
        }
        val fx = videoClip.appendBuiltinFx("Set Alpha")
        fx.setStringVal("Alpha File", maskVideoPath)
        mAlphaFx = fx
        // Only on the first switch: a track transform takes over the main motion, and the clip
        // transform becomes the mask's own motion.
        if (mTrackTransformFx == null) {
            appendTrackMoveFx()
            resetMotionObj()
            mMaskMotion = VideoClipMotion(
                mEngine,
                videoWidth,
                videoHeight,
                mutableListOf(mClipTransformFx),
                id
            )
        }
    }

    /**
     * Any earlier track transform is removed first. The new one spans from 0 to the track duration
     * at the time of the call.
     */
    private fun appendTrackMoveFx() {
        mTrackTransformFx?.apply {
            videoTrack.removeTrackVideoFx(this)
        }
        mTrackTransformFx = videoTrack.addBuiltinTrackVideoFx(
            0, videoTrack.duration, "Transform 2D"
        )
    }

    override fun getMaskMotion(): IVideoClipMotion? {
        return mMaskMotion
    }

    /**
     * A pixel rectangle is turned into ratios of the media size; for example, a left of 192 on a
     * width of 1920 gives 0.1. When both rectangles are given, the pixel one is applied last.
     */
    override fun setCropInfo(ratioArea: RectF?, realArea: RectF?) {
        var cropMgr = mCropSet
        if (cropMgr == null) {
            cropMgr = CropOperator(videoClip)
        }
        ratioArea?.let {
            cropMgr.setCropInfo(ratioArea, videoWidth, videoHeight)
        }
        realArea?.let {
            val ratioArea2 = RectF(
                it.left / videoWidth,
                it.top / videoHeight,
                it.right / videoWidth,
                it.bottom / videoHeight
            )
            cropMgr.setCropInfo(ratioArea2, videoWidth, videoHeight)
        }
        mCropSet = cropMgr
        // Cropping moves the element to a track transform in the same way as masking.
        if (mTrackTransformFx == null) {
            appendTrackMoveFx()
            resetMotionObj()
            mMaskMotion = VideoClipMotion(
                mEngine,
                videoWidth,
                videoHeight,
                mutableListOf(mClipTransformFx),
                id
            )
        }
    }

    /**
     * The inverse of setCropInfo's conversion: a ratio of 0.1 on a width of 1920 gives 192 pixels.
     * Returns null when no crop has been set.
     */
    override fun getCropRealArea(): RectF? {
        mCropSet?.mCropArea?.let {
            return RectF(
                it.left * videoWidth,
                it.top * videoHeight,
                it.right * videoWidth,
                it.bottom * videoHeight
            )
        }
        return null
    }

    override fun getKeyColorOperator(): IKeyColorOperator {
        if (mKeyColorOperator == null) {
            mKeyColorOperator = KeyColorImpl(mutableListOf(videoClip))
        }
        return mKeyColorOperator!!
    }

    /**
     * The first call appends the frame-data fx; later calls only swap its listener. The element is
     * then moved onto a track transform.
     */
    override fun setFrameOutListener(listener: IFrameOutListener) {
        if (mCustFrameDataFx == null) {
            mCustFrameDataFx = FrameDataFx(listener)
            videoClip.appendCustomFx(mCustFrameDataFx)
        } else {
            mCustFrameDataFx!!.setMFrameListener(listener)
        }
        //切换为轨道上的transform
        if (mTrackTransformFx == null) {
            appendTrackMoveFx()
            resetMotionObj()
        }
    }

    override fun getBlurOperator(): IBlurAction {
        if (mBlurAction == null) {
            mBlurAction = BlurClipImpl(mutableListOf(videoClip))
        }
        return mBlurAction!!
    }

    /**
     * The container is created once. If a frame-data fx exists it feeds progress; otherwise a
     * copy-render fx is appended for that purpose.
     */
    override fun addFrameProgressListener(listener: IFrameProgressListener) {
        if (mProgressContainer == null) {
            mProgressContainer = FrameProgressContainer(this)
            if (mCustFrameDataFx != null) {
                mCustFrameDataFx!!.setMFrameProgressCallback(mProgressContainer!!)
            } else if (mCopyRenderFx == null) {
                videoClip.appendCustomFx(CopyFrameRender(mProgressContainer!!))
            }
        }
        // Listeners accumulate; each call adds one more to the shared container.
        mProgressContainer!!.addListener(listener)
    }

}
