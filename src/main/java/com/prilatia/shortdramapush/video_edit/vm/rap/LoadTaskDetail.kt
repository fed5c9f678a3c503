/*
 * Fetches a rap task's detail from the API, stores the narration-only flag, and passes the detail
 * to resolveTaskBean.
 */
package com.prilatia.shortdramapush.video_edit.vm.rap

import com.prilatia.shortdramapush.video_edit.net.VideoEditApi

/**
 * 获取任务详情
 */
internal suspend fun RapMakeViewModel.loadTaskDetail(api: VideoEditApi, taskId: String, onlyNarration: Boolean) {
    // When data is null this throws before the flag is set or resolveTaskBean runs.
    val taskDetailBean = api.getRapTaskDetail(taskId).data ?: throw IllegalArgumentException("任务详情数据为空")
    this.isOnlyNarration = onlyNarration
    `resolveTaskBean`(taskDetailBean)
}
