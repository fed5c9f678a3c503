/*
 * Keeps the main video track of an NvsTimeline in step with a list of IVideoElement wrappers. Each
 * clip that is appended, or created by a split, gets a VideoEle, has its image default animation
 * cleared, is added to mEleList and makes the preceding clip reload its transition. Elements call
 * back through mGroupAction to split or delete themselves. At most one scale, mirror and
 * frame-extract loop effect is held at a time; each effect's creation callback nulls its field, so
 * the next create call builds a fresh one. After timing changes, syncTimelineTimeChanged refreshes
 * whichever effects exist.
 */
package com.brareto.de_duplicate.engine.impl

import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsVideoClip
import com.meicam.sdk.NvsVideoTrack
import com.brareto.de_duplicate.engine.bean.LoopFrameExtractData
import com.brareto.de_duplicate.engine.bean.LoopMirrorData
import com.brareto.de_duplicate.engine.bean.LoopScaleData
import com.brareto.de_duplicate.engine.impl.ele.OverFrameExtracImpl
import com.brareto.de_duplicate.engine.impl.ele.OverMirrorImpl
import com.brareto.de_duplicate.engine.impl.ele.OverScaleImpl
import com.brareto.de_duplicate.engine.impl.ele.VideoEle
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.base.IMainGroupLine
import com.brareto.de_duplicate.engine.intef.base.IMainVideoGroup
import com.brareto.de_duplicate.engine.intef.ele.ILoopFrameExtract
import com.brareto.de_duplicate.engine.intef.ele.ILoopMirror
import com.brareto.de_duplicate.engine.intef.ele.ILoopScale
import com.brareto.de_duplicate.engine.intef.ele.IVideoElement
import com.brareto.utils_standard.util.ToastUtils

class MainGroupLineImpl(val mTimeLine: NvsTimeline, val mEngine: IEngine, val videoTrack: NvsVideoTrack) : IMainGroupLine {

    private var mOverFrameExtract: ILoopFrameExtract? = null
    private var mOverMirror: ILoopMirror? = null
    private var mOverScale: ILoopScale? = null
    private val mEleList: MutableList<IVideoElement> = mutableListOf()
    /**
     * Margin in milliseconds kept between a playhead split point and the element's in and out
     * points, so neither half is shorter than this.
     */
    private val MIN_DURATION = 100L

    /**
     * Handed to every VideoEle so elements can ask this group to split, delete or react to
     * replacement.
     */
    private val mGroupAction = object : IMainVideoGroup.IMainGroupAction {
        //分割当前clip，分割点使用当前时间转换到原视频的时间点进行分割
        override fun splite(element: IVideoElement, videoCLip: NvsVideoClip, spliteTrimInMs: Long?): IVideoElement? {
            val trimInMills = element.getTimeAxis().getTrimInMills()
            val trimOutMills = element.getTimeAxis().getTrimOutMills()
            //计算原视频的 分割点
            val spliteNode = spliteTrimInMs?.also {
                if (it <= trimInMills || it >= trimOutMills) {
                    ToastUtils.showLong("分割失败")
                    return null
                }
            } ?: let {
                val curTimeMills = mEngine.getCurTimeMills()
                // The range is in+101 inclusive to out-100 exclusive; for example, in 0 and out
                // 1000 accept 101 to 899 ms.
                if (curTimeMills in ((element.getTimeAxis().getInPointMills() + MIN_DURATION + 1) until (element.getTimeAxis().getOutPointMills() - MIN_DURATION))) {
                    // The timeline offset is scaled by speed to get the source offset; for
                    // example, in 2000, playhead 2500 and speed 2 add 1000 ms to trimIn.
                    val sourceOffsetMills = ((curTimeMills - element.getTimeAxis().getInPointMills()) * element.getSpeed()).toLong()
                    trimInMills + sourceOffsetMills
                } else {
                    ToastUtils.showLong("分割失败，请将时间轴移动到合适的位置")
                    return null
                }
            }
            // The data is read before trimming so the new half can load the same settings as the
            // original.
            val elementData = element.getElementData()

            // 分割后的片段，插入到下一个序号位置
            val insert = videoTrack.insertClip(videoCLip.filePath, spliteNode * 1000, trimOutMills * 1000, videoCLip.index + 1)
            return insert?.let {
                val videoEle = VideoEle(mEngine, insert, videoTrack, this)
                //直接处理图片随机 动画问题
                EngineHelp.clearImgDefaultAnim(insert)
                mEleList.add(videoEle)
                //尾部trim
                videoCLip.changeTrimOutPoint(spliteNode * 1000, true)
                videoEle.loadElementData(elementData)
                syncTimelineTimeChanged()
                // This reloads the transition of the element at insert.index - 1, which is the
                // shortened first half.
                resetPreTransition(insert.index)
                videoEle
            } ?: run {
                ToastUtils.showShort("分割失败")
                return null
            }
        }

        override fun delete(element: IVideoElement, videoCLip: NvsVideoClip) {
            // The clip is removed by its current track index, then its wrapper is removed, so
            // mEleList keeps matching the track.
            videoTrack.removeClip(videoCLip.index, false)
            mEleList.remove(element)
        }

        override fun onEleReplaced() {
            // Only the scale effect is refreshed on replacement.
            mOverScale?.refreshSet()
        }

    }

