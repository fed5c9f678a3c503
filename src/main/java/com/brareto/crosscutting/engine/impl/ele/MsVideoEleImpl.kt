/*
 * Wraps one clip on a video track as an editable timeline element, exposing its size, timing,
 * speed, volume, mirror, keyframe motion and background settings. The constructor reads the clip's
 * media size, attaches a 2D transform effect and builds a motion controller that drives either
 * that transform or the background effect's own one, if a background has been set up. Splitting,
 * replacing and deleting edit the track directly and report back to the optional group callback.
 * State is carried between clips by snapshotting elementData and replaying it through
 * loadElementData.
 */
package com.brareto.crosscutting.engine.impl.ele

import com.meicam.sdk.NvsTrackVideoFx
import com.meicam.sdk.NvsVideoClip
import com.meicam.sdk.NvsVideoFx
import com.meicam.sdk.NvsVideoTrack
import com.brareto.crosscutting.bean.IdInfo
import com.brareto.crosscutting.engine.bean.ElementType
import com.brareto.crosscutting.engine.bean.KeyMoveData
import com.brareto.crosscutting.engine.bean.VideoItemData
import com.brareto.crosscutting.engine.impl.EngineHelp
import com.brareto.crosscutting.engine.impl.base.EmptyBarAxis
import com.brareto.crosscutting.engine.impl.base.ProxyAlixs
import com.brareto.crosscutting.engine.impl.base.VideoBgFx
import com.brareto.crosscutting.engine.impl.base.VideoElementAxis
import com.brareto.crosscutting.engine.impl.group.VideoLineImpl
import com.brareto.crosscutting.engine.impl.motion.VideoClipMotion
import com.brareto.crosscutting.engine.intef.IEngine
import com.brareto.crosscutting.engine.intef.base.IVideoBgSetting
import com.brareto.crosscutting.engine.intef.element.IVideoElement
import com.brareto.crosscutting.engine.intef.motion.IVideoClipMotion
import com.brareto.crosscutting.utils.MediaUtils
import com.brareto.ms_tl.bar.data.AxisData
import com.brareto.ms_tl.bar.intef.IBarAxis
import com.brareto.ms_tl.bar.intef.getAxisData
import com.brareto.utils_standard.util.IDGenerator
import com.brareto.utils_standard.util.ToastUtils

/**
 * 视频轨道上的单个视频片段元素，封装对应的 NvsVideoClip
 */
