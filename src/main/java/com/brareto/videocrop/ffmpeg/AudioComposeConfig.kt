package com.brareto.videocrop.ffmpeg

//音频合成
class AudioComposeConfig(
    /**音频文件路径*/
    val audioPath: String,
    /**从开始结尾时，开始跳进多少秒*/
    val seekS: Float,
    /**音频文件时长 单位s*/
    val audioDurationS: Float,
    /**视频文件时长 单位s*/
    val destDurationS: Float
)
