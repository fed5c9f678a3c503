/*
 * Mutable app-wide strings for subtitle removal; any code may reassign them.
 */
package com.brareto.del.subtitle.bean

object AiConfig {
    //视频消除字幕
    var AI_DEL_SUBTITLE:String="94"

    //视频消除字幕模型
    var AI_MODEL:String="VideoSubtitleRemover"

    var COVER_NAME:String="cover.jpg"
}
