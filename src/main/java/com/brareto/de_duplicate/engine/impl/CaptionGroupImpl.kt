/*
 * Adds text captions to the timeline and keeps each one as a CaptionImpl, both in a local list and
 * in the engine's sort manager. Each caption gets a removal callback. The callback detaches the
 * SDK caption from the timeline or from the main video track, then drops it from both the list and
 * the sort manager. syncTimelineTimeChanged passes a change in total duration on to every caption.
 */
package com.brareto.de_duplicate.engine.impl

import com.meicam.sdk.NvsCaption
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsTimelineCaption
import com.meicam.sdk.NvsTrackCaption
import com.meicam.sdk.NvsVideoTrack
import com.brareto.de_duplicate.engine.bean.CaptionDraftData
import com.brareto.de_duplicate.engine.bean.CaptionParamBean
import com.brareto.de_duplicate.engine.impl.ele.CaptionImpl
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.base.ICaptionGroup
import com.brareto.de_duplicate.engine.intef.ele.ICaption

class CaptionGroupImpl(
    val mEngine: IEngine,
    val mTimeLine: NvsTimeline,
    val mVideoTrack: NvsVideoTrack
) : ICaptionGroup {
    private val mCaptionList = mutableListOf<ICaption>()
    private var otherVideoTrack: NvsVideoTrack = mTimeLine.appendVideoTrack()

    override fun createCaption(text: String, inMills: Long, durationMills: Long): ICaption? {
        // 往timeline添加模块化字幕，时间单位为微秒
        val addSourceData: NvsCaption? = mTimeLine.addModularCaption(
            text, inMills * 1000, durationMills * 1000
        )
        // When the SDK returns no caption, nothing is added to the list or the sort manager.
        if (null == addSourceData) {
            return null
        }
        // The draft keeps milliseconds as start and end, for example inMills 2000 and
        // durationMills 3000 give 2000 to 5000.
        val captionDraftData = CaptionDraftData(
            CaptionParamBean(text = text),
            inMills, inMills + durationMills
        )

        // The lambda runs when the caption deletes itself; the source may be a timeline caption or
        // a track caption, so the matching owner removes it.
        val captionItem = CaptionImpl(
            mEngine, addSourceData,
            captionDraftData
        ){ caption, source ->

            if (source is NvsTimelineCaption) {
                mTimeLine.removeCaption(source)
            } else if (source is NvsTrackCaption) {
                mVideoTrack.removeCaption(source)
            }
            mCaptionList.remove(caption)
            mEngine.getEleSortManager().remove(caption.getUniqId())
        }
        mCaptionList.add(
            captionItem
        )
        // The sort manager appends, so a new caption goes to the end of the layer order.
        mEngine.getEleSortManager().add(captionItem.getUniqId())
        return captionItem
    }

    /**
     * Returns the live backing list as a read-only view, not a copy.
     */
    override val captionList: List<ICaption> get() = mCaptionList

    override fun syncTimelineTimeChanged() {
        mCaptionList.forEach {
            it.onTotalTimeChanged()
        }
    }


}
