package com.brareto.lib.videoremoveduplicates

/**
 * Upright size of a video and its frame rate (30 when the file names none).
 */
class MediaInfo {
    var width: Int = 0

    var height: Int = 0

    var fps: Int = 30
}
