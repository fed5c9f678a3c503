/*
 * Wraps one audio clip on an audio track as an editable element that reports its path, axis and a
 * data snapshot, and can swap its file or delete itself. The last volume set is kept apart from
 * the clip, so a replacement clip can inherit it, and the axis is rebuilt whenever the clip
 * changes.
 */
package com.brareto.ms_compose.impl.ele

import com.meicam.sdk.NvsAudioClip
import com.meicam.sdk.NvsAudioTrack
import com.brareto.ms_compose.bean.AudioItemData
import com.brareto.ms_compose.bean.ElementType
import com.brareto.ms_compose.bean.IdInfo
import com.brareto.ms_compose.impl.axis.AudioAxis
import com.brareto.ms_compose.impl.canvas.CopyAudioRender
import com.brareto.ms_compose.impl.canvas.FrameProgressContainer
import com.brareto.ms_compose.impl.group.AudioLineImpl
import com.brareto.ms_compose.intef.IMeiSheCompose
import com.brareto.ms_compose.intef.base.IFrameProgressListener
import com.brareto.ms_compose.intef.ele.IAudioElement
import com.brareto.ms_tl.bar.intef.IBarAxis
import com.brareto.ms_tl.bar.intef.getAxisData

class MsAudioEleImpl constructor(
    val mEngine: IMeiSheCompose,
    var audioClip: NvsAudioClip,
    val audioTrack: NvsAudioTrack,
    val groupAction: AudioLineImpl.IAudioItemAction
) : IAudioElement {
    /**
     * Bound to a specific clip object, so changePath rebuilds it after replacing the clip.
     */
    private var mAxis = AudioAxis(audioClip, audioTrack)
    private var id: IdInfo = IdInfo().also {
        it.audio = this@MsAudioEleImpl
    }

    override fun getUniqId(): IdInfo {
        return id
    }

    override fun getSourcePath(): String {
        return audioClip.filePath
    }

    override fun getTimeAxis(): IBarAxis {
        return mAxis
    }

    override fun getElementType(): ElementType {
        return ElementType.AUDIO
    }

    /**
     * The snapshot holds path, axis data, volume, loop flag and track index, but loadElementData
     * restores only volume and loop.
     */
    override fun getElementData(): AudioItemData {
        return AudioItemData(
            getSourcePath(), getTimeAxis().getAxisData(), volume,
            audioClip.loopAudio, audioClip.index
        )
    }

    override fun loadElementData(data: AudioItemData) {
        volume = data.volume
        audioClip.loopAudio = data.isLoop
    }

    override fun changePath(filePath: String) {
        if (filePath.isEmpty() || filePath == getSourcePath()) {
            return
        }
        val pre = audioClip
        // The new file is inserted at the old clip's index, and the old clip is removed only if
        // insertion returns a clip. On a null result the element keeps its old clip and axis.
        audioTrack.insertClip(filePath, pre.index)?.also {
            audioClip = it
            audioTrack.removeClip(pre.index, false)
            mAxis = AudioAxis(it, audioTrack)
            // Only a volume other than the initial 1 is reapplied, so the new clip gets the gain
            // that was set on the old one.
            if (mVolume != 1f) {
                volume = mVolume
            }
        }
    }

    override fun getClipIndex(): Int {
        return audioClip.index
    }

    override fun delete(keepSpace: Boolean) {
        // keepSpace is passed to the track unchanged, and the group is notified only after the
        // clip is gone.
        audioTrack.removeClip(audioClip.index, keepSpace)
        groupAction.onDelete(this)
    }

    private var mCopyRenderFx: CopyAudioRender? = null
    private var mProgressContainer: FrameProgressContainer? = null

    private var mVolume = 1f
    override var volume: Float
        get() = audioClip.volumeGain.leftVolume
        set(volume) {
            audioClip.setVolumeGain(volume, volume)
            mVolume = volume
        }

    override fun setIsLoop(isLoop: Boolean) {
        audioClip.loopAudio = isLoop
    }

    override fun onTimelineChanged() {}

    override fun addFrameProgressListener(listener: IFrameProgressListener) {
        // The first call creates the progress container and appends a CopyAudioRender, fed by that
        // container, as a custom effect on the current clip. Later calls only register the
        // listener.
        mProgressContainer ?: also {
            FrameProgressContainer(this).also { p ->
                mProgressContainer = p
                mCopyRenderFx ?: also {
                    CopyAudioRender(p).also { cp ->
                        audioClip.appendCustomFx(cp)
                    }
                }
            }
        }
        mProgressContainer?.addListener(listener)
    }

}
