package com.brareto.engine.utils

/**
 * Upright width and height of a video, and its duration in seconds.
 */
data class VideoInfo(val width: Int, val height: Int, val durationS: Float)
