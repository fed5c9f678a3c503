package com.elroro.tools

class VideoInfo(
    var sourcePath: String
) {
    /**
     * Zero and false mean "not known"; isSuccess stays false until extraction succeeds.
     */
    var rotation = 0
    var width = 0
    var height = 0
    var durationS = 0.0f
    var isSuccess = false
}
