/*
 * Checks that the dub audio for a task has downloaded. On success it stores the detail and flags a
 * refresh of the scene list and the video timeline; otherwise it emits a download-failure loading
 * event.
 */
package com.prilatia.shortdramapush.video_edit.vm

import com.brareto.architecture.base.event
import com.prilatia.shortdramapush.video_edit.bean.TaskDetailBean

suspend fun resolveTaskStatusBlock(
    taskDetail: TaskDetailBean,
    model: MakeViewModel,
    taskDetailBean: TaskDetailBean
) {
    // The id comes from taskDetail, while taskDetailBean is the detail that gets checked and
    // stored. A task without an id returns at once, with no refresh and no error event.
    val taskId = taskDetail.id ?: return
    if (model.checkDownloadDubAudios(taskId, taskDetailBean)) {
        //去拿分镜
        model.audioTaskDetailBean = taskDetailBean
        model.refreshSceneList.value = true
        model.refreshVideoTimeline.value = true
    } else {
        model.loadingEvent.value = event("配音文件下载失败\n请检查网络或稍后重试")
    }
}
