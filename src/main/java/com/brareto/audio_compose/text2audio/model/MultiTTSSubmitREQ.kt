/*
 * Submit request that wraps a required list of SubmitArg entries, one per text item.
 */
package com.brareto.audio_compose.text2audio.model

class MultiTTSSubmitREQ (
    val args: List<SubmitArg>
)
