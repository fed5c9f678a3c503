/*
 * Rebuilds the editor after scene changes: timeline and subtitles are refreshed, the dub track
 * recreated, music and deduplicate config reapplied, then the caption transform restored, the view
 * redrawn and refreshVideoTimeline cleared.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.original

private suspend fun EditOriginalVideoActivity.applySceneChanges() {
    // Caption transform taken before the refresh, put back after the deduplicate config
    val translateX = viewModel.engine.captionGroup.translateX
    val translateY = viewModel.engine.captionGroup.translateY
    val scaleX = viewModel.engine.captionGroup.scaleX
    viewModel.refreshVideoTimeLineAndSubtitle()
    // The dub track is only recreated when a task detail is loaded.
    viewModel.taskDetail.value?.let { viewModel.createDubAudioTrack(it) }
    viewModel.setBgMusic()
    viewModel.applyDeduplicateConfig(this)
    viewModel.engine.captionGroup.translate(translateX, translateY)
    viewModel.engine.captionGroup.scale(scaleX)
    viewModel.engine.refresh()
    sceneAdapter.notifyDataSetChanged()
    viewModel.refreshVideoTimeline.value = false
}
