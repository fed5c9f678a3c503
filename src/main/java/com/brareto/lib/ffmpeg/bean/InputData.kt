/*
 * Parcelable description of one media input: its file path, start delay, playback duration, and a
 * volume from 0 (mute) to 1.
 */
package com.brareto.lib.ffmpeg.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class InputData(
    /**
     * 视频在磁盘上的绝对路径(输入)
     */
    val path: String,

    /**
     * 延时，多少毫秒后开始播放(音频)
     */
    val delayTime: Long,

    /**
     * 持续播放的时长
     */
    val duration: Long,

    /**
     * 媒体的音量，0为静音，1为原音 [0-1]
     */
    val volume: Float
) : Parcelable
