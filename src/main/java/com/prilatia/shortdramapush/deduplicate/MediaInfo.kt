package com.prilatia.shortdramapush.deduplicate

/**
 * Defaults stand until filled, so fps stays 30 when no frame rate is found.
 */
class MediaInfo {
    // 视频路径
    var path: String = ""

    // 是否为视频类型
    var isVideo: Boolean = true

    // 视频宽度（旋转）
    var width: Int = 0

    // 视频高度（旋转）
    var height: Int = 0

    // 视频时长（秒）
    var durationS: Float = 0f

    // 是否有音频
    var hasAudio: Boolean = false

    // 帧率
    var fps: Int = 30

    // 旋转角度
    var rotation = 0

}
