/*
 * Wraps one image clip on a track as an editable element. Construction calls
 * MeisheEngineHelp.clearImgDefaultAnim on the clip, reads the source size, builds a time axis,
 * appends a clip transform fx and creates a motion over it. The motion drives a single fx, picked
 * in this order: track fx, then background fx, then clip transform fx. resetMotionObj rebuilds the
 * motion and carries keyframes over whenever that pick changes. With canvas support on, a custom
 * canvas fx draws the GIF source each frame through a chain of BaseCanvasAnim hosts, and a track
 * transform fx follows the axis in/out points.
 */
package com.brareto.ms_compose.impl.ele

import android.graphics.Canvas
import com.meicam.sdk.NvsFx
import com.meicam.sdk.NvsTrackVideoFx
import com.meicam.sdk.NvsVideoClip
import com.meicam.sdk.NvsVideoFx
import com.meicam.sdk.NvsVideoTrack
import com.brareto.ms_compose.bean.EleMotionData
import com.brareto.ms_compose.bean.ElementType
import com.brareto.ms_compose.bean.IdInfo
import com.brareto.ms_compose.bean.KeyMotionData
import com.brareto.ms_compose.impl.MeiSheComposeImpl
import com.brareto.ms_compose.impl.axis.VideoAxis
import com.brareto.ms_compose.impl.base.VideoBgFx
import com.brareto.ms_compose.impl.canvas.BaseCanvasAnim
import com.brareto.ms_compose.impl.canvas.CopyFrameRender
import com.brareto.ms_compose.impl.canvas.CustomCanvasFx
import com.brareto.ms_compose.impl.canvas.FrameProgressContainer
import com.brareto.ms_compose.impl.group.VideoLineImpl
import com.brareto.ms_compose.impl.manager.gif.IGifTransToBmp
import com.brareto.ms_compose.impl.motion.LayerMotionImpl
import com.brareto.ms_compose.impl.motion.VideoClipMotion
import com.brareto.ms_compose.intef.base.IFrameProgressListener
import com.brareto.ms_compose.intef.base.ITransition
import com.brareto.ms_compose.intef.base.IVideoBgSetting
import com.brareto.ms_compose.intef.ele.IImageElement
import com.brareto.ms_compose.intef.motion.IMotionOperator
import com.brareto.ms_compose.intef.motion.IVideoClipMotion
import com.brareto.ms_compose.util.MeisheEngineHelp
import com.brareto.ms_tl.bar.intef.IBarAxis

