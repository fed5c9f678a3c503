/*
 * Loads a task's detail from the server and passes it to resolveTaskBean. Null data throws
 * IllegalArgumentException, so the model never receives null.
 */
package com.prilatia.shortdramapush.video_edit.vm.remix_by_role

import com.prilatia.shortdramapush.video_edit.net.VideoEditApi

internal suspend fun fetchTaskDetail(
    videoEditApi: VideoEditApi,
    taskId: String,
    model: RemixByRoleMakeViewModel,
) {
    val data = videoEditApi.getOriginalTaskDetail(taskId).data
    val taskBean =
        data ?: throw IllegalArgumentException("任务详情数据为空")
    model.resolveTaskBean(taskBean)
}