    /**
     * 重设置增加的段落前面的转场
     */
    private fun resetPreTransition(clipIndex: Int) {
        // Index 0 has no predecessor. The list is copied before searching; if the previous element
        // has no transition data, nothing is reloaded.
        if (clipIndex > 0) {
            val pre = mEleList.toList().firstOrNull {
                it.getIndex() == clipIndex - 1
            }
            pre?.getTransition()?.let {
                it.loadTransitionData(it.getTransitionData() ?: return)
            }
        }
    }

    /**
     * If appendClip returns null, no element is created or recorded.
     */
    override fun addVideoOrPic(videoPath: String): IVideoElement? {
        val appendClip = videoTrack.appendClip(videoPath)
        return appendClip?.let {
            VideoEle(mEngine, appendClip, videoTrack, mGroupAction).apply {
                //直接处理图片随机 动画问题
                EngineHelp.clearImgDefaultAnim(appendClip)
                mEleList.add(this)
                resetPreTransition(appendClip.index)
            }
        }
    }

    /**
     * trimInUs and trimOutUs are passed to appendClip unchanged.
     */
    override fun addVideo(videoPath: String, trimInUs: Long, trimOutUs: Long): IVideoElement? {
        val appendClip = videoTrack.appendClip(videoPath, trimInUs, trimOutUs)
        return appendClip?.let {
            VideoEle(mEngine, appendClip, videoTrack, mGroupAction).apply {
                //直接处理图片随机 动画问题
                EngineHelp.clearImgDefaultAnim(appendClip)
                mEleList.add(this)
                resetPreTransition(appendClip.index)
            }
        }
    }

    override fun getAllEleList(): List<IVideoElement> {
        // Returns the live list in insertion order, not in timeline order.
        return mEleList
    }

    override fun getOverscale(): ILoopScale? {
        return mOverScale
    }

    override fun createOverScale(data: LoopScaleData): ILoopScale {
        // When an effect already exists, it is returned and the new data is ignored.
        return mOverScale ?: let {
            OverScaleImpl(mEngine, data, mEngine.mainVideoGroup){
                mOverScale = null
            }.apply {
                mOverScale = this
            }
        }
    }

    override fun getOverFrameExtract(): ILoopFrameExtract? {
        return mOverFrameExtract
    }

    override fun createOverFrameExtract(data: LoopFrameExtractData): ILoopFrameExtract {
        return mOverFrameExtract ?: let {
            OverFrameExtracImpl(mEngine, data, mEngine.mainVideoGroup){
                mOverFrameExtract = null
            }.apply {
                mOverFrameExtract = this
            }
        }
    }

    override fun createOverMirror(data: LoopMirrorData): ILoopMirror {
        return mOverMirror ?: let {
            OverMirrorImpl(mEngine, mEngine.mainVideoGroup, data){
                mOverMirror = null
            }.apply {
                mOverMirror = this
            }
        }
    }

    override fun getOverMirror(): ILoopMirror? {
        return mOverMirror
    }

    /**
     * Called after a split changes clip timing, so the loop effects can follow the new total
     * length.
     */
    override fun syncTimelineTimeChanged() {
        mOverScale?.refreshSet()
        mOverMirror?.refreshSet()
        mOverFrameExtract?.onTotalTimeChanged()
    }

    override fun swapIndexedEle(fromIndex: Int, toIndex: Int) {

        // Sorting by in point maps display positions to elements; for example, fromIndex 0 and
        // toIndex 2 move the earliest element to the clip index of the third. An out-of-range
        // index makes this a no-op.
        val sortTmpList = mEleList.toMutableList().sortedBy {
            it.getTimeAxis().getInPointMills()
        }
        val fromEle = sortTmpList.getOrNull(fromIndex)
        val toEle = sortTmpList.getOrNull(toIndex)
        toEle?.let { safeToEle ->
            fromEle?.changeClipIndex(safeToEle.getIndex())
        }

    }
}
