/*
 * Queries the dub-preview task when isDubPreview is true, and the general task detail otherwise,
 * returning the response's nullable data.
 */
package com.prilatia.shortdramapush.video_edit.vm

import com.prilatia.shortdramapush.video_edit.bean.TaskDetailBean
import com.prilatia.shortdramapush.video_edit.net.VideoEditApi

suspend fun fetchDubTaskDetail(
    api: VideoEditApi,
    taskId: String,
    isDubPreview: Boolean,
): TaskDetailBean? =
    if (isDubPreview) api.queryDubPreviewTask(taskId).data else api.getTaskDetail(taskId).data
