/*
 * Optional description of the input audio; every field defaults to null.
 */
package com.brareto.speech_engine.model

data class VoiceSplitRequestAudioInfo(
    val format: String? = null,
    // 采样率（Hz），例如 44100、48000 等
    val sample_rate: Int? = null,
    // 声道数：1=单声道，2=立体声
    val channel: Int? = null,
)
