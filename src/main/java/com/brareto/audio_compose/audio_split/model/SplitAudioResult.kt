package com.brareto.audio_compose.audio_split.model

/**
 * 分离出的的音频
 */
data class SplitAudioResult(

    /**
     * 只有背景音
     */
    val background: String? = null,

    /**
     * 只有人声
     */
    val human: String? = null
)
