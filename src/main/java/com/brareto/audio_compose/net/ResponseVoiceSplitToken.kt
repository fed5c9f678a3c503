/*
 * Holds the token from a vocal-split token response, null when absent.
 */
package com.brareto.audio_compose.net

data class ResponseVoiceSplitToken(val token: String? = null)
