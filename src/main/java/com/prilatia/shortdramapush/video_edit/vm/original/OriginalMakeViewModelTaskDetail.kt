/*
 * Fetches a task's detail from the API and returns the data field of the response, which may be
 * null.
 */
package com.prilatia.shortdramapush.video_edit.vm.original

import com.prilatia.shortdramapush.video_edit.bean.TaskDetailBean
import com.prilatia.shortdramapush.video_edit.net.VideoEditApi

suspend fun queryOriginalTaskDetail(api: VideoEditApi, taskId: String): TaskDetailBean? =
    api.getOriginalTaskDetail(taskId).data
