/*
 * Manages picture-in-picture video, where every line owns its own newly appended timeline video
 * track. Each line is a VideoLineImpl created with the flag true and a callback that removes it
 * from mVideoLineList. The addVideo methods build a track and a line, then try to place one clip
 * on it. If placement fails, the track is removed again; if it succeeds, the line is registered.
 * addVideoLine instead registers an empty line and can move its track to a requested index.
 */
package com.brareto.crosscutting.engine.impl.group

import com.meicam.sdk.NvsTimeline
import com.brareto.crosscutting.engine.impl.MeiSheEngine
import com.brareto.crosscutting.engine.intef.element.IVideoElement
import com.brareto.crosscutting.engine.intef.group.IVideoGroup
import com.brareto.crosscutting.engine.intef.group.IVideoLine

class PipVideoGroup(
    val mEngine: MeiSheEngine,
    val mTimeLine: NvsTimeline
) : IVideoGroup {

    private val mVideoLineList = mutableListOf<IVideoLine>()


    override fun addVideo(videoPath: String, inPointMs: Long): IVideoElement? {
        val videoTrack = mTimeLine.appendVideoTrack()
        val videoLine = VideoLineImpl(
            mEngine, mTimeLine, videoTrack, true
        ) { mVideoLineList.remove(it) }
        val videoTrackEle = videoLine.addVideo(videoPath, inPointMs)
        // On failure the new track is removed by its index, so no empty track stays on the
        // timeline and the line is never registered.
        if (videoTrackEle == null) {
            mTimeLine.removeVideoTrack(videoTrack.index)
        } else {
            mVideoLineList.add(videoLine)
        }
        return videoTrackEle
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
        val videoTrackEle = videoLine.addVideo(videoPath, inPointMs, trimInMs, trimOutMs)
        if (videoTrackEle == null) {
            mTimeLine.removeVideoTrack(videoTrack.index)
        } else {
            mVideoLineList.add(videoLine)
        }
        return videoTrackEle
    }


    override fun addVideoLine(newVideoTrackIndex: Int?): IVideoLine {
        val videoTrack = mTimeLine.appendVideoTrack()
        // The track is moved only when an index was requested and differs from its current one.
        // For example, if the track was appended at index 3 and index 1 was requested,
        // moveVideoTrack(3, 1) is called.
        if (newVideoTrackIndex != null && videoTrack.index != newVideoTrackIndex) {
            mTimeLine.moveVideoTrack(videoTrack.index, newVideoTrackIndex)
        }
        val videoLine = VideoLineImpl(
            mEngine, mTimeLine, videoTrack, true
        ) { mVideoLineList.remove(it) }
        // Unlike addVideo, the line is registered even though it has no clip yet.
        mVideoLineList.add(videoLine)
        return videoLine
    }

    /**
     * Returns the backing list itself, not a copy.
     */
    override val videoLineList: MutableList<IVideoLine> get() {
        return mVideoLineList
    }


}
