/*
 * Creates modular captions on the timeline and wraps each one in a CaptionImpl. The wrapper also
 * receives a draft that records the caption text and its start and end in milliseconds. Each
 * wrapper gets a removal callback that detaches the underlying caption from the timeline or from
 * mVideoTrack, depending on its type, and then removes the wrapper from mCaptionList.
 * syncTimelineTimeChanged passes a timeline length change on to every caption in the list.
 */
package com.brareto.crosscutting.engine.impl.group

import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsTimelineCaption
import com.meicam.sdk.NvsTrackCaption
import com.meicam.sdk.NvsVideoTrack
import com.brareto.crosscutting.engine.bean.CaptionDraftData
import com.brareto.crosscutting.engine.bean.CaptionParamBean
import com.brareto.crosscutting.engine.impl.ele.CaptionImpl
import com.brareto.crosscutting.engine.intef.IEngine
import com.brareto.crosscutting.engine.intef.element.ICaption
import com.brareto.crosscutting.engine.intef.group.ICaptionGroup

class CaptionGroupImpl(
    val mEngine: IEngine,
    val mTimeLine: NvsTimeline,
    val mVideoTrack: NvsVideoTrack
) : ICaptionGroup {

    private val mCaptionList = mutableListOf<ICaption>()
    /**
     * Constructing the group appends a further video track to the timeline.
     */
    private var otherVideoTrack: NvsVideoTrack =
        mTimeLine.appendVideoTrack()

    override fun createCaption(text: String, inMills: Long, durationMills: Long): ICaption {
        val caption: NvsTimelineCaption =
            mTimeLine.addModularCaption(text, inMills * 1000, durationMills * 1000)
        // The draft stores an absolute end time: with inMills 1000 and durationMills 3000, it
        // records 1000 to 4000.
        val draft =
            CaptionDraftData(
                CaptionParamBean(text),
                inMills,
                inMills + durationMills
            )
        val captionImpl = CaptionImpl(mEngine, caption, draft) { captImp, nvsCaption ->
            when (nvsCaption) {
                is NvsTimelineCaption -> {
                    // The removal branch depends on the caption's runtime type. A caption of
                    // neither type is not detached, but its wrapper is still removed from the list
                    // below.
                    mTimeLine.removeCaption(nvsCaption)
                }
                is NvsTrackCaption -> {
                    mVideoTrack.removeCaption(nvsCaption)
                }
            }
            mCaptionList.remove(captImp)
        }
        mCaptionList.add(captionImpl)
        return captionImpl
    }

    /**
     * Exposes the live list, so a change made by a caller alters the group directly.
     */
    override val captionList: MutableList<ICaption> get() {
        return mCaptionList
    }

    override fun syncTimelineTimeChanged() {
        mCaptionList.forEach {
            it.onTotalTimeChanged()
        }
    }

}
