package com.prilatia.shortdramapush.deduplicate

/**
 * One part as it is laid out for composing: its file, an extra audio path, its size, its place on
 * the output (ms), its source length and its trim (ms).
 */
data class VideoPartBean(
    val filePath: String,
    val audioPath: String?,
    val videoWidth: Int,
    val videoHeight: Int,
    val inShowTime: Long,
    val outShowTime: Long,
    val durationOrigin: Long,
    val trimIn: Long,
    val trimOut: Long
)
