/*
 * Builds a segment on a shared video track that replays, muted, whichever main-group video
 * elements overlap its own time range, with a crop region, feather width and optional mirroring
 * applied. At construction, and whenever its time axis changes, refreshSet removes the clips it
 * added before. It then intersects its range with each main element and converts each overlap into
 * trim points scaled by that element's speed, adding one clip per overlap. setItemParams pushes
 * speed, crop and mirror settings onto each clip, and the setters reuse it so clips follow mData.
 * getData copies the live axis range back into mData before returning it.
 */
package com.brareto.de_duplicate.engine.impl.ele

import android.graphics.RectF
import android.util.Log

import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsVideoClip
import com.meicam.sdk.NvsVideoTrack
import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.bean.MirrorCaptionData
import com.brareto.de_duplicate.engine.bean.VideoItemData
import com.brareto.de_duplicate.engine.impl.base.UiStatusImpl
import com.brareto.de_duplicate.engine.impl.base.VideoCropActionImpl
import com.brareto.de_duplicate.engine.impl.base.VideoMirror
import com.brareto.de_duplicate.engine.impl.base.axis.GroupLimitAxis
import com.brareto.de_duplicate.engine.intef.ElementType
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.base.IEleUiStatus
import com.brareto.de_duplicate.engine.intef.base.IMainVideoGroup
import com.brareto.de_duplicate.engine.intef.base.IMirror
import com.brareto.de_duplicate.engine.intef.base.IVideoCropAction
import com.brareto.de_duplicate.engine.intef.base.group.IMirrorCaptionGroup
import com.brareto.de_duplicate.engine.intef.ele.IVideoElement
import com.brareto.de_duplicate.engine.intef.ele.IVideoMirrorCaption
import com.brareto.ms_tl.bar.data.AxisData
import com.brareto.ms_tl.bar.intef.IBarAxis
import com.brareto.ms_tl.bar.intef.getAxisData
import com.brareto.utils_standard.util.ToastUtils

