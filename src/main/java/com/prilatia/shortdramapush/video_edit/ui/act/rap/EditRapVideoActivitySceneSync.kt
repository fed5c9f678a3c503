/*
 * Replays all scene-dependent output in a fixed order: timeline and subtitles, dubbing, background
 * music and dedup config. It then restores the caption, refreshes the engine, redraws the scene
 * list and clears refreshVideoTimeline.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.rap

/**
 * 重建时间轴、字幕、配音与背景音乐后恢复字幕位置与缩放，并刷新场景列表（在协程中调用）。
 */
internal suspend fun EditRapVideoActivity.syncCaptionAfterSceneAdapter() {
    // 先记下字幕组的位移与缩放，重建后再还原
    val translateX = viewModel.engine.captionGroup.translateX
    val translateY = viewModel.engine.captionGroup.translateY
    val scaleX = viewModel.engine.captionGroup.scaleX
    viewModel.refreshVideoTimeLineAndSubtitle()
    // No dub track is rebuilt while taskDetail is still null.
    viewModel.taskDetail.value?.run { viewModel.createDubAudioTrack(this) }
    viewModel.setBgMusic()
    viewModel.applyDeduplicateConfig(this)
    viewModel.engine.captionGroup.translate(translateX, translateY)
    viewModel.engine.captionGroup.scale(scaleX)
    viewModel.engine.refresh()
    sceneAdapter.notifyDataSetChanged()
    viewModel.refreshVideoTimeline.value = false
}
