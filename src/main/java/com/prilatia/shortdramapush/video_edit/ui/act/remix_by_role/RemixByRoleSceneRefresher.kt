/*
 * Rebuilds the timeline and subtitles and reapplies de-duplication. It then restores the caption
 * group's translation and horizontal scale, which were read before the rebuild. It ends by
 * refreshing the engine and the scene list and lowering refreshVideoTimeline.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.remix_by_role

/*
 * 真实用法: 更新时间轴
 */
internal class RemixByRoleSceneRefresher(private val activity: RemixByRoleEditVideoActivity) {

    suspend fun run() {
        val translateX = activity.viewModel.engine.captionGroup.translateX
        val translateY = activity.viewModel.engine.captionGroup.translateY
        val scaleX = activity.viewModel.engine.captionGroup.scaleX
        activity.viewModel.refreshVideoTimeLineAndSubtitle()
        activity.viewModel.applyDeduplicateConfig(activity)
        activity.viewModel.engine.captionGroup.translate(translateX, translateY)
        activity.viewModel.engine.captionGroup.scale(scaleX)
        activity.viewModel.engine.refresh()
        activity.sceneAdapter.notifyDataSetChanged()
        // The flag is reset last, after all rebuild work, so it reads true until the scene list
        // has been redrawn.
        activity.viewModel.refreshVideoTimeline.value = false
    }
}
