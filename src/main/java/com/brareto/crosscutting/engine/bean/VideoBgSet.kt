package com.brareto.crosscutting.engine.bean

/**
 * 视频背景设置
 */
data class VideoBgSet(
    var blurRadius: Float? = null
)
