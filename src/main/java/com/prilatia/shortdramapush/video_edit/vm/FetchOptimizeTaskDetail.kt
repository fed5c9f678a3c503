/*
 * Fetches the task detail by id and returns the response's data, which may be null.
 */
package com.prilatia.shortdramapush.video_edit.vm

import com.prilatia.shortdramapush.video_edit.bean.TaskDetailBean
import com.prilatia.shortdramapush.video_edit.net.VideoEditApi

suspend fun fetchOptimizeTaskDetail(
    api: VideoEditApi,
    taskId: String,
): TaskDetailBean? = api.getTaskDetail(taskId).data