class MsVideoEleImpl(val mEngine: IEngine,
                     var videoClip: NvsVideoClip,
                     val videoTrack: NvsVideoTrack,
                     val groupAction: VideoLineImpl.IVideoItemAction?) : IVideoElement {

    /**
     * A fresh id per instance, linked back to this element in init so the id can resolve to its
     * element.
     */
    private var id: IdInfo = IdInfo(IDGenerator.createID())
    private var axis = ProxyAlixs(EmptyBarAxis())
    /**
     * Type 0 is treated as video; resetInit recomputes this whenever the clip is replaced.
     */
    private var mIsVideo = videoClip.videoType == 0
    private var videoWidth: Int = 1
    private var videoHeight: Int = 1
    private lateinit var mClipTransformFx: NvsVideoFx
    private var mTrackTransformFx: NvsTrackVideoFx? = null
    private var mBgTransformFx: VideoBgFx? = null

    private lateinit var mMotion: IVideoClipMotion

    /**
     * One shared instance: elementData refreshes and returns this same object, so an earlier
     * result changes on the next read.
     */
    private val mData = VideoItemData(sourcePath, AxisData())

    init {
        id.video = this
        resetInit()
    }

    /**
     * Order matters: the transform effect must exist before the motion controller is built on it.
     */
    private fun resetInit() {
        val size = MediaUtils.getMediaSize(videoClip.videoType == 0, videoClip.filePath)
        videoWidth = size.x
        videoHeight = size.y
        this.mIsVideo = videoClip.videoType == 0
        axis.host = VideoElementAxis(videoClip, videoTrack)
        mClipTransformFx = videoClip.appendBuiltinFx("Transform 2D")
        mMotion = VideoClipMotion(mEngine, videoClip, mBgTransformFx?.getBgFx() ?: mClipTransformFx, id);
    }

    /**
     * Rebuilds the motion controller onto whichever transform effect is current. The old
     * controller is first loaded with empty key data to clear its keyframes, then the saved data
     * is replayed on the new one.
     */
    private fun resetMotionObj() {
        val data = motionOperator.motionData
        mMotion.loadMotionData(KeyMoveData(0L))
        mMotion = VideoClipMotion(mEngine, videoClip, mBgTransformFx?.getBgFx() ?: mClipTransformFx, id);
        mMotion.loadMotionData(data)
    }

    override val uniqId: IdInfo get() = id

    override val isVideo: Boolean get() = mIsVideo

    override val sourcePath: String get() = videoClip.filePath

    override val width: Int get() = videoWidth

    override val height: Int get() = videoHeight

    override val index: Int get() = videoClip.index

    override val timeAxis: IBarAxis get() = axis

    override val elementType: ElementType get() = ElementType.VIDEO

    override val elementData: VideoItemData get() {
        mData.axis = axis.getAxisData()
        mData.isMirror = motionOperator.isMirror
        mData.filePath = sourcePath
        mData.speed = speed
        mData.volume = volume
        mData.motionData = motionOperator.motionData
        mData.bgSet = mBgTransformFx?.data
        mData.clipIndex = index
        return mData
    }

    /**
     * Only srtConent is stored locally; the other fields are pushed onto the clip through the
     * setters and operators.
     */
    override fun loadElementData(data: VideoItemData) {
        motionOperator.isMirror = data.isMirror
        volume = data.volume
        setSpeed(data.speed)
        data.bgSet?.let {
            videoBgSetting.loadData(it)
        }
        data.motionData?.let {
            motionOperator.loadMotionData(it)
        }
        mData.srtConent = data.srtConent

    }

    override fun setSoftWareDecoding() = videoClip.setSoftWareDecoding(true)

    /**
     * The split point is a trim time in ms. When it is null, it is derived from the playhead,
     * which must sit more than 100 ms inside the clip's in and out points.
     */
    override fun spilt(spliteTrimInMs: Long?): IVideoElement? {
        val oldTrimIn = timeAxis.getTrimInMills()
        val oldTrimOut = timeAxis.getTrimOutMills()
        var spliteTrimIn = spliteTrimInMs

        if (spliteTrimInMs == null) {
            val curTime = mEngine.curTimeMills
            //指示器需落在片段内，且距两端超过 100ms
            if (curTime <= (timeAxis.getInPointMills() + 100)
                    || curTime >= (timeAxis.getOutPointMills() - 100)) {
                ToastUtils.showLong("分割失败，请将时间轴移动到合适的位置")
                return null
            }
            // Timeline offset is scaled by speed into source time, e.g. in point 2000, playhead
            // 3000, speed 2, trim-in 500 gives 500 + 1000×2 = 2500.
            spliteTrimIn = ((curTime - timeAxis.getInPointMills()) * speed).toLong() + oldTrimIn
        } else {
            // An explicit point must lie strictly between the current trim-in and trim-out.
            if (spliteTrimInMs <= oldTrimIn || spliteTrimInMs >= oldTrimOut) {
                ToastUtils.showLong("分割失败")
                return null
            }
        }

        // Snapshotted before trimming so the new half inherits mirror, speed, volume, background
        // and motion.
        val oldData = elementData
        //执行分离
        val spliteClip = videoTrack.insertClip(videoClip.filePath,
                spliteTrimIn!! * 1000,
                oldTrimOut * 1000,
                videoClip.index + 1) ?: kotlin.run {
            ToastUtils.showShort("分割失败")
            return null
        }

        spliteClip.let {

            val spliteEle = MsVideoEleImpl(mEngine, it, videoTrack, groupAction)
            EngineHelp.clearImgDefaultAnim(it)
            // Shortens this clip to end where the inserted second half begins; times are
            // multiplied by 1000 because the SDK works in microseconds.
            videoClip.changeTrimOutPoint(spliteTrimIn * 1000, true)
            spliteEle.loadElementData(oldData)
            groupAction?.onSpliteAdd(spliteEle)
            return spliteEle
        }
    }

    /**
     * The new clip goes in at the old index, pushing the old one one slot on; it is then removed
     * by its updated index.
     */
    override fun replaceVideo(sourcePath: String, trimInMs: Long, trimOutMs: Long) {
        val oClip = videoClip
        //在原片段位置插入新片段
        videoTrack.insertClip(sourcePath,
                trimInMs * 1000,
                trimOutMs * 1000,
                videoClip.index)?.let {
            //清理图片默认动画
            EngineHelp.clearImgDefaultAnim(it)
            videoClip = it
            videoTrack.removeClip(oClip.index, false)
            // Motion and mirror are saved before resetInit replaces mMotion.
            val oldMotionData = mMotion.motionData
            val oldMirror = mMotion.isMirror
            resetInit()
            val data = mBgTransformFx?.data
            // Clearing the field makes videoBgSetting build a fresh background effect on the new
            // clip, which then receives the saved settings.
            if (data != null) {
                mBgTransformFx = null
                videoBgSetting.loadData(data)
            }
            mMotion.isMirror = oldMirror
            mMotion.loadMotionData(oldMotionData)
        }
    }

    override fun changeClipIndex(newIndex: Int) {
        videoTrack.moveClip(videoClip.index, newIndex)
    }

    /**
     * Created on first access; its callback rebuilds the motion controller.
     */
    override val videoBgSetting: IVideoBgSetting get() {
        return mBgTransformFx ?: kotlin.run {
            mBgTransformFx = VideoBgFx(videoClip) {
                resetMotionObj()
            }
            mBgTransformFx!!
        }
    }

    override val motionOperator: IVideoClipMotion get() = mMotion

    override fun delete(keepSpace: Boolean) {
        videoTrack.removeClip(index, keepSpace)
        groupAction?.onDelete(this)
    }

    override val speed: Float get() = videoClip.speed.toFloat()

    /**
     * Returns true only when the speed actually changed.
     */
    override fun setSpeed(speed: Float): Boolean {
        if (videoClip.speed != speed.toDouble()) {
            videoClip.changeSpeed(speed.toDouble(), true)
            return true;
        }
        return false
    }

    /**
     * Reads the left channel only; the setter writes the same gain to both channels.
     */
    override var volume: Float get() = videoClip.volumeGain.leftVolume

    set(volume) {
        videoClip.setVolumeGain(volume, volume)
    }

    override val isMirror: Boolean get() = mMotion.isMirror

    override fun mirror() {
        mMotion.isMirror = !mMotion.isMirror
    }

}
