/*
 * Requests the history detail for a task id at model.taskIndex and returns null when the response
 * has no data.
 */
package com.prilatia.shortdramapush.video_edit.vm

import com.prilatia.shortdramapush.video_edit.bean.TaskDetailBean
import com.prilatia.shortdramapush.video_edit.net.VideoEditApi

suspend fun fetchLastTaskDetail(
    api: VideoEditApi,
    id: String,
    model: MakeViewModel,
): TaskDetailBean? = api.getTaskDetailHistory(id, model.taskIndex).data
