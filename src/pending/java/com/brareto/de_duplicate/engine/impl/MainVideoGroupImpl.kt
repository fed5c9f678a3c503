package com.brareto.de_duplicate.engine.impl

import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsVideoClip
import com.meicam.sdk.NvsVideoTrack
import com.brareto.de_duplicate.engine.bean.LoopFrameExtractData
import com.brareto.de_duplicate.engine.bean.LoopMirrorData
import com.brareto.de_duplicate.engine.bean.LoopScaleData
import com.brareto.de_duplicate.engine.bean.VariableSpeedData
import com.brareto.de_duplicate.engine.impl.base.group.MirrorCaptionGroupImpl
import com.brareto.de_duplicate.engine.impl.base.mask.MaskGroupImpl
import com.brareto.de_duplicate.engine.impl.ele.LoopVariableSpeedImpl
import com.brareto.de_duplicate.engine.impl.ele.OverFrameExtracImpl
import com.brareto.de_duplicate.engine.impl.ele.OverMirrorImpl
import com.brareto.de_duplicate.engine.impl.ele.OverScaleImpl
import com.brareto.de_duplicate.engine.impl.ele.VideoEle
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.base.IMainVideoGroup
import com.brareto.de_duplicate.engine.intef.base.group.IMaskGroup
import com.brareto.de_duplicate.engine.intef.base.group.IMirrorCaptionGroup
import com.brareto.de_duplicate.engine.intef.ele.ILoopFrameExtract
import com.brareto.de_duplicate.engine.intef.ele.ILoopMirror
import com.brareto.de_duplicate.engine.intef.ele.ILoopScale
import com.brareto.de_duplicate.engine.intef.ele.ILoopVariableSpeed
import com.brareto.de_duplicate.engine.intef.ele.IMaskLayer
import com.brareto.de_duplicate.engine.intef.ele.IVideoElement
import com.brareto.utils_standard.util.ToastUtils

/**
 *  主视频轨道
 * **/
