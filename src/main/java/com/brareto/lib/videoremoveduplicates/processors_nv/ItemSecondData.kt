package com.brareto.lib.videoremoveduplicates.processors_nv

/**
 * 视频clip数据
 */
data class ItemSecondData(
    val funcType: FuncSecondSort,
    var sourceUrl: String = "", //用于下载 网络地址。（本地时候，该字段为path，拿localPath同样可以拿到这份数据，目前问题不大）
    var sourceSedId: String = "",
    var sourceLocalPath: String = "", //音频本地Path
    var extraBubble: ExtraBubble? = null,
    var beginDurationMills: Long = -1, //在剪切完之后的时间轴开始为-1
    var pageType: Int = 0,             //仅预览时作为标注使用，查看pageType是否为3(虾片)
    var alpha: Float? = null,
    var inPointMills: Long? = null,  // back with nv clip in point
    var outPointMills: Long? = null
)
