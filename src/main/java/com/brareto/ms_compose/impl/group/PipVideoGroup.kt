/*
 * Each element added through this group gets its own newly appended track on the shared timeline,
 * wrapped in a VideoLineImpl. When the line fails to create the element, the track is removed
 * again. Otherwise the line is kept in mVideoLineList. Each line receives a callback that removes
 * it from that list, so it can detach itself later without the group's involvement.
 * onTimelineChanged passes timeline changes on to every line still kept.
 */
package com.brareto.ms_compose.impl.group

import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsVideoTrack
import com.brareto.ms_compose.impl.MeiSheComposeImpl
import com.brareto.ms_compose.intef.ele.ICanvasElement
import com.brareto.ms_compose.intef.ele.IImageElement
import com.brareto.ms_compose.intef.ele.IVideoElement
import com.brareto.ms_compose.intef.ele.IVideoRepeateElement
import com.brareto.ms_compose.intef.group.IVideoGroup
import com.brareto.ms_compose.intef.group.IVideoLine

class PipVideoGroup(
    val mEngine: MeiSheComposeImpl,
    val mTimeLine: NvsTimeline
) : IVideoGroup {


    /**
     * Holds every line whose element was created, plus every line made by addVideoLine. Lines
     * leave it only through the removal callback given to them at construction.
     */
    private val mVideoLineList = mutableListOf<IVideoLine>()

    override fun addVideo(
        videoPath: String,
        inPointMs: Long
    ): IVideoElement? {
        // The track is appended before the line or element exists. Every failure path below must
        // therefore undo it.
        val videoTrack = mTimeLine.appendVideoTrack()
        val videoLine = VideoLineImpl(
            mEngine, mTimeLine, videoTrack, true
        ) { mVideoLineList.remove(it) }
        val element = videoLine.addVideo(videoPath, inPointMs)
        if (element == null) {
            // The index is read at removal time, so it is the track's current position. Without
            // this step, a failed add would leave an empty track at the end of the timeline.
            mTimeLine.removeVideoTrack(videoTrack.index)
        } else {
            mVideoLineList.add(videoLine)
        }
        return element
    }

    override fun addVideo(
        videoPath: String,
        inPointMs: Long,
        trimInMs: Long,
        trimOutMs: Long
    ): IVideoElement? {
        val videoTrack = mTimeLine.appendVideoTrack()
        val videoLine = VideoLineImpl(
            mEngine, mTimeLine, videoTrack, true
        ) { mVideoLineList.remove(it) }
        val element = videoLine.addVideo(
            videoPath,
            inPointMs,
            trimInMs, trimOutMs
        )
        if (element == null) {
            mTimeLine.removeVideoTrack(videoTrack.index)
        } else {
            mVideoLineList.add(videoLine)
        }
        return element
    }

    override fun addLoopVideo(videoPath: String, inPointMs: Long, outPointMs: Long, trimInMs: Long, trimOutMs: Long): IVideoRepeateElement? {
        val videoTrack = mTimeLine.appendVideoTrack()
        val videoLineImpl = VideoLineImpl(
            mEngine, mTimeLine, videoTrack, true
        ) { mVideoLineList.remove(it) }
        // Follows the same pattern as addVideo: the track is dropped on null, and the line is
        // registered on success.
        val element = videoLineImpl.addLoopVideo(videoPath, inPointMs, outPointMs, trimInMs, trimOutMs)
        if (element == null) {
            mTimeLine.removeVideoTrack(videoTrack.index)
        } else {
            mVideoLineList.add(videoLineImpl)
        }
        return element
    }

    override fun addVideoImage(imgPath: String, inPointMs: Long, outPointMs: Long): IVideoElement? {
        val videoTrack = mTimeLine.appendVideoTrack()
        val videoLine = VideoLineImpl(
            mEngine, mTimeLine, videoTrack, true
        ) { mVideoLineList.remove(it) }
        val element = videoLine.addVideoImage(imgPath, inPointMs, outPointMs)
        if (element == null) {
            mTimeLine.removeVideoTrack(videoTrack.index)
        } else {
            mVideoLineList.add(videoLine)
        }
        return element
    }

    override fun addImage(imgPath: String, inPointMs: Long, outPointMs: Long): IImageElement? {
        val videoTrack = mTimeLine.appendVideoTrack()
        val videoLine = VideoLineImpl(
            mEngine, mTimeLine, videoTrack, true
        ) { mVideoLineList.remove(it) }
        // Image elements also sit on a video track of their own.
        val element = videoLine.addImage(imgPath, inPointMs, outPointMs)
        if (element == null) {
            mTimeLine.removeVideoTrack(videoTrack.index)
        } else {
            mVideoLineList.add(videoLine)
        }
        return element
    }

    override fun addLoopMV(
        colorVideoPath: String, maskVideoPath: String,
        inPointMs: Long, outPointMs: Long, trimInMs: Long, trimOutMs: Long
    ): IVideoRepeateElement? {
        // Reusing addLoopVideo means track cleanup and registration happen there. The mask path is
        // set only when an element came back; otherwise null is returned unchanged.
        val element = addLoopVideo(colorVideoPath, inPointMs, outPointMs, trimInMs, trimOutMs)
        element?.setMaskVideoPath(maskVideoPath)
        return element
    }

    /**
     * Unlike the add methods, this always registers the line, even though it holds no element yet.
     * It can also place the track at a chosen position.
     */
    override fun addVideoLine(newVideoTrackIndex: Int?): IVideoLine {
        val videoTrack = mTimeLine.appendVideoTrack()
        // The new track starts last. For example, with three existing tracks it gets index 3, and
        // passing 1 asks the timeline to move it to position 1. Passing null or 3 leaves it where
        // it is.
        if (newVideoTrackIndex != null && videoTrack.index != newVideoTrackIndex) {
            mTimeLine.moveVideoTrack(videoTrack.index, newVideoTrackIndex)
        }
        val videoLine = VideoLineImpl(
            mEngine, mTimeLine, videoTrack, true
        ) { mVideoLineList.remove(it) }
        mVideoLineList.add(videoLine)
        return videoLine
    }

    override fun addCanvasEle(): ICanvasElement? {
        val videoTrack = mTimeLine.appendVideoTrack()
        val videoLine = VideoLineImpl(
            mEngine, mTimeLine, videoTrack, true
        ) { mVideoLineList.remove(it) }
        val element = videoLine.addCanvasEle()
        if (element == null) {
            mTimeLine.removeVideoTrack(videoTrack.index)
        } else {
            mVideoLineList.add(videoLine)
        }
        return element
    }

    override fun addMV(colorVideoPath: String, maskVideoPath: String): IVideoElement? {
        val videoTrack = mTimeLine.appendVideoTrack()
        val videoLine = VideoLineImpl(
            mEngine, mTimeLine, videoTrack, true
        ) { mVideoLineList.remove(it) }
        // Here the line itself pairs the color and mask videos, whereas addLoopMV sets the mask
        // after creation.
        val element = videoLine.addMV(colorVideoPath, maskVideoPath)
        if (element == null) {
            mTimeLine.removeVideoTrack(videoTrack.index)
        } else {
            mVideoLineList.add(videoLine)
        }
        return element
    }

    override fun getAllLineList(): List<IVideoLine> {
        // Returns the live list itself, so callers see later additions and removals.
        return mVideoLineList
    }

    override fun onTimelineChanged() {
        // iterate over a copy, lines may remove themselves from the list
        mVideoLineList.toMutableList().forEach {
            it.onTimelineChanged()
        }
    }

}
