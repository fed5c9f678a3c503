/*
 * Request for a voice split call: a required model name, optional input and output audio settings,
 * and two preset model names.
 */
package com.brareto.speech_engine.model

data class VoiceSplitRequest(
    val model: String,// 必填字段
    var audio_info: VoiceSplitRequestAudioInfo? = null,
    var extra: VoiceSplitRequestExtra? = null,
) {
    companion object {
        const val MODEL_HUMAN = "2track_vocal"
        const val MODEL_BACKGROUND = "2track_acc"
    }
}
