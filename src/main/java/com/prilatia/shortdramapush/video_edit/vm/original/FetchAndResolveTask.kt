/*
 * Fetches an original task's detail, then writes the flag and the detail into the view model, in
 * that order.
 */
package com.prilatia.shortdramapush.video_edit.vm.original

import com.prilatia.shortdramapush.video_edit.net.VideoEditApi

/**
 * 拉原片任务详情并展开到当前 [OriginalMakeViewModel] 状态。
 *
 * 调 [VideoEditApi.getOriginalTaskDetail] 取任务详情；[onlyNarration] 写入 [OriginalMakeViewModel.isOnlyNarration]。
 *
 * 数据为空直接 throw。
 */
internal suspend fun VideoEditApi.fetchAndResolveTask(
    taskId: String, model: OriginalMakeViewModel, onlyNarration: Boolean
) {
    // Null data throws here, so the narration flag and the view model state are left unchanged.
    val detail = getOriginalTaskDetail(taskId).data
        ?: throw IllegalArgumentException("任务详情数据为空")
    model.isOnlyNarration = onlyNarration
    model.resolveTaskBean(detail)
}
