/*
 * Manages a single audio track that is appended to the timeline when the object is created. Each
 * add or append method places one clip on that track, wraps it in an MsAudioEleImpl that shares
 * mGroupAction, and records it in mEleList. When an element reports that it was deleted, the
 * shared callback removes it from the list. Volume and duration are read from, or applied to, the
 * whole track rather than individual clips.
 */
package com.brareto.crosscutting.engine.impl.group

import com.meicam.sdk.NvsAudioClip
import com.meicam.sdk.NvsAudioTrack
import com.meicam.sdk.NvsTimeline
import com.brareto.crosscutting.engine.impl.ele.MsAudioEleImpl
import com.brareto.crosscutting.engine.intef.IEngine
import com.brareto.crosscutting.engine.intef.element.IAudioElement
import com.brareto.crosscutting.engine.intef.group.IAudioLine

class AudioLineImpl(
    val mTimeLine: NvsTimeline,
    val mEngine: IEngine
) : IAudioLine {

    private val mEleList = mutableListOf<IAudioElement>()
    /**
     * Appended during construction, so every AudioLineImpl instance adds one new audio track to
     * the timeline.
     */
    private var audioTrack: NvsAudioTrack = mTimeLine.appendAudioTrack()

    /**
     * Given to every element this line creates; it is the only path in this class that removes an
     * entry from mEleList.
     */
    private var mGroupAction = object : IAudioItemAction {
        override fun onDelete(element: IAudioElement) {
            mEleList.remove(element)
        }
    }


    override fun addAudio(
        audioName: String,
        audioPath: String,
        inPointMs: Long
    ): IAudioElement? {
        // Positions are converted by multiplying by 1000, so an inPointMs of 2500 becomes 2500000.
        // If addClip returns null, nothing is wrapped or added to the list.
        val audioClip: NvsAudioClip =
            audioTrack.addClip(audioPath, inPointMs * 1000)
                ?: return null
        val audioElement =
            MsAudioEleImpl(mEngine, audioClip, audioTrack, audioName, mGroupAction)
        mEleList.add(audioElement)
        return audioElement
    }

    /**
     * 在 inPointMs 处添加一个音频到音频轨道，并按 trimInMs / trimOutMs 截取音频内容
     */
    override fun addAudio(
        audioName: String,
        audioPath: String,
        inPointMs: Long,
        trimInMs: Long,
        trimOutMs: Long
    ): IAudioElement? {
        // The in point and both trim points are converted with the same factor of 1000 before the
        // clip is added.
        val audioClip: NvsAudioClip =
            audioTrack.addClip(
                audioPath,
                inPointMs * 1000,
                trimInMs * 1000,
                trimOutMs * 1000
            )
                ?: return null
        val audioElement =
            MsAudioEleImpl(mEngine, audioClip, audioTrack, audioName, mGroupAction)
        mEleList.add(audioElement)
        return audioElement
    }

    /**
     * 添加一个音频到音频轨道
     * @param audioName audioName
     * @param audioPath audioPath
     */
    override fun appendAudio(
        audioName: String,
        audioPath: String
    ): IAudioElement? {
        val audioClip: NvsAudioClip =
            audioTrack.appendClip(audioPath)
                ?: return null
        val audioElement: IAudioElement =
            MsAudioEleImpl(mEngine, audioClip, audioTrack, audioName, mGroupAction)
        mEleList.add(audioElement)
        return audioElement
    }

    /**
     * 追加一个音频到音频轨道
     * @param audioName audioName
     * @param audioPath audioPath
     * @param trimInMs 音频的开始时间
     * @param trimOutMs 音频的结束时间
     * @param clipIndex 插入音频的位置，null 直接添加到音频轨道最后
     */
    override fun appendAudio(
        audioName: String,
        audioPath: String,
        trimInMs: Long,
        trimOutMs: Long,
        clipIndex: Int?
    ): IAudioElement? {
        // A non-null clipIndex inserts the clip at that index on the track. A null clipIndex
        // appends the clip after the last one.
        val audioClip = if (clipIndex != null) {
            audioTrack.insertClip(audioPath, trimInMs * 1000, trimOutMs * 1000, clipIndex)
        } else {
            audioTrack.appendClip(audioPath, trimInMs * 1000, trimOutMs * 1000)
        } ?: return null
        val audioElement =
            MsAudioEleImpl(mEngine, audioClip, audioTrack, audioName, mGroupAction)
        mEleList.add(audioElement)
        return audioElement
    }

    /**
     * Returns the live backing list, not a copy, so any change a caller makes alters this line's
     * state.
     */
    override val allEleList: MutableList<IAudioElement> get() {
        return mEleList
    }

    override val durationMs: Long get() {
        // Integer division truncates the result, so a track duration of 1500999 gives 1500.
        return audioTrack.duration / 1000
    }


    /**
     * The same gain is applied to the left and right channels. The getter reports only the left
     * channel.
     */
    override var volume: Float set(volume) {
        audioTrack.setVolumeGain(volume, volume)
    }

    get() {
        return audioTrack.volumeGain.leftVolume
    }

    override fun getElement(clipIndex: Int): IAudioElement? {
        // Searches a copy of the list and returns the first element whose current clipIndex equals
        // the argument, or null if no element matches.
        return mEleList.toMutableList()
            .firstOrNull {
                clipIndex == it.clipIndex
            }

    }

    /**
     * The callback contract that elements use to tell the line they were deleted.
     */
    interface IAudioItemAction {
        fun onDelete(element: IAudioElement)
    }
}
