/*
 * Fetches a task's detail and applies it, with the narration flag, to the view model.
 */
package com.prilatia.shortdramapush.video_edit.vm.midi

import com.prilatia.shortdramapush.video_edit.bean.TaskDetailBean
import com.prilatia.shortdramapush.video_edit.net.VideoEditApi

internal suspend fun VideoEditApi.fetchTaskDetail(taskId: String, model: MidiMakeViewModel, onlyNarration: Boolean) {
    // A missing data field throws before the view model is changed.
    val data: TaskDetailBean = getMidiTaskDetail(taskId).data
        ?: throw IllegalArgumentException("任务详情数据为空")
    // The flag is set before resolving, so resolveTaskBean sees the new value if it reads it.
    model.isOnlyNarration = onlyNarration
    model.resolveTaskBean(data)
}
