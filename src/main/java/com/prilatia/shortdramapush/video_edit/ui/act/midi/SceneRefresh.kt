/*
 * Rebuilds the timeline, dub track and dedup config after scene edits without losing the user's
 * caption placement.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.midi

/**
 * 刷新分镜列表、字幕与音轨。
 * 保存字幕偏移（translateX/Y, scaleX）→ refreshVideoTimeLineAndSubtitle → applyDeduplicateConfig → 恢复偏移。
 */
suspend fun EditMidiVideoActivity.refreshAfterSceneChange() {
    val x = viewModel.engine.captionGroup.translateX
    val y = viewModel.engine.captionGroup.translateY
    val scale = viewModel.engine.captionGroup.scaleX

    viewModel.refreshVideoTimeLineAndSubtitle()
    // Dub track is rebuilt only once taskDetail is loaded; a null value skips it.
    viewModel.taskDetail.value?.let {
        viewModel.createDubAudioTrack(it)
    }
    viewModel.applyDeduplicateConfig(this)

    viewModel.engine.captionGroup.translate(x, y)
    viewModel.engine.captionGroup.scale(scale)
    viewModel.engine.refresh()
    sceneAdapter.notifyDataSetChanged()
    // Clears the flag raised by scene toggles and line size changes.
    viewModel.refreshVideoTimeline.value = false
}
