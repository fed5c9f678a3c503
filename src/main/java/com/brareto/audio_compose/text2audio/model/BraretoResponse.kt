/*
 * Base response with code and status defaulting to empty strings and a nullable message.
 */
package com.brareto.audio_compose.text2audio.model

open class BraretoResponse(
    val code: String = "",
    val status: String = "",
    val message: String? = null
)
