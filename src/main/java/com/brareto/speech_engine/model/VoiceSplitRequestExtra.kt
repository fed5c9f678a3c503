/*
 * Output audio settings; omitted arguments give a null format, 44100 Hz and one channel.
 */
package com.brareto.speech_engine.model

data class VoiceSplitRequestExtra(
    // 输出音频格式
    val output_format: String? = null,
    // 输出采样率（Hz），默认 44100
    val output_sample_rate: Int? = 44100,
    // 输出声道（1=单声道/2=立体声），默认为1
    val output_channel: Int? = 1,
)
