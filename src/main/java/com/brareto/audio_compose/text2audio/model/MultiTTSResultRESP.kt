/*
 * Result response that adds a nullable list of URL strings to the base fields.
 */
package com.brareto.audio_compose.text2audio.model

class MultiTTSResultRESP(
    val url_list: List<String>? = null
) : BraretoResponse()
