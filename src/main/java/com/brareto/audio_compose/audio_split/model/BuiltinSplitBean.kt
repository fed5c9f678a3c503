/*
 * Holds the vocal and no-vocal strings of one split.
 */
package com.brareto.audio_compose.audio_split.model

data class BuiltinSplitBean(
    val vocals: String,
    val noVocals: String
)
