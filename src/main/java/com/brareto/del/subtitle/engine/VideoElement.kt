/*
 * Wraps one video file as a timeline element: add puts it on video track 0 at time 0 and keeps the
 * clip, which remove later uses to find the clip's index.
 */
package com.brareto.del.subtitle.engine

import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsVideoClip
import com.meicam.sdk.NvsVideoFx

class VideoElement(val mTimeLine: NvsTimeline, val mEngine: IEngine, val videoPath: String) :
    IElement {
    override fun getInPointMs(): Long = 0L
    /**
     * Divides the timeline duration by 1000 to give milliseconds, e.g. 5,000,000 becomes 5000.
     */
    override fun getOutPointMs(): Long = mTimeLine.duration / 1000

    var mVideoClip: NvsVideoClip? = null
    private var isHorziMirror: Boolean = false
    var transformFx: NvsVideoFx? = null

    override fun add() {
        mVideoClip = mTimeLine.getVideoTrackByIndex(0).addClip(videoPath, 0)
    }

    override fun remove() {
        // Does nothing while mVideoClip is still null, i.e. before add has run.
        mVideoClip?.apply {
            mTimeLine.getVideoTrackByIndex(0).removeClip(index, true)
        }
    }


}
