/*
 * Parcelable holder for one narration text segment: its start point and duration within a video
 * clip, its audio duration, and plot and replace flags.
 */
package com.prilatia.shortdramapush.video_edit.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SceneComposeNarrationInfo(
    var textInVideoClipInPoint: Long? = 0, // 文字在视频剪辑片段中的开始时间点
    var textDuration: Long? = 0, // 文字在视频剪辑片段中的持续时间
    val id: Int = 0,  // ID
    var text: String = "",  // 描述
    var isPlot: Boolean = false,
    var audioDuration: Long? = 0,
    var isReplace: Boolean = false,
) : Parcelable
