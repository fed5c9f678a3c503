/*
 * Fetches the rap task detail by id and returns only the response's data, which may be null.
 */
package com.prilatia.shortdramapush.video_edit.vm.rap

import com.prilatia.shortdramapush.video_edit.bean.TaskDetailBean
import com.prilatia.shortdramapush.video_edit.net.VideoEditApi

/**
 * 获取任务详情
 */
internal suspend fun VideoEditApi.fetchTaskDetail(
    taskId: String
): TaskDetailBean? {
    return getRapTaskDetail(taskId).data
}