class MsImageEleImpl(
    val mEngine: MeiSheComposeImpl,    //引擎
    var videoClip: NvsVideoClip,       //剪辑
    val videoTrack: NvsVideoTrack,     //轨道
    var mSourcePath: String,           //母源
    var mEnableCanvas: Boolean, //是否支持自定义的renderer
    val groupAction: VideoLineImpl.IVideoItemAction?
) : IImageElement {

    /**
     * Assigned in resetInit; its change callback moves the track fx, which stays null until canvas
     * support is added.
     */
    private lateinit var axis: IBarAxis
    private lateinit var mMotion: IVideoClipMotion               //动画
    private lateinit var mClipTransformFx: NvsVideoFx            //动画承载对象
    /**
     * Null until getVideoBgSetting is first called.
     */
    private var mBgTransformFx: VideoBgFx? = null                 //背景元素
    private var mTransition: ITransition? = null

    private var mLayerExtraMotion: IMotionOperator? = null
    /**
     * Exists only while canvas support is on; delete removes it and sets it back to null.
     */
    private var mTrackTransformFx: NvsTrackVideoFx? = null
    //绘制的canvas
    private var mCanvasFx: CustomCanvasFx? = null
    /**
     * Newest drawer in the chain; each one added by addCanvasAnim takes the previous value as its
     * host.
     */
    private var mDrawHost: BaseCanvasAnim? = null

    private var mProgressContainer: FrameProgressContainer? = null   //进度返回
    private var mCopyRenderFx: CopyFrameRender? = null         //复制帧

    private var videoWidth: Int = 1
    private var videoHeight: Int = 1

    /**
     * The id points back to this element and is handed to every motion built here.
     */
    private var id = IdInfo().apply { image = this@MsImageEleImpl }

    init {
        resetInit()
    }

    private fun resetInit() {
        //第一步：默认无动画
        MeisheEngineHelp.clearImgDefaultAnim(videoClip)
        val size = MeisheEngineHelp.getMediaSize(false, mSourcePath)
        videoWidth = size.x
        videoHeight = size.y
        //第二步：增加时间轴
        axis = VideoAxis(videoClip, videoTrack) {
            // Axis times are in milliseconds and the fx points are multiplied by 1000, so an in
            // point of 2500 ms is passed as 2500000.
            mTrackTransformFx?.changeInPoint(axis.getInPointMills() * 1000)
            mTrackTransformFx?.changeOutPoint(axis.getOutPointMills() * 1000)
        }
        //第三步：增加transform
        mClipTransformFx = videoClip.appendBuiltinFx("Transform 2D")
        //第四步：创建动画。动画有可能bg有可能是Transform fx
        mMotion = VideoClipMotion(
            mEngine,
            videoWidth,
            videoHeight,
            mutableListOf(mBgTransformFx?.getBgFx() ?: mClipTransformFx),
            id
        )
        //第六步：Transition动画。skip
        mTransition = null
        //第七步：Customer 扩展clip属性
        if (mEnableCanvas) {
            innerAddCanvasFx()
        }
    }

    /**
     * Installs the base GIF drawer as the canvas fx, adds a track transform fx spanning the axis,
     * then moves the motion onto that track fx.
     */
    private fun innerAddCanvasFx() {
        val draw: BaseCanvasAnim = object : BaseCanvasAnim() {
            var mGifToBitamp: IGifTransToBmp? = null
            override fun onDraw(canvas: Canvas, timeMills: Long) {
                super.onDraw(canvas, timeMills)
                // The source is fetched lazily on the first draw; if the manager returns null, the
                // fetch is tried again on every frame.
                if(mGifToBitamp == null){
                    mGifToBitamp = mEngine.getGifSourceManager().getSource(mSourcePath)
                }
                mGifToBitamp?.drawToCanvas(canvas,timeMills)
            }

            // Releases the manager's entry for this path as well as the local reference.
            override fun release() {
                mEngine.getGifSourceManager().releaseSource(mSourcePath)
                mGifToBitamp?.release()
            }

            override fun setAlpha(alpha: Float) {
                super.setAlpha(alpha)
                mGifToBitamp?.setAlpha(alpha)
            }
        }
        mDrawHost = draw
        mCanvasFx = CustomCanvasFx(draw).apply {
            videoClip.appendCustomFx(this)
        }
        //第五步：创建trackfx
        mTrackTransformFx = videoTrack.addBuiltinTrackVideoFx(
            axis.getInPointMills() * 1000, axis.getOutPointMills() * 1000,
            "Transform 2D"
        )
        //重新计算动画对应对象
        resetMotionObj()
    }

    /**
     * Takes a snapshot of the current keyframes and loads empty data into the old motion before
     * dropping it. It then rebuilds the motion on the highest-priority fx and reloads the
     * snapshot.
     */
    private fun resetMotionObj() {
        val oldData = getMotionOperator().getMotionData()
        //清除所有动画。在最后设置进去
        mMotion.loadMotionData(EleMotionData(KeyMotionData(0L)))
        //创建动画。动画有可能bg有可能是trackfx
        val handler: NvsFx =
            mTrackTransformFx ?: mBgTransformFx?.getBgFx() ?: mClipTransformFx
        mMotion = VideoClipMotion(mEngine, videoWidth, videoHeight, mutableListOf(handler), id)
        mMotion.loadMotionData(oldData)
    }

    override fun getParentUniqId(): IdInfo? {
        return super<IImageElement>.getParentUniqId()
    }

    override fun getUniqId(): IdInfo {
        return id
    }

    /**
     * Reads the path from the clip, not from mSourcePath.
     */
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

    override fun getSpeed(): Float {
        return videoClip.speed.toFloat()
    }

    /**
     * Returns true only when the speed actually changes; asking for 1.0 on a clip already at 1.0
     * returns false and leaves the clip untouched.
     */
    override fun setSpeed(speed: Float): Boolean {
        if (videoClip.speed != speed.toDouble()) {
            videoClip.changeSpeed(speed.toDouble(), true)
            return true
        }
        return false
    }

    override fun getAlpha(): Float {
        return videoClip.opacity
    }

    /**
     * The alpha also goes to the newest canvas drawer, so GIF frames fade together with the clip
     * opacity.
     */
    override fun setAlpha(alpha: Float) {
        (mCanvasFx?.getDrawCanvas() as? BaseCanvasAnim)?.setAlpha(alpha)
        videoClip.opacity = alpha
    }

    /**
     * Created once; its callback calls resetMotionObj so that, without a track fx, the motion
     * moves onto the background fx.
     */
    override fun getVideoBgSetting(): IVideoBgSetting {
        return mBgTransformFx ?: VideoBgFx(videoClip){
            resetMotionObj()
        }.apply { mBgTransformFx = this }
    }

    /**
     * Runs innerAddCanvasFx at most once, since the flag stops a second track fx from being added.
     */
    override fun setEnableSupportCanvas() {
        if (!mEnableCanvas) {
            mEnableCanvas = true
            innerAddCanvasFx()
        }
    }

    /**
     * The new drawer gets the element size and the axis window; for in 1000 and out 4000 its total
     * show time is 3000 ms. If canvas support is off, mCanvasFx is null and the drawer is only
     * stored.
     */
    override fun addCanvasAnim(draw: BaseCanvasAnim) {
        draw.setMHost(mDrawHost)
        draw.setMEleWidth(getWidth())
        draw.setMEleHeight(getHeight())
        draw.setMInPointMills(axis.getInPointMills())
        draw.setMOutPointMills(axis.getOutPointMills())
        draw.setMTotalShowMills(draw.mOutPointMills - draw.mInPointMills)
        mDrawHost = draw
        mCanvasFx?.setDrawCanvas(draw)
    }

    override fun addExtraMotion(): IMotionOperator {
        // Each call wraps the previous layer, and the first call wraps mMotion, so repeated calls
        // stack layers.
        return (mLayerExtraMotion?.run { LayerMotionImpl(this) } ?: LayerMotionImpl(mMotion)).apply {
            mLayerExtraMotion = this
        }
    }

    override fun addFrameProgressListener(listener: IFrameProgressListener) {
        // The container is built once. It becomes the canvas fx progress callback, or, without a
        // canvas fx, a CopyFrameRender built on it is appended to the clip.
        mProgressContainer = (mProgressContainer ?: FrameProgressContainer(this).apply {
            mCanvasFx?.run {
                setMFrameProgressCallback(this@apply)
            } ?: kotlin.run {
                if (mCopyRenderFx == null) {
                    videoClip.appendCustomFx(CopyFrameRender(this))
                }
            }
        }).apply {
            addListener(listener)
        }
    }

    override fun isMirror(): Boolean {
        return mMotion.isMirror()
    }

    override fun mirror() {
        mMotion.setMirror(!mMotion.isMirror())
    }

    override fun delete(keepSpace: Boolean) {
        // Removes the clip by its current index and its track fx, then tells the group.
        videoTrack.removeClip(getIndex(), keepSpace)
        // The track fx lives on the track, not on the clip, so removing the clip leaves it behind;
        // clearing the field makes later axis callbacks do nothing.
        mTrackTransformFx?.let { videoTrack.removeTrackVideoFx(it) }
        mTrackTransformFx = null
        groupAction?.onDelete(this)
    }

    override fun getMotionOperator(): IVideoClipMotion {
        return mMotion
    }

    override fun onTimelineChanged() {

    }
}
