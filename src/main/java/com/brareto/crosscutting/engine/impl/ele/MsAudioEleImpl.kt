/*
 * Exposes one audio clip as an element. Its time range goes through an AudioV2Axis, while its
 * volume and loop flag are read and written on the clip. elementData snapshots these values into
 * an AudioItemData. Deletion removes the clip and then tells the owning group.
 */
package com.brareto.crosscutting.engine.impl.ele

import com.meicam.sdk.NvsAudioClip
import com.meicam.sdk.NvsAudioTrack
import com.brareto.crosscutting.bean.IdInfo
import com.brareto.crosscutting.engine.bean.AudioItemData
import com.brareto.crosscutting.engine.bean.ElementType
import com.brareto.crosscutting.engine.impl.base.AudioV2Axis
import com.brareto.crosscutting.engine.impl.group.AudioLineImpl
import com.brareto.crosscutting.engine.intef.IEngine
import com.brareto.crosscutting.engine.intef.element.IAudioElement
import com.brareto.ms_tl.bar.intef.IBarAxis
import com.brareto.ms_tl.bar.intef.getAxisData
import com.brareto.utils_standard.util.IDGenerator

/**
 * Audio element backed by one clip on an audio track. changePath can replace the clip, so
 * audioClip and mAxis are reassigned.
 */
class MsAudioEleImpl(
    val mEngine: IEngine,
    var audioClip: NvsAudioClip,
    val audioTrack: NvsAudioTrack,
    var mName: String,
    val groupAction: AudioLineImpl.IAudioItemAction
) : IAudioElement {

    private var mAxis: AudioV2Axis = AudioV2Axis(
        audioClip, audioTrack, mEngine
    )
    /**
     * Generated fresh for each instance rather than taken from saved data.
     */
    private var id: IdInfo
    /**
     * Last volume set through the setter, kept so it can be reapplied after changePath swaps the
     * clip.
     */
    private var mVolume = 1f
    init {
        val id = IDGenerator.createID()
        this.id = IdInfo(id).apply {
            audio = this@MsAudioEleImpl
        }
    }
    override val uniqId: IdInfo get() {
        return id
    }

    override val sourcePath: String get() {
        return audioClip.filePath
    }

    override val timeAxis: IBarAxis get() {
        return mAxis
    }

    override val elementType: ElementType get() {
        return ElementType.AUDIO
    }

    override val elementData: AudioItemData get() {
        return AudioItemData(
            name = mName,
            filePath = sourcePath,
            axis = timeAxis.getAxisData(),
            volume = volume,
            isLoop = audioClip.loopAudio,
            clipIndex = audioClip.index
        )
    }

    override fun loadElementData(data: AudioItemData) {
        volume = data.volume
        setIsLoop(data.isLoop)
    }

    /**
     * Does nothing for an empty path or the current path. The new clip is inserted before the old
     * one is removed, and if insertion returns null the old clip and axis stay in place. The axis
     * is rebuilt because it was bound to the old clip.
     */
    override fun changePath(filePath: String) {
        if (filePath.isNotEmpty() && filePath != sourcePath) {
            val oldClip = audioClip
            val clip = audioTrack.insertClip(filePath, oldClip.index)
            if (clip != null) {
                audioClip = clip
                audioTrack.removeClip(oldClip.index, false)
                mAxis = AudioV2Axis(audioClip, audioTrack, mEngine)
                if (mVolume != 1f) volume = mVolume
            }
        }
    }

    override val clipIndex: Int get() {
        return audioClip.index
    }

    override fun setIsLoop(isLoop: Boolean) {
        audioClip.setLoopAudio(isLoop)
    }

    /**
     * Reads only the left gain; the setter always writes the same value to both channels.
     */
    override var volume: Float get() {
        return audioClip.volumeGain.leftVolume
    }

    set(volume) {
        audioClip.setVolumeGain(volume, volume)
        mVolume = volume
    }

    override fun delete(keepSpace: Boolean) {
        audioTrack.removeClip(audioClip.index, keepSpace)
        groupAction.onDelete(this)
    }
}
