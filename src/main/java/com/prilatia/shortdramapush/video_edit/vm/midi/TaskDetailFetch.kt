/*
 * Requests a MIDI task's detail by id and returns the response data, which may be null.
 */
package com.prilatia.shortdramapush.video_edit.vm.midi

import com.prilatia.shortdramapush.video_edit.bean.TaskDetailBean
import com.prilatia.shortdramapush.video_edit.net.VideoEditApi

/**
 * 拉取服务端 [TaskDetailBean]。
 */
suspend fun fetchTaskDetail(api: VideoEditApi, taskId: String): TaskDetailBean? {
    return api.getMidiTaskDetail(taskId).data
}
