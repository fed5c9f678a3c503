/*
 * Loads the task detail and throws IllegalArgumentException on null data. Otherwise it sets
 * taskIndex to 1 before resolving the detail with false.
 */
package com.prilatia.shortdramapush.video_edit.vm

import com.prilatia.shortdramapush.video_edit.net.VideoEditApi

suspend fun loadTaskDetail(api: VideoEditApi, taskId: String, model: MakeViewModel) {
    val taskDetail = api.getTaskDetail(taskId).data ?: throw IllegalArgumentException("任务详情数据为空")
    model.taskIndex = 1
    model.resolveTaskBean(taskDetail, false)
}
