/*
 * Manages one audio track on a timeline. The track is appended when the group is constructed, and
 * clips are added from file paths, either whole or trimmed. Each clip is wrapped in an
 * AudioEleImpl that the group keeps in a list. Every element gets the same delete action, which
 * removes its clip from the track and drops it from the list, so elements remove themselves
 * through this group.
 */
package com.brareto.de_duplicate.engine.impl.base.group

import com.meicam.sdk.NvsAudioClip
import com.meicam.sdk.NvsAudioTrack
import com.meicam.sdk.NvsTimeline
import com.brareto.de_duplicate.engine.impl.ele.AudioEleImpl
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.base.group.IAudioGroup
import com.brareto.de_duplicate.engine.intef.ele.IAudioElement

class AudioGroupImpl(
    mTimeLine: NvsTimeline,
    val mEngine: IEngine,
) : IAudioGroup {

    private var audioTrack: NvsAudioTrack = mTimeLine.appendAudioTrack()
    private val mEleList = mutableListOf<IAudioElement>()
    private val mGroupAction: IAudioGroup.IAudioGroupAction

    init {
        mGroupAction = object : IAudioGroup.IAudioGroupAction {
            override fun delete(element: IAudioElement, clip: NvsAudioClip) {
                // The clip is looked up by its index at the moment of deletion.
                audioTrack.removeClip(clip.index, false)
                mEleList.remove(element)
            }
        }
    }

    override fun addAudio(audioPath: String): IAudioElement? {
        val audioClip = audioTrack.appendClip(audioPath)
        return if (audioClip != null) {
            AudioEleImpl(
                mEngine, audioClip,
                audioTrack, mGroupAction
            ).also {
                mEleList.add(it)
            }
        } else {
            null
        }
    }

    override fun addAudio(
        audioPath: String,
        trimInMs: Long,
        trimOutMs: Long,
        clipIndex: Int?
    ): IAudioElement? {
        // Trim points arrive in milliseconds and are multiplied by 1000 for the track, so 1500 ms
        // becomes 1500000. A null clipIndex appends the clip; otherwise the clip is inserted at
        // that index.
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
        // If the track returns no clip, the method returns null and nothing is added to the list.
        return if (audioClip != null) {
            AudioEleImpl(
                mEngine, audioClip,
                audioTrack, mGroupAction
            ).also {
                mEleList.add(it)
            }
        } else {
            null
        }
    }

    override val allEleList: MutableList<IAudioElement> get() {
        return mEleList
    }

    override val durationMs: Long get() {
        // Divides the track duration by 1000 with truncation, so 2500999 becomes 2500.
        return audioTrack.duration / 1000
    }

    override fun getElement(clipIndex: Int): IAudioElement? {
        // Searches a copy of the list and returns the first element whose clip index matches, or
        // null if none does.
        return mEleList.toMutableList().find { it.getClipIndex() == clipIndex }
    }
}
