/*
 * Holds one transcribed text span with start and end times and an optional attribute.
 */
package com.brareto.crosscutting.bean

import com.brareto.audio_compose.audio2text.model.ResponseTextFromAudio

data class Utterance(
    val start_time: Long,
    val end_time: Long,
    val attribute: ResponseTextFromAudio.Attribute?,
    val text: String
)
