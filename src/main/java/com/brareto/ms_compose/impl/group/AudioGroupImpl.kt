/*
 * Manages the audio tracks of one NvsTimeline, wrapping each track in an AudioLineImpl that is
 * held in an in-memory list. Every addAudio or addAudioLine call appends a fresh track. The
 * addAudio calls keep the new line only when its clip was created, and otherwise take the track
 * back off the timeline. Each line receives a callback that removes it from the list when it
 * deletes itself, and timeline-change notices are passed on to every listed line.
 */
package com.brareto.ms_compose.impl.group

import com.meicam.sdk.NvsTimeline
import com.brareto.ms_compose.impl.MeiSheComposeImpl
import com.brareto.ms_compose.intef.ele.IAudioElement
import com.brareto.ms_compose.intef.group.IAudioGroup
import com.brareto.ms_compose.intef.group.IAudioLine

class AudioGroupImpl(
    val mEngine: MeiSheComposeImpl,
    val mTimeLine: NvsTimeline
) : IAudioGroup {

    private val mAudioLineList = mutableListOf<IAudioLine>()

    override fun addAudio(audioPath: String, inPointMs: Long): IAudioElement? {
        val track = mTimeLine.appendAudioTrack()
        val audioLine = AudioLineImpl(mTimeLine, mEngine, track) { item ->
            mAudioLineList.remove(item)
        }
        val audio = audioLine.addAudio(audioPath, inPointMs)
        if (audio != null) {
            mAudioLineList.add(audioLine)
        } else {
            // The line was never listed, so only the empty track is removed here; without this
            // step a failed add would leave a bare track on the timeline.
            mTimeLine.removeAudioTrack(track.index)
        }
        return audio
    }

    override fun addAudio(
        audioPath: String,
        inPointMs: Long,
        trimInMs: Long,
        trimOutMs: Long
    ): IAudioElement? {
        val track = mTimeLine.appendAudioTrack()
        val audioLine = AudioLineImpl(mTimeLine, mEngine, track) { item ->
            mAudioLineList.remove(item)
        }
        val audio = audioLine.addAudio(audioPath, inPointMs, trimInMs, trimOutMs)
        if (audio != null) {
            mAudioLineList.add(audioLine)
        } else {
            mTimeLine.removeAudioTrack(track.index)
        }
        return audio
    }

    /**
     * Returns the live backing list, so callers see later additions and self-deletions.
     */
    override fun getAllEleList(): List<IAudioLine> {
        return mAudioLineList
    }

    override fun addAudioLine(): IAudioLine {
        val track = mTimeLine.appendAudioTrack()
        val audioLine = AudioLineImpl(mTimeLine, mEngine, track) { item ->
            mAudioLineList.remove(item)
        }
        mAudioLineList.add(audioLine)
        return audioLine
    }

    override fun onTimelineChanged() {
        // Iterates over a copy, so a line that drops itself from the list through its delete
        // callback during the pass does not disturb the loop.
        mAudioLineList.toMutableList().forEach {
            it.onTimelineChanged()
        }
    }
}