class VideoMirrorCaptionImpl(
    val mEngine: IEngine,
    val mTimeLine: NvsTimeline,
    val mVideoTrack: NvsVideoTrack,
    val mainVideoGroup: IMainVideoGroup,
    var mData: MirrorCaptionData,
    var parentGroup: IMirrorCaptionGroup,
    val onAddCallback: (e: IVideoMirrorCaption) -> Unit,
    val deleteCallback: (id: IVideoMirrorCaption) -> Unit
) : IVideoMirrorCaption {

    /**
     * Holds the live in/out range; mData's in/out fields are only synced from it in getData, so
     * they can be stale between calls.
     */
    private var mAxisData: AxisData = AxisData()
    override fun getData(): MirrorCaptionData {
        mData.inPointMs = mAxisData.inPointMs
        mData.outPointMs = mAxisData.outPointMs
        return mData
    }

    override fun loadData(data: MirrorCaptionData) {
        // A changed range alters which elements overlap and their trims, so clips are rebuilt;
        // otherwise only parameters are reapplied to the existing clips.
        if (mAxisData.inPointMs != data.inPointMs || mAxisData.outPointMs != data.outPointMs) {
            mData = data.copyDepth()
            mAxisData.inPointMs = mData.inPointMs
            mAxisData.outPointMs = mData.outPointMs
            refreshSet(true)
        } else {
            mData = data.copyDepth()
            mSubVideoList.toList().forEach {
                setItemParams(it)
            }
        }
    }

    override fun splite(spliteMills: Long): IVideoMirrorCaption? {
        // Both halves must be at least 1000 ms long. For range 0..5000, a split at 2000 keeps
        // 0..2000 here and hands 2000..5000 to a new segment; 800 gets the first toast (inside the
        // range) and 6000 the second.
        if (spliteMills >= mAxisData.inPointMs + 1000 && spliteMills <= mAxisData.outPointMs - 1000) {
            val newData = mData.copyDepth()
            newData.inPointMs = spliteMills
            newData.outPointMs = mAxisData.outPointMs

            // This segment is shrunk and rebuilt first; the new segment's init runs its own
            // refreshSet and adds its clips for the second half.
            mAxisData.outPointMs = spliteMills
            refreshSet(true)

            val mirrorCaption = VideoMirrorCaptionImpl(
                mEngine,
                mTimeLine,
                mVideoTrack,
                mainVideoGroup,
                newData,
                parentGroup,
                onAddCallback,
                deleteCallback
            )
            // Lets the owner register the new segment; returning it alone would leave it
            // unregistered.
            onAddCallback.invoke(mirrorCaption)

            return mirrorCaption
        } else if (spliteMills > mAxisData.inPointMs && spliteMills < mAxisData.outPointMs) {
            ToastUtils.showLong("分割失败，请调整分割参数后重试")
        } else {
            ToastUtils.showLong("分割失败，请将时间轴移动到合适的位置")
        }

        return null
    }

    override fun setMirror(isMirror: Boolean) {
        if (mData.isMirror != isMirror) {
            mData.isMirror = isMirror
            mSubVideoList.toList().forEach {
                setItemParams(it)
            }
        }
    }

    override fun setFeatherRadius(featherRadius: Float) {
        if (mData.featherRadius != featherRadius) {
            mData.featherRadius = featherRadius
            mSubVideoList.toList().forEach {
                setItemParams(it)
            }
        }
    }

    /**
     * Only clips that already have a crop action are updated here; clips without one get the
     * region when setItemParams creates it.
     */
    override fun setCropViewRect(viewArea: RectF) {
        mData.region = mEngine.locationTranslator.mapViewAreaToNormalized(viewArea)
        mSubVideoList.forEach {
            it.cropAction?.setNormaizeRegion(mData.region)
        }
    }

    override fun getCropViewRect(): RectF {
        return mEngine.locationTranslator.mapNormalizedToViewArea(mData.region)
    }

    override fun getUiStatus(): IEleUiStatus {
        return mUiStatus
    }

    /**
     * Pairs a main element with its original axis and the computed placement of the copy on the
     * track.
     */
    data class SubVideoItem(
        var orgEle: IVideoElement,
        //原始的trim数据
        var orginAxisData: AxisData,

        var filePath: String,

        var speed: Float = 1f,

        var dstAxisData: AxisData = AxisData(),
        var videoClip: NvsVideoClip? = null,
        var cropAction: IVideoCropAction? = null,
        var mirrorOpt: IMirror? = null,

        )

    /**
     * Replaced wholesale at the end of each refreshSet, never appended to.
     */
    private var mSubVideoList = mutableListOf<SubVideoItem>()
    private var mUiStatus = UiStatusImpl()

    /**
     * 刷新设置
     */
    override fun refreshSet(removeItems: Boolean) {
        if (removeItems) {
            mSubVideoList.toList().forEach { item ->
                item.videoClip?.let {
                    // The list is copied first, so removing clips by their current index does not
                    // change the loop. Here the second argument is true, as in delete().
                    mVideoTrack.removeClip(it.index, true)
                }
            }
        }

        //按入点升序排列，只保留与当前时间轴重叠的片段
        val findList =
            mainVideoGroup.allEleList.map {
                // Items are built fresh each time, so speed starts at 1 and the crop and mirror
                // actions start null for every new clip.
                SubVideoItem(it, it.getTimeAxis().getAxisData(), it.getSourcePath())
            }.sortedBy { it.orginAxisData.inPointMs }.mapNotNull {
                // Strict comparisons mean ranges that only touch at an edge are skipped.
                if (mAxisData.inPointMs < it.orginAxisData.outPointMs &&
                    mAxisData.outPointMs > it.orginAxisData.inPointMs
                ) {
                    val speed = it.orgEle.getSpeed()

                    val data = AxisData()
                    data.inPointMs =
                        if (mAxisData.inPointMs > it.orginAxisData.inPointMs) mAxisData.inPointMs else it.orginAxisData.inPointMs
                    data.outPointMs =
                        if (mAxisData.outPointMs > it.orginAxisData.outPointMs) it.orginAxisData.outPointMs else mAxisData.outPointMs

                    // Element 1000..6000, trimIn 500, speed 2, segment 3000..8000: overlap
                    // 3000..6000, trimIn = 500 + 2000×2 = 4500, trimOut = 4500 + 3000×2 = 10500.
                    data.trimInMs =
                        it.orginAxisData.trimInMs + (((data.inPointMs - it.orginAxisData.inPointMs) * speed)).toLong()
                    data.trimOutMs =
                        data.trimInMs + (((data.outPointMs - data.inPointMs) * speed)).toLong()

                    it.dstAxisData = data
                    return@mapNotNull it
                }
                null
            }

        findList.forEach {
            // Times are passed in microseconds, hence ×1000. A null result leaves videoClip null,
            // and setItemParams then skips the item.
            val insertClip = mVideoTrack.addClip(
                it.filePath,
                it.dstAxisData.inPointMs * 1000,
                it.dstAxisData.trimInMs * 1000,
                it.dstAxisData.trimOutMs * 1000,
            )
            it.videoClip = insertClip
            // Muted so the copy adds no second audio track under the main video.
            insertClip?.setVolumeGain(0f, 0f)
            setItemParams(it)
        }

        mSubVideoList = findList.toMutableList()
    }

    private fun setItemParams(item: SubVideoItem) {
        item.videoClip?.let {
            val subEle: VideoItemData = item.orgEle.getElementData()
            // Because items start at speed 1, changeSpeed is called only when the element's speed
            // differs from what this item last applied.
            if (item.speed != subEle.speed) {
                item.speed = subEle.speed
                it.changeSpeed(subEle.speed.toDouble(), true)
            }
            Log.e("wcz",
                "原：trimIn:${subEle.axis.trimInMs} trimOut ${subEle.axis.trimOutMs}")
            // The clip reports trims in microseconds; they are converted here only for logging.
            val trimInMs = it.trimIn / 1000
            val trimOutMs = it.trimOut / 1000
            Log.e("wcz", "新：trimIn:${trimInMs} trimOut $trimOutMs")

            if (item.cropAction == null) {
                item.cropAction = VideoCropActionImpl(mEngine.locationTranslator, it)
            }
            // Region and feather width are reapplied on every call, so any setter or loadData
            // refreshes them.
            item.cropAction!!.setNormaizeRegion(mData.region)
            item.cropAction!!.setFeatherWidth(mData.featherRadius)

            // mirror() is only called when the clip's current state differs from mData.isMirror.
            // The mirror object is created on the first request, so turning mirroring off before
            // it exists does nothing.
            if (mData.isMirror) {
                if (item.mirrorOpt == null) {
                    item.mirrorOpt = VideoMirror(it)
                }
                if (item.mirrorOpt?.isMirror?.not() == true) {
                    item.mirrorOpt!!.mirror()
                }
            } else {
                if (item.mirrorOpt?.isMirror == true) {
                    item.mirrorOpt!!.mirror()
                }
            }
        }
    }

    /**
     * The id carries a reference back to this segment.
     */
    private var id = IdInfo().also { it.mirrorCaption = this }

    override fun getParentUniqId(): IdInfo {
        return parentGroup.getUniqId()
    }

    override fun getUniqId(): IdInfo {
        return id
    }

    /**
     * Clips are removed before the owner is notified; mSubVideoList itself is left as is.
     */
    override fun delete() {
        mSubVideoList.toList().forEach { item ->
            item.videoClip?.let {
                mVideoTrack.removeClip(it.index, true)
            }
        }
        deleteCallback.invoke(this)
    }

    private var mAxis: IBarAxis

    /**
     * Runs after the property initializers above, so mSubVideoList and mAxisData already exist
     * when the first refreshSet is called.
     */
    init {
        mAxisData.inPointMs = mData.inPointMs
        mAxisData.outPointMs = mData.outPointMs

        mAxis = GroupLimitAxis(mAxisData, {
            // The sibling list is read each time the lambda runs, so later changes to parentGroup
            // or its children affect the limits.
            parentGroup.childList.map {
                it.getTimeAxis()
            }
        }, onTimeChanged = {
            refreshSet(true)
        })

        refreshSet(true)
    }

    override fun getTimeAxis(): IBarAxis {
        return mAxis
    }

    override fun getElementType(): ElementType {
        return ElementType.Mirror_Caption
    }


}
