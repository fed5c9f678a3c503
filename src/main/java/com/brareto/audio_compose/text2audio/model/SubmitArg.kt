/*
 * Holds one text item with optional voice, role and style; every other setting has a default.
 */
package com.brareto.audio_compose.text2audio.model

class SubmitArg(
    val text: String,
    val voice: String? = null,
    val role: String? = null,
    val style: String? = null,
    val sampleRate: Int = 16000,
    val volume: Int = 100,
    val pitchRate: Int = 0,
    val speechRate: Int = 0,
    val format: String = "mp3",
    val is_ssml: Boolean = true,
)
