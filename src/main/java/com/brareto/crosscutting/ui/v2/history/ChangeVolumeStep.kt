/*
 * Undoable volume change that covers both the main background video line and the main audio line.
 */
package com.brareto.crosscutting.ui.v2.history

import com.brareto.crosscutting.ui.v2.history.base.BaseHistoryStep

/**
 * Both volumes are always set as a pair: onAttach and nextStep apply the two new values and
 * preStep restores the two previous ones, so undo puts back both even if only one of them
 * differed.
 */
class ChangeVolumeStep(val preVodioVolume: Float,
                       val preBgAudioVolume: Float,
                       val newVideoVolume: Float,
                       val newBgAudioVolume: Float) : BaseHistoryStep() {

    override fun onAttach() {
        mEngine.mainBgVideoLine.volume = newVideoVolume
        mEngine.mainAudioLine.volume = newBgAudioVolume
    }

    override fun getStepDesc(): String {
        return "音量"
    }

    override fun nextStep() {
        mEngine.mainBgVideoLine.volume = newVideoVolume
        mEngine.mainAudioLine.volume = newBgAudioVolume
    }

    override fun preStep() {
        mEngine.mainBgVideoLine.volume = preVodioVolume
        mEngine.mainAudioLine.volume = preBgAudioVolume
    }
}
