/*
 * Rebuilds the preview after scene edits. It regenerates the timeline and subtitles, the dub audio
 * track when task details are loaded, the background music and the deduplicate settings. It then
 * puts back the caption group's earlier offset and horizontal scale, refreshes the engine and the
 * scene list, and clears the refresh flag.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.original

class SceneAdapterRefresher(
    private val activity: EditOriginalVideoActivity,
) {
    suspend fun refresh() {
        // keep the caption position and scale across the rebuild
        val translateX = activity.viewModel.engine.captionGroup.translateX
        val translateY = activity.viewModel.engine.captionGroup.translateY
        // Only scaleX is saved, and it becomes the single argument to scale below.
        val scaleX = activity.viewModel.engine.captionGroup.scaleX

        activity.viewModel.refreshVideoTimeLineAndSubtitle()
        val taskDetail = activity.viewModel.taskDetail.value
        if (taskDetail != null) {
            activity.viewModel.createDubAudioTrack(taskDetail)
        }
        activity.viewModel.setBgMusic()
        activity.viewModel.applyDeduplicateConfig(activity)
        activity.viewModel.engine.captionGroup.translate(translateX, translateY)
        activity.viewModel.engine.captionGroup.scale(scaleX)
        activity.viewModel.engine.refresh()
        activity.sceneAdapter.notifyDataSetChanged()
        // The flag is reset only after the rebuild and the list redraw have finished.
        activity.viewModel.refreshVideoTimeline.value = false
    }
}
