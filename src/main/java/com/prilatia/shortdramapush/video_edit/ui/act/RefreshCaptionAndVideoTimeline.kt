/*
 * Rebuilds the editor timeline and subtitles, then reapplies music, dedup, subtitle style and
 * font. It restores the caption group's saved offset and scale, and finally clears the refresh
 * flag.
 */
package com.prilatia.shortdramapush.video_edit.ui.act

import kotlinx.coroutines.delay

//刷新时间轴和字幕，并恢复字幕原有的位置与缩放
suspend fun EditVideoActivity.refreshCaptionAndVideoTimeline() {


    val translateX = viewModel.engine.captionGroup.translateX  // 获取文字在x/y轴的移动距离
    val translateY = viewModel.engine.captionGroup.translateY
    // Only the x scale is saved, and it is later passed to scale as a single factor.
    val scaleX = viewModel.engine.captionGroup.scaleX

    viewModel.refreshVideoTimeLineAndSubtitle()

    viewModel.setBgMusic()

    //去重设置
    viewModel.applyDeduplicateConfig(this)

    viewModel.setSubtitleStyle()

    viewModel.setSubtitleFont()

    delay(200)

    viewModel.engine.captionGroup.translate(translateX, translateY)
    viewModel.engine.captionGroup.scale(scaleX)

    viewModel.engine.refresh()

    viewModel.refreshVideoTimeline.value = false
}
