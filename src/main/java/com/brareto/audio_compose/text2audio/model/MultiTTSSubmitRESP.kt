/*
 * Submit response that adds a nullable id to the inherited code, status and message.
 */
package com.brareto.audio_compose.text2audio.model

class MultiTTSSubmitRESP(
    val id: String? = null
) : BraretoResponse()
