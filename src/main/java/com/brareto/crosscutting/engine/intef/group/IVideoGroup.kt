/*
 * Declares a group of video lines: videos can be added at a timeline in-point, optionally trimmed
 * to a source range, and new lines added at an optional track index.
 */
package com.brareto.crosscutting.engine.intef.group

import com.brareto.crosscutting.engine.intef.element.IVideoElement

interface IVideoGroup {

    fun addVideo(
        videoPath: String, inPointMs: Long
    ): IVideoElement?

    fun addVideo(
        videoPath: String, inPointMs: Long, trimInMs: Long, trimOutMs: Long
    ): IVideoElement?

    fun addVideoLine(videoTrackIndex: Int? = null): IVideoLine

    val videoLineList: List<IVideoLine>


}
