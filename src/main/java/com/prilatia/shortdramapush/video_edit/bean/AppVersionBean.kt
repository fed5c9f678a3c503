package com.prilatia.shortdramapush.video_edit.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 服务端的最新版本：版本号、版本名、更新说明和下载地址
 */
@Parcelize
data class AppVersionBean(
    val versionCode: Int = 0,
    val versionName: String? = "",
    val content: String? = "",
    val downloadUrl: String? = ""
) : Parcelable
