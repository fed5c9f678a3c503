/*
 * Manages the main video track of an NvsTimeline. It appends or inserts clips, wraps each one in a
 * VideoEle kept in mEleList, and holds at most one instance each of the scale, frame-extract,
 * mirror and variable-speed loop effects, plus a lazily built mirror-caption group and mask group.
 * Elements receive mGroupAction, through which they ask this group to split or delete them. After
 * clip layout changes, syncTimelineTimeChanged refreshes the effects and resetPreTransition
 * reapplies the preceding clip's transition. Each effect registers its unique id with the engine's
 * sort manager on creation, and its delete callback unregisters it and clears the field so a new
 * one can be created.
 */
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
     * Kept in insertion order, not track order, so lookups go by getIndex() or by sorting a copy
     * on in point.
     */
    private val mEleList = mutableListOf<IVideoElement>()
    private var mOverScale: ILoopScale? = null
    private var mTrackMaskLayer: IMaskLayer? = null
    private var mOverFrameExtract: ILoopFrameExtract? = null
    private var mOverMirror: ILoopMirror? = null
    private var mLoopSpeed: ILoopVariableSpeed? = null
    private var mMirrorCaptionGrou: IMirrorCaptionGroup? = null
    private var mMaskGroup: IMaskGroup? = null

    /**
     * In milliseconds: a split at the playhead must land more than this far from both ends of the
     * element's timeline span.
     */
    private val MIN_DURATION = 100L// 分割时间轴最小时长

    private val mGroupAction = object : IMainVideoGroup.IMainGroupAction {
        // With spliteTrimInMs null the split happens at the engine's current time. Example: in
        // point 2000, out point 8000, trim in 1000, speed 2, playhead 5000 passes the 2100–7900
        // window, and trimIn = 1000 + 3000 × 2 = 7000.
        override fun splite(element: IVideoElement, videoCLip: NvsVideoClip, spliteTrimInMs: Long?):IVideoElement? {
            val cInMills = element.getTimeAxis().getTrimInMills()
            val cOutMills = element.getTimeAxis().getTrimOutMills()
            var trimIn: Long
            if (spliteTrimInMs == null) {
                val curTimeMills = mEngine.getCurTimeMills()
                val mrgestIn=element.getTimeAxis().getInPointMills()+MIN_DURATION
                val marJetOut=element.getTimeAxis().getOutPointMills()-MIN_DURATION
                // Bounds are strict, so a playhead exactly at either limit fails too.
                if (curTimeMills <=mrgestIn || curTimeMills >=marJetOut) {
                    ToastUtils.showLong("分割失败，请将时间轴移动到合适的位置")
                    return null
                }
                //splite time to trim in
                val mInerClip = (curTimeMills - element.getTimeAxis().getInPointMills()) * element.getSpeed()
                trimIn = cInMills + mInerClip.toLong()
            } else {
                // A given source time must lie strictly inside the current trim range, or the
                // split is refused.
                if (spliteTrimInMs <= cInMills || spliteTrimInMs >= cOutMills) {
                    ToastUtils.showLong("分割失败")
                    return null
                }
                trimIn = spliteTrimInMs
            }

            // Element data is read before the original clip is trimmed, so the new half copies the
            // original's settings.
            val mGetEleData = element.getElementData()
            // The SDK takes microseconds, hence ×1000. Index + 1 puts the second half directly
            // after the original, covering trimIn to the old trim out.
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
                // The original is shortened only after the insert succeeds, so a failed insert
                // leaves it unchanged.
                videoCLip.changeTrimOutPoint(trimIn * 1000, true)
                ele.loadElementData(mGetEleData)
                //更新页面
                syncTimelineTimeChanged()
                // Here the previous clip is the original half, whose transition now faces the new
                // clip.
                resetPreTransition(newClip.index)
                return ele
            } else {
                ToastUtils.showShort("分割失败")
                return null
            }
        }

        // The index is read before removal. Afterwards, resetPreTransition refreshes the clip that
        // now precedes whatever moved into that slot.
        override fun delete(element: IVideoElement, videoCLip: NvsVideoClip) {
            val removedIndex = videoCLip.index
            videoTrack.removeClip(removedIndex, false)
            mEleList.remove(element)
            syncTimelineTimeChanged()
            resetPreTransition(removedIndex)
        }

        // Only the scale effect reacts to a replaced element. The other effects are refreshed
        // through syncTimelineTimeChanged.
        override fun onEleReplaced() {
            mOverScale?.refreshSet()
        }
    }


    /**
     * Appends the whole file with no trim. Returns null and records nothing when the track rejects
     * the path.
     */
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
        // The first clip has no predecessor. It returns quietly if no element has the previous
        // index or that element carries no transition data.
        if (clipIndex > 0) {
            val preIndex = clipIndex - 1
            val preTransition =
                mEleList.toMutableList().firstOrNull { it.getIndex() == preIndex }?.getTransition() ?: return
            // Reloads the element's own transition data so that it is applied again to the clip's
            // new neighbour.
            preTransition.loadTransitionData(preTransition.getTransitionData() ?: return)
        }
    }

    /**
     * Trim times are in milliseconds. A null clipIndex appends to the end, otherwise the clip is
     * inserted at that track position.
     */
    override fun addVideo(
        videoPath: String,
        trimInMs: Long,
        trimOutMs: Long,
        clipIndex: Int?
    ):IVideoElement? {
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

    /**
     * Exposes the backing list itself, so callers see later additions and removals.
     */
    override val allEleList: List<IVideoElement> get() {
        return mEleList
    }

    override val loopScale: ILoopScale? get() {
        return mOverScale
    }

    override fun createLoopScale(data: LoopScaleData): ILoopScale? {

        // Returns the existing effect when one exists, so the data argument is then ignored. The
        // lambda gets the deleted effect and frees this slot.
        return mOverScale ?: let {
            mOverScale = OverScaleImpl(mEngine, data, this) {
                mEngine.getEleSortManager().remove(it.getUniqId())
                mOverScale = null
            }
            // Registered only when newly created, so each effect id enters the sort manager once.
            mEngine.getEleSortManager().add(mOverScale!!.getUniqId())
            return mOverScale
        }
    }

    override val loopFrameExtract: ILoopFrameExtract? get() {
        return mOverFrameExtract
    }

    override fun createLoopFrameExtract(data: LoopFrameExtractData): ILoopFrameExtract? {
        return mOverFrameExtract ?: let {
            mOverFrameExtract = OverFrameExtracImpl(mEngine, data, this) {
                mEngine.getEleSortManager().remove(it.getUniqId())
                mOverFrameExtract = null

            }
            mEngine.getEleSortManager().add(mOverFrameExtract!!.getUniqId())
            return mOverFrameExtract
        }
    }

    override fun createLoopMirror(data: LoopMirrorData): ILoopMirror? {
        return mOverMirror ?: let {
            mOverMirror = OverMirrorImpl(mEngine, this, data) {
                mEngine.getEleSortManager().remove(it.getUniqId())
                mOverMirror = null

            }
            mEngine.getEleSortManager().add(mOverMirror!!.getUniqId())
            return mOverMirror
        }
    }

    override val loopMirror: ILoopMirror? get() {
        return mOverMirror
    }

    override fun createLoopVariableSpeed(data: VariableSpeedData): ILoopVariableSpeed? {
        return mLoopSpeed ?: let {
            // Unlike the other effects, this one receives no reference to the group.
            mLoopSpeed = LoopVariableSpeedImpl(mEngine, data, deleteCallback = {
                mEngine.getEleSortManager().remove(it.getUniqId())
                mLoopSpeed = null
            })
            mEngine.getEleSortManager().add(mLoopSpeed!!.getUniqId())
            return mLoopSpeed
        }
    }

    override val loopVariableSpeed: ILoopVariableSpeed? get() {
        return mLoopSpeed
    }

    override val mirrorCaptionGroup: IMirrorCaptionGroup get() {
        // Built on first access. Its delete callback clears only the field, because this group is
        // never added to the sort manager.
        return mMirrorCaptionGrou ?: let {
            mMirrorCaptionGrou =
                MirrorCaptionGroupImpl(mEngine, mTimeLine, this, deleteCallback = {
                    mMirrorCaptionGrou = null
                })
            return mMirrorCaptionGrou!!
        }
    }

    override val maskGroup: IMaskGroup get() {
        // Created once and never cleared here.
        return mMaskGroup ?: let {
            mMaskGroup = MaskGroupImpl(mEngine, mTimeLine,videoTrack, this)
            mMaskGroup!!
        }
    }

    /**
     * Called after splits and deletes change the track length. The mask group is not refreshed
     * here.
     */
    override fun syncTimelineTimeChanged() {
        mOverScale?.refreshSet()
        mOverMirror?.refreshSet()
        mLoopSpeed?.refreshSet()
        mOverFrameExtract?.onTotalTimeChanged()
        mMirrorCaptionGrou?.refreshSet()
    }

    /**
     * Both indexes are positions in a copy sorted by in point. An out-of-range index does nothing.
     * Example: with clips starting at 0, 3000 and 5000, swapping 0 with 2 moves the first clip to
     * the third clip's track index, and only the first element is moved directly.
     */
    override fun swapIndexedEle(fromIndex: Int, toIndex: Int) {
        val mTempEleList = mEleList.toMutableList()
        if(mTempEleList.size >1){
            mTempEleList.sortBy { it.getTimeAxis().getInPointMills() }
        }
        val  mFromEle =mTempEleList.getOrNull(fromIndex)
        val  mToEle =mTempEleList.getOrNull(toIndex)
        if(mFromEle !=null && mToEle !=null){
            mFromEle.changeClipIndex(mToEle.getIndex())
        }
    }

    /**
     * Converts the track's microseconds to milliseconds, truncating any remainder.
     */
    override val durationMs: Long get() {
        return videoTrack.duration / 1000
    }


}
