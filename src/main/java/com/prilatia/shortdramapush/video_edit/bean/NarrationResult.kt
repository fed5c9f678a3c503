/*
 * Holds one narration record as plain fields, each nullable and defaulting to null, so any value
 * not supplied stays null; optimizeStatus follows the OptimizeStatus codes.
 */
package com.prilatia.shortdramapush.video_edit.bean

data class NarrationResult(
    val businessName: String? = null,
    val businessType: String? = null,
    val createTime: String? = null,
    val dubbingStatus: Int? = null,
    val id: String? = null,
    val optimizeStatus: Int? = null, // 0-初始 1-提交反馈 2-制作中 3-制作完成 -1制作失败
    val params: Params? = null,
    val sourceDuration: Int? = null,
    val sourceUrl: String? = null,
    val srtStatus: Int? = null,
    val synthetiseStatus: Int? = null,
)
