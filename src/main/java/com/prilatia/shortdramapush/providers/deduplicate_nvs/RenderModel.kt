/*
 * Bundles the segments, blur masks, crop rectangle and audio flags passed to
 * composeByVideoPartTimeline. The crop defaults to an all-zero rectangle.
 */
package com.prilatia.shortdramapush.providers.deduplicate_nvs

import android.graphics.RectF

data class RenderModel(
    val originalVideoPart: List<DuplicatesPart>, // 原片段
    val blurArea: List<BlurMaskInfo>, // 模糊区域
    val cropArea: RectF = RectF(0f, 0f, 0f, 0f), // 裁剪的尺寸
    val useVideoOriginalVolume: Boolean = false, // 是否使用原音频
    val openBlurBg: Boolean = true, // 是否开启模糊区域
    val dealAudio: Boolean = true // 是否处理音频
)
