/*
 * Immutable request of four strings plus an app key with a default.
 */
package com.brareto.speech_engine.model

data class BytedanceVoiceRequest(
    val token: String,
    val namespace: String,
    val data: String,
    val payload: String,
    val appkey: String = "YOUR_APP_KEY",
)
