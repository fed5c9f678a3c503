package com.prilatia.shortdramapush.video_edit.bean

/**
 * 功能说明:banner功能配置
 * 参数说明:freeCount免费合成次数,Time_Cropping素材超时时长,Case_Link视频案例链接,Post_subscription上传素材订阅按钮开关0关闭1打开,
 * tutorial教程入口按钮开关0关闭1打开
 */
data class BannerConfig(
    val freeCount: Int,
    val Time_Cropping: Int,
    val Case_Link: Boolean,
    val url_open: Int,
    val Post_subscription: Int?,
    val tutorial: Int?
)
