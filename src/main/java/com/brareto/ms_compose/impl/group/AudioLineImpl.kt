/*
 * Wraps one NvsAudioTrack, turning each clip placed on it into an MsAudioEleImpl that is tracked
 * in mEleList. The public methods take milliseconds and multiply by 1000 before calling the track,
 * which works in microseconds; durations are divided by 1000 on the way back. Every element gets
 * mGroupAction. When an element reports its deletion, it is dropped from the list, and once the
 * list is empty the line deletes itself: it removes its track from the timeline and tells its
 * owner through deleteCallback.
 */
package com.brareto.ms_compose.impl.group

import com.meicam.sdk.NvsAudioTrack
import com.meicam.sdk.NvsTimeline
import com.brareto.ms_compose.impl.ele.MsAudioEleImpl
import com.brareto.ms_compose.intef.IMeiSheCompose
import com.brareto.ms_compose.intef.ele.IAudioElement
import com.brareto.ms_compose.intef.group.IAudioLine

class AudioLineImpl(
    val mTimeLine: NvsTimeline,
    val mEngine: IMeiSheCompose,
    val audioTrack: NvsAudioTrack,
    val deleteCallback: (IAudioLine) -> Unit
) : IAudioLine {

    private val mEleList = mutableListOf<IAudioElement>()

    private val mGroupAction = object : IAudioItemAction {
        override fun onDelete(element: IAudioElement) {
            mEleList.remove(element)
            // Removing the last element takes the whole track away; for example, a line holding
            // one element is deleted as soon as that element reports onDelete.
            if (mEleList.size == 0) {
                delete()
            }
        }
    }

    override fun delete() {
        // The track is removed by its index as read at the moment of the call.
        mTimeLine.removeAudioTrack(audioTrack.index)
        deleteCallback.invoke(this)
    }

    override fun addAudio(audioPath: String, inPointMs: Long): IAudioElement? {
        // For example, an inPointMs of 2500 becomes 2,500,000 µs. If addClip returns null, no
        // element is created and null is returned.
        return audioTrack.addClip(audioPath, inPointMs * 1000)?.let {
            MsAudioEleImpl(mEngine, it, audioTrack, mGroupAction).apply {
                mEleList.add(this)
            }
        }
    }

    override fun addAudio(
        audioPath: String,
        inPointMs: Long,
        trimInMs: Long,
        trimOutMs: Long
    ): IAudioElement? {
        return audioTrack.addClip(
            audioPath,
            inPointMs * 1000,
            trimInMs * 1000,
            trimOutMs * 1000
        )?.let {
            MsAudioEleImpl(mEngine, it, audioTrack, mGroupAction).apply {
                mEleList.add(this)
            }
        }
    }

    override fun appendAudio(audioPath: String): IAudioElement? {
        return audioTrack.appendClip(audioPath)?.let {
            MsAudioEleImpl(mEngine, it, audioTrack, mGroupAction).apply {
                mEleList.add(this)
            }
        }
    }

    override fun appendAudio(
        audioPath: String,
        trimInMs: Long,
        trimOutMs: Long,
        clipIndex: Int?
    ): IAudioElement? {
        // A given clipIndex inserts the clip at that position on the track; null appends it after
        // the last clip.
        val audioClip = if (clipIndex != null) {
            audioTrack.insertClip(
                audioPath,
                trimInMs * 1000,
                trimOutMs * 1000,
                clipIndex
            )
        } else {
            audioTrack.appendClip(
                audioPath,
                trimInMs * 1000,
                trimOutMs * 1000
            )
        }
        return audioClip?.let {
            MsAudioEleImpl(mEngine, it, audioTrack, mGroupAction).apply {
                mEleList.add(this)
            }
        }
    }

    override fun getAllEleList(): List<IAudioElement> {
        return mEleList
    }

    /**
     * Integer division truncates, so 2,500,999 µs becomes 2500 ms.
     */
    override fun getDurationMs(): Long {
        return audioTrack.duration / 1000
    }

    override fun setVolume(volume: Float) {
        // The same gain goes to both channels, which is why getVolume reads only the left one.
        audioTrack.setVolumeGain(volume, volume)
    }

    override fun getVolume(): Float {
        return audioTrack.getVolumeGain().leftVolume
    }

    override fun getElement(clipIndex: Int): IAudioElement? {
        // Matches on each element's current clip index and returns the first hit, or null if none
        // matches.
        return mEleList.toMutableList().find {
            clipIndex == it.getClipIndex()
        }
    }

    override fun onTimelineChanged() {
        mEleList.toMutableList().forEach {
            it.onTimelineChanged()
        }
    }

    /**
     * Elements call this to report their own removal back to the line that holds them.
     */
    interface IAudioItemAction {
        fun onDelete(element: IAudioElement)
    }
}
