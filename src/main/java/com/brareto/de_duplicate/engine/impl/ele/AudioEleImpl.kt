/*
 * Wraps one audio clip on a track, giving it an id, a time axis, volume control and the ability to
 * swap its source file. Replacing the file inserts a new clip at the old clip's index, removes the
 * old clip and rebuilds the axis around the new clip. The last volume set is then reapplied.
 * Deletion goes through the group action, which receives both this element and its clip.
 */
package com.brareto.de_duplicate.engine.impl.ele

import com.meicam.sdk.NvsAudioClip
import com.meicam.sdk.NvsAudioTrack
import com.brareto.de_duplicate.engine.bean.AudioItemData
import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.impl.base.axis.AudioAxis
import com.brareto.de_duplicate.engine.intef.ElementType
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.base.IAxis
import com.brareto.de_duplicate.engine.intef.base.group.IAudioGroup
import com.brareto.de_duplicate.engine.intef.ele.IAudioElement
import com.brareto.ms_tl.bar.intef.getAxisData
import com.brareto.utils_standard.util.IDGenerator

/**
 * 当前类是对音频剪辑及其时间轴的包装
 */
internal class AudioEleImpl(
    val mEngine: IEngine,
    var audioClip: NvsAudioClip,
    val audioTrack: NvsAudioTrack,
    val groupAction: IAudioGroup.IAudioGroupAction
) : IAudioElement {

    /**
     * 构造当前资源的 uniqueId
     */
    private val id = IdInfo(IDGenerator.createID()).apply {
        this.audio = this@AudioEleImpl
    }
    override fun getUniqId(): IdInfo = id

    override fun getSourcePath(): String = audioClip.filePath

    /**
     * 当前片段在音频轨道中的时间轴封装
     */
    private var mAxis: AudioAxis = AudioAxis(audioClip, audioTrack)
    override fun getTimeAxis(): IAxis {
        return mAxis
    }

    override fun getElementType(): ElementType = ElementType.AUDIO

    /**
     * Packs the path, axis data, the left-channel volume and the clip's track index.
     */
    override fun getElementData(): AudioItemData {
        return AudioItemData(getSourcePath(),
            getTimeAxis().getAxisData(),
            getVolume(),
            audioClip.index)
    }

    /**
     * Only the volume is applied; timing in the data is ignored here.
     */
    override fun loadElementData(data: AudioItemData) {
        setVolume(data.volume)
    }

    override fun changePath(filePath: String) {
        // Empty paths and the current path are ignored.
        if (filePath.isNotEmpty() && filePath != getSourcePath()) {
            val oldClip = audioClip
            // If the insert fails, the old clip, axis and volume stay untouched.
            val newClip = audioTrack.insertClip(filePath, oldClip.index) ?: return
            audioClip = newClip
            audioTrack.removeClip(oldClip.index, false)
            // Rebuilt because the previous axis wraps the clip that was just removed.
            mAxis = AudioAxis(audioClip, audioTrack)
            // Only a volume other than 1 is reapplied to the new clip.
            if (mVolume != 1f) {
                setVolume(mVolume)
            }
        }
    }

    override fun getClipIndex(): Int {
        return audioClip.index
    }

    override fun delete() {
        groupAction.delete(this, audioClip)
    }

    /**
     * Remembers the last volume set, so that changePath can copy it onto a replacement clip.
     */
    private var mVolume = 1f
    override fun getVolume(): Float = audioClip.volumeGain.leftVolume

    override fun setVolume(volume: Float) {
        // The same gain is applied to both channels, which is why getVolume reads only the left
        // one.
        audioClip.setVolumeGain(volume, volume)
        mVolume = volume
    }
}
