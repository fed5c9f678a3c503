/*
 * Holds one item's settings: a sort type, source URL, id and local path, an optional bubble, a
 * begin exclusion time of -1 when unset, and optional alpha and clip in/out points.
 */
package com.prilatia.shortdramapush.deduplicate.processors_nv

data class ItemSecondData(
    val funcType: FuncSecondSort,//排序
    var sourceUrl: String = "",
    var sourceSedId: String = "",
    var sourceLocalPath: String = "",//本地路径
    var extraBubble: ExtraBubble? = null,//处理气泡
    var beginDurationMills: Long = -1,//处理起始排除时长
    var pageType: Int = 0,
    var alpha: Float? = null,   //透明度
    var inPointMills: Long? = null,//片段入点
    var outPointMills: Long? = null,//片段出点
)
