/*
 * Groups mirror captions that share one extra video track on the timeline. The track is inserted
 * on the first createMirrorCaption call, at an index the engine's sort manager picks for this
 * group's element type. Each caption created here is listed in the group and registered with the
 * sort manager. Captions report being added or removed through two callbacks, and removing the
 * last one deletes the group through deleteCallback. refreshSet clears the shared track and has
 * every caption put its clips back.
 */
package com.brareto.de_duplicate.engine.impl.base.group

import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsVideoTrack
import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.bean.MirrorCaptionData
import com.brareto.de_duplicate.engine.impl.ele.VideoMirrorCaptionImpl
import com.brareto.de_duplicate.engine.intef.ElementType
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.base.IMainVideoGroup
import com.brareto.de_duplicate.engine.intef.base.group.IMirrorCaptionGroup
import com.brareto.de_duplicate.engine.intef.ele.IVideoMirrorCaption
import com.brareto.ms_tl.bar.axis.EmptyAxis
import com.brareto.ms_tl.bar.data.AxisData
import com.brareto.ms_tl.bar.intef.IBarAxis

class MirrorCaptionGroupImpl(
    val mEngine: IEngine,
    val mTimeLine: NvsTimeline,
    val mainVideoGroup: IMainVideoGroup,
    val deleteCallback: (IMirrorCaptionGroup) -> Unit,
) :
    IMirrorCaptionGroup {
    override fun getUniqId(): IdInfo = uniqId
    /**
     * An IdInfo that points back at this group, created once during construction and returned by
     * getUniqId.
     */
    private val uniqId: IdInfo = let {
        val id = IdInfo()
        id.mirrorCaptionGroup = this
        id
    }

    private var mVideoTrackSecond: NvsVideoTrack? = null
    private val mEleList = mutableListOf<IVideoMirrorCaption>()

    override fun createMirrorCaption(data: MirrorCaptionData): IVideoMirrorCaption {
        if (mVideoTrackSecond == null) {
            mVideoTrackSecond = mTimeLine.insertVideoTrack(
                mEngine.getEleSortManager().autoAllocateFixVideoTrackIndex(
                    getElementType()
                )
            )
        }
        // The first callback lets a caption list itself again and register its id. The second
        // unregisters it and, once the list is empty, deletes the group.
        return VideoMirrorCaptionImpl(
            mEngine,
            mTimeLine,
            mVideoTrackSecond!!,
            mainVideoGroup,
            data,
            this,
            {
                mEleList.add(it)
                mEngine.getEleSortManager().add(it.getUniqId())
            },
            {
                mEngine.getEleSortManager().remove(it.getUniqId())
                mEleList.remove(it)
                if (mEleList.size == 0) {
                    delete()
                }
            }
        ).apply {
            // A new caption is listed and registered right away, before it is returned.
            mEleList.add(this)
            mEngine.getEleSortManager().add(this.getUniqId())
        }
    }

    override fun refreshSet() {
        mVideoTrackSecond?.removeAllClips()
        mEleList.forEach {
            it.refreshSet(false)
        }
    }

    override val childList: List<IVideoMirrorCaption> get() {
        return mEleList
    }

    /**
     * Only notifies deleteCallback; the track and the list are left as they are.
     */
    override fun delete() {
        deleteCallback.invoke(this)
    }

    override fun getElementType(): ElementType {
        return ElementType.Mirror_Caption_Group
    }

    override fun getTimeAxis(): IBarAxis {
        return EmptyAxis(AxisData())
    }
}