class MainVideoGroupImpl(
    val mTimeLine: NvsTimeline,
    val mEngine: IEngine,
    val videoTrack: NvsVideoTrack
) : IMainVideoGroup {

    /**
     * Order is insertion order, not track order: split halves are added at the end.
     */
    private val mEleList = mutableListOf<IVideoElement>()
    private var mOverScale: ILoopScale? = null
    private var mTrackMaskLayer: IMaskLayer? = null
    private var mOverFrameExtract: ILoopFrameExtract? = null
    private var mOverMirror: ILoopMirror? = null
    private var mLoopSpeed: ILoopVariableSpeed? = null
    private var mMirrorCaptionGrou: IMirrorCaptionGroup? = null
    private var mMaskGroup: IMaskGroup? = null

    private val MIN_DURATION = 100L// 分割时间轴最小时长

    private val mGroupAction = object : IMainVideoGroup.IMainGroupAction {
        override fun splite(element: IVideoElement, videoCLip: NvsVideoClip, spliteTrimInMs: Long?):IVideoElement? {
            val cInMills = element.timeAxis.trimInMills
            val cOutMills = element.timeAxis.trimOutMills
            var trimIn: Long
            if (spliteTrimInMs == null) {
                val curTimeMills = mEngine.curTimeMills
                val mrgestIn=element.timeAxis.inPointMills+MIN_DURATION
                val marJetOut=element.timeAxis.outPointMills-MIN_DURATION
                // The playhead must be more than MIN_DURATION inside both ends of the clip on the
                // timeline, so neither half is shorter than 100 ms there.
                if (curTimeMills <=mrgestIn || curTimeMills >=marJetOut) {
                    ToastUtils.showLong("分割失败，请将时间轴移动到合适的位置")
                    return null
                }
                //splite time to trim in
                val mInerClip = (curTimeMills - element.timeAxis.inPointMills) * element.speed
                trimIn = cInMills + mInerClip.toLong()
            } else {
                // A given split point must lie strictly inside the source trim range; either end
                // would leave an empty half.
                if (spliteTrimInMs <= cInMills || spliteTrimInMs >= cOutMills) {
                    ToastUtils.showLong("分割失败")
                    return null
                }
                trimIn = spliteTrimInMs
            }

            // Read before the original clip is trimmed, so the new half gets the settings of the
            // whole clip.
            val mGetEleData = element.elementData
            // Times are kept in ms but the track takes µs, hence the × 1000. The second half goes
            // right after the original and keeps its old trim out.
            val newClip = videoTrack.insertClip(
                videoCLip.filePath,
                trimIn * 1000,
                cOutMills * 1000,
                videoCLip.index + 1
            )
            return if (newClip != null) {
               val ele = VideoEle(mEngine, newClip, videoTrack, this)

                EngineHelp.clearImgDefaultAnim(newClip)
                mEleList.add(ele)
                // Only after the second half exists is the original cut back to end at the split
                // point. If the insert fails, the original stays untouched.
                videoCLip.changeTrimOutPoint(trimIn * 1000, true)
                ele.loadElementData(mGetEleData)
                //更新页面
                syncTimelineTimeChanged()
                // The original clip now sits before the new one, so its transition is reloaded.
                resetPreTransition(newClip.index)
                return ele
            } else {
                ToastUtils.showShort("分割失败")
                return null
            }
        }

        override fun delete(element: IVideoElement, videoCLip: NvsVideoClip) {
            // The clip leaves the track by its current index before the element leaves the list.
            videoTrack.removeClip(videoCLip.index, false)
            mEleList.remove(element)
        }

        override fun onEleReplaced() {
            mOverScale?.refreshSet()
        }
    }


    override fun addVideoOrPic(videoPath: String): IVideoElement? {
        val appendClip =
            videoTrack.appendClip(videoPath)
        return if (appendClip != null) {
            val ele = VideoEle(mEngine, appendClip, videoTrack, mGroupAction)
            EngineHelp.clearImgDefaultAnim(appendClip)
            mEleList.add(ele!!)
            resetPreTransition(appendClip.index)
            ele
        } else {
            null
        }
    }

    /**
     * 添加移动销毁或或者增加clip 时重置他前一个clip 的转场状态，
     * e.g:保证无论修改了前一个 或者是前一个移动了位置
     * */
    private fun resetPreTransition(clipIndex: Int) {
        // Clip 0 has no predecessor. A predecessor without a transition is left alone.
        if (clipIndex > 0) {
            val preIndex = clipIndex - 1
            val preTransition =
                mEleList.toMutableList().firstOrNull { it.index == preIndex }?.transition ?: return
            preTransition.loadTransitionData(preTransition.transitionData)
        }
    }

    override fun addVideo(
        videoPath: String,
        trimInMs: Long,
        trimOutMs: Long,
        clipIndex: Int?
    ):IVideoElement? {
        // With a null clipIndex the clip is appended at the end of the track.
        val appendClip = if (clipIndex != null) {
            videoTrack.insertClip(
                videoPath,
                trimInMs * 1000,
                trimOutMs * 1000,
                clipIndex
            )
        } else {
            videoTrack.appendClip(videoPath, trimInMs * 1000, trimOutMs * 1000)
        }
        return if (appendClip != null) {
            val ele = VideoEle(mEngine, appendClip, videoTrack, mGroupAction)
            EngineHelp.clearImgDefaultAnim(appendClip)
            mEleList.add(ele!!)
            resetPreTransition(appendClip.index)
            ele

        } else {
            null
        }
    }

    override fun getAllEleList(): List<IVideoElement> {
        // This is the live list, not a copy.
        return mEleList
    }

    override fun getLoopScale(): ILoopScale? {
        return mOverScale
    }

    override fun createLoopScale(data: LoopScaleData): ILoopScale? {

        // At most one loop scale exists at a time. If one exists, data is ignored. The clear
        // callback unregisters it and resets the field, so the next call builds a fresh one.
        return mOverScale ?: let {
            mOverScale = OverScaleImpl(mEngine, data, this) {
                mEngine.eleSortManager.remove(it.uniqId)
                mOverScale = null
            }
            mEngine.eleSortManager.add(mOverScale!!.uniqId)
            return mOverScale
        }
    }

    override fun getLoopFrameExtract(): ILoopFrameExtract? {
        return mOverFrameExtract
    }

    override fun createLoopFrameExtract(data: LoopFrameExtractData): ILoopFrameExtract? {
        return mOverFrameExtract ?: let {
            mOverFrameExtract = OverFrameExtracImpl(mEngine, data, this) {
                mEngine.eleSortManager.remove(it.uniqId)
                mOverFrameExtract = null

            }
            mEngine.eleSortManager.add(mOverFrameExtract!!.uniqId)
            return mOverFrameExtract
        }
    }

    override fun createLoopMirror(data: LoopMirrorData): ILoopMirror? {
        return mOverMirror ?: let {
            mOverMirror = OverMirrorImpl(mEngine, this, data) {
                mEngine.eleSortManager.remove(it.uniqId)
                mOverMirror = null

            }
            mEngine.eleSortManager.add(mOverMirror!!.uniqId)
            return mOverMirror
        }
    }

    override fun getLoopMirror(): ILoopMirror? {
        return mOverMirror
    }

    override fun createLoopVariableSpeed(data: VariableSpeedData): ILoopVariableSpeed? {
        return mLoopSpeed ?: let {
            mLoopSpeed = LoopVariableSpeedImpl(mEngine, data, clearCallBack = {
                mEngine.eleSortManager.remove(it.uniqId)
                mLoopSpeed = null
            })
            mEngine.eleSortManager.add(mLoopSpeed!!.uniqId)
            return mLoopSpeed
        }
    }

    override fun getLoopVariableSpeed(): ILoopVariableSpeed? {
        return mLoopSpeed
    }

    override fun getMirrorCaptionGroup(): IMirrorCaptionGroup? {
        return mMirrorCaptionGrou ?: let {
            mMirrorCaptionGrou =
                MirrorCaptionGroupImpl(mEngine, mTimeLine, this, clearCallBack = {
                    mMirrorCaptionGrou = null
                })
            return mMirrorCaptionGrou
        }
    }

    override fun getMaskGroup(): IMaskGroup? {
        return mMaskGroup ?: let {
            mMaskGroup = MaskGroupImpl(mEngine, mTimeLine,videoTrack, this)
            mMaskGroup
        }
    }

    override fun syncTimelineTimeChanged() {
        mOverScale?.refreshSet()
        mOverMirror?.refreshSet()
        mLoopSpeed?.refreshSet()
        // Frame extraction is told of the total length change rather than refreshed.
        mOverFrameExtract?.onTotalTimeChanged()
        mMirrorCaptionGrou?.refreshSet()
    }

    override fun swapIndexedEle(fromIndex: Int, toIndex: Int) {
        // fromIndex and toIndex count clips in timeline order (by inPoint), not list order. An
        // index out of range does nothing.
        val mTempEleList = mEleList.toMutableList()
        if(mTempEleList.size >1){
            mTempEleList.sortBy { it.timeAxis.inPointMills }
        }
        val  mFromEle =mTempEleList.getOrNull(fromIndex)
        val  mToEle =mTempEleList.getOrNull(toIndex)
        if(mFromEle !=null && mToEle !=null){
            mFromEle.changeClipIndex(mToEle.index)
        }
    }

    override fun getDurationMs(): Long {
        // Track duration is in µs; this returns ms.
        return videoTrack.duration / 1000
    }


}
