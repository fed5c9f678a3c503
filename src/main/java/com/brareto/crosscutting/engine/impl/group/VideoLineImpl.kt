/*
 * Wraps the clips of one NvsVideoTrack as video elements and keeps them in a list, next to a list
 * of mosaic/blur effects added to the track. Every add or append path passes the resulting clip
 * through innerCreateNormalVideoEle. Elements report deletions and splits back through
 * mGroupAction, which keeps the list in step. In picture-in-picture mode, the track is removed
 * once its last element is gone, and deleteCallBack tells the owner.
 */
package com.brareto.crosscutting.engine.impl.group

import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsVideoClip
import com.meicam.sdk.NvsVideoTrack
import com.brareto.crosscutting.engine.bean.MaSaiKeBlurData
import com.brareto.crosscutting.engine.impl.EngineHelp
import com.brareto.crosscutting.engine.impl.MeiSheEngine
import com.brareto.crosscutting.engine.impl.ele.MsVideoEleImpl
import com.brareto.crosscutting.engine.impl.ele.MskAndBlurImpl
import com.brareto.crosscutting.engine.intef.element.IEleCommon
import com.brareto.crosscutting.engine.intef.element.IMskAndBlur
import com.brareto.crosscutting.engine.intef.element.IVideoElement
import com.brareto.crosscutting.engine.intef.group.IVideoLine

class VideoLineImpl(
    val mEngine: MeiSheEngine,
    val mTimeLine: NvsTimeline,
    val videoTrack: NvsVideoTrack,
    val isPipMode: Boolean = false, //是否是画中画 如果是画中画，在删除最后一个子元素的时候，删除本类。
    val deleteCallBack: ((IVideoLine) -> Unit)? = null
) : IVideoLine {

    //元素列表
    private val mEleList = mutableListOf<IEleCommon>()

    //事件触发，操作元素
    private var mGroupAction: IVideoItemAction = object : IVideoItemAction {
        // Removing the element before the check lets the empty-track test see the final count.
        override fun onDelete(element: IEleCommon) {
            mEleList.remove(element)
            checkAfterDeleteSubEle()
        }

        // The new half of a split is tracked like any clip created here.
        override fun onSpliteAdd(element: IVideoElement) {
            mEleList.add(element)
        }
    }

    /**
     * Removes the track only when three conditions hold: picture-in-picture mode, no elements
     * left, and a callback to notify. In any other case, an empty track stays.
     */
    private fun checkAfterDeleteSubEle() {
        if (isPipMode && mEleList.size == 0 && deleteCallBack != null) {
            mTimeLine.removeVideoTrack(videoTrack.index)
            deleteCallBack?.invoke(this)
        }
    }

    //马赛克和虚化
    private val mMaSaiKeBlurList = mutableListOf<IMskAndBlur>()

    override val index: Int
        get() = videoTrack.index

    /**
     * Drops the track whatever the mode or element count, and calls the callback only if one was
     * given.
     */
    override fun delete() {
        mTimeLine.removeVideoTrack(videoTrack.index)
        deleteCallBack?.invoke(this)
    }

    override fun addVideo(videoPath: String, inPointMs: Long): IVideoElement? {
        // Milliseconds are scaled by 1000 into the microsecond units the track takes, so 2500 ms
        // becomes 2500000.
        val videoClip = videoTrack.addClip(videoPath, inPointMs * 1000)

        return innerCreateNormalVideoEle(videoClip)
    }

    /**
     * A null clip means the track refused it, so nothing is recorded. Otherwise the default image
     * animation is cleared and the element is registered.
     */
    private fun innerCreateNormalVideoEle(videoClip: NvsVideoClip?): IVideoElement? {
        if (videoClip == null) {
            return null
        }
        EngineHelp.clearImgDefaultAnim(videoClip)
        val videoEle = MsVideoEleImpl(mEngine, videoClip, videoTrack, mGroupAction)
        mEleList.add(videoEle)
        return videoEle
    }

    override fun addVideo(
        videoPath: String,
        inPointMs: Long,
        trimInMs: Long,
        trimOutMs: Long,
        clipIndex: Int?
    ): IVideoElement? {
        // With an index, the clip is inserted at that slot and inPointMs is not used. Without one,
        // the clip is placed at inPointMs.
        return if (clipIndex != null) {
            val clip = videoTrack.insertClip(videoPath, trimInMs * 1000, trimOutMs * 1000, clipIndex)
            innerCreateNormalVideoEle(clip)
        } else {
            val videoClip = videoTrack.addClip(
                videoPath,
                inPointMs * 1000,
                trimInMs * 1000,
                trimOutMs * 1000
            )
            innerCreateNormalVideoEle(videoClip)
        }
    }

    override fun appendVideo(videoPath: String): IVideoElement? {
        val clip = videoTrack.appendClip(videoPath)
        return innerCreateNormalVideoEle(clip)
    }

    override fun appendVideo(
        videoPath: String,
        trimInMs: Long,
        trimOutMs: Long,
        clipInde: Int?
    ): IVideoElement? {
        val videoClip = if (clipInde != null) {
            videoTrack.insertClip(videoPath, trimInMs * 1000, trimOutMs * 1000, clipInde)
        } else {
            videoTrack.appendClip(videoPath, trimInMs * 1000, trimOutMs * 1000)
        }
        return innerCreateNormalVideoEle(videoClip)
    }

    override val allVideoList: List<IVideoElement> get() {
        // Returns a fresh filtered copy, so callers changing it leave mEleList untouched.
        return mEleList.filterIsInstance<IVideoElement>().toMutableList()
    }

    /**
     * Both channels get the same gain, so the getter can report the left one alone.
     */
    override var volume: Float set(volume) {
        videoTrack.setVolumeGain(volume, volume)
    }

    get() {
        return videoTrack.volumeGain.leftVolume
    }

    /**
     * Positions count in timeline order: the copy is sorted by in point. The element at fromIndex
     * then moves to the clip index of the element at toIndex. For clips starting at 0, 5000 and
     * 9000 ms, (0, 2) moves the first clip to the third clip's index. Out-of-range indices do
     * nothing.
     */
    override fun swapIndexedEle(fromIndex: Int, toIndex: Int) {
        val videoList = allVideoList.toMutableList()
        if (videoList.size > 1) {
            videoList.sortBy { it.timeAxis.getInPointMills() }
        }
        val fromClip = videoList.getOrNull(fromIndex)
        val toClip = videoList.getOrNull(toIndex)
        if (fromClip != null && toClip != null) {
            fromClip.changeClipIndex(toClip.index)
        }
    }

    override fun addMaSaiKeBlur(data: MaSaiKeBlurData): IMskAndBlur {
        val mskAndBlur = MskAndBlurImpl(
            mEngine,
            mTimeLine,
            videoTrack,
            data
        ) {
            // Called by the effect so it drops out of mMaSaiKeBlurList.
            mMaSaiKeBlurList.remove(it)
        }
        mMaSaiKeBlurList.add(mskAndBlur)
        return mskAndBlur
    }

    override val maSaiKeBlurList: List<IMskAndBlur> get() {
        // Returns the backing list itself, so it reflects later adds and removals.
        return mMaSaiKeBlurList
    }

    /**
     * Callback channel from each element back to this line, handed to every MsVideoEleImpl created
     * here.
     */
    interface IVideoItemAction {
        /**
         * 动作
         */
        fun onDelete(element: IEleCommon)
        fun onSpliteAdd(element: IVideoElement)
    }
}
