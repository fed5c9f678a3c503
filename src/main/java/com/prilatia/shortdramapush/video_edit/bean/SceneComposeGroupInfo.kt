package com.prilatia.shortdramapush.video_edit.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 待合成视频Group数据结构
 */
@Parcelize
data class SceneComposeGroupInfo(
    var startTime: Long? = 0,  // 生成视频开始时间
    var endTime: Long? = 0,  // 生成视频结束时间
    var videoInfo: SceneVideoInfo? = null, // 视频数据
    var narrationInfo: SceneComposeNarrationInfo? = null,  // 旁白数据
) : Parcelable
