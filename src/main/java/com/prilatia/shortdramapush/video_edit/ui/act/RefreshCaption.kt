/*
 * Reloads the engine's timeline and subtitles, background music, dedupe config, subtitle style and
 * subtitle font. The caption group keeps its position through the reload: its translation and
 * scaleX are captured first and reapplied after a 200 ms pause. The engine is then refreshed, and
 * the timeline-refresh flag is lowered.
 */
package com.prilatia.shortdramapush.video_edit.ui.act

import kotlinx.coroutines.delay

suspend fun refreshCaption(activity: EditVideoActivity) {
    // These values must be read before the reload calls below, which could otherwise reset the
    // caption group.
    val translateX = activity.viewModel.engine.captionGroup.translateX
    val translateY = activity.viewModel.engine.captionGroup.translateY
    val scaleX = activity.viewModel.engine.captionGroup.scaleX

    activity.viewModel.refreshVideoTimeLineAndSubtitle()
    activity.viewModel.setBgMusic()
    activity.viewModel.applyDeduplicateConfig(activity)
    activity.viewModel.setSubtitleStyle()
    activity.viewModel.setSubtitleFont()

    // restore the caption position and scale once the reloaded timeline has settled
    delay(200L)
    activity.viewModel.engine.captionGroup.translate(translateX, translateY)
    activity.viewModel.engine.captionGroup.scale(scaleX)
    activity.viewModel.engine.refresh()
    // The flag is lowered only at the very end, after the restored position has been rendered.
    activity.viewModel.refreshVideoTimeline.value = false
}
