package com.prilatia.shortdramapush.video_edit.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 待合成视频Group数据结构
 */
@Parcelize
data class SceneVideoGroupInfo(
    var type: Int = 1,
    var sceneInfo: SceneComposeGroupInfo? = null,  // 解说填充数据
    var isReplaceAll: Boolean = false, // 是否是替换全部数据
    var sceneGroupList:ArrayList<SceneComposeGroupInfo>?= null, // 替换全部数据合集
) : Parcelable
