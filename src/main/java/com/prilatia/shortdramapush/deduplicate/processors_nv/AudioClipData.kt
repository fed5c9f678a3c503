package com.prilatia.shortdramapush.deduplicate.processors_nv

/**
 * An audio clip copied off its track: source path, trims and timeline points, and its gain.
 */
data class AudioClipData(
    val path: String,
    val trimIn: Long,
    val trimOut: Long,
    val inPoint: Long,
    val outPoint: Long,
    val leftVolume: Float,
    val rightVolume: Float
)
