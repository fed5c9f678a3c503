/*
 * Makes sure a task's dub audio is downloaded before its detail is applied, and posts an error to
 * loadingEvent instead if the download fails.
 */
package com.prilatia.shortdramapush.video_edit.vm.original

import com.brareto.architecture.base.event
import com.prilatia.shortdramapush.video_edit.bean.TaskDetailBean

suspend fun OriginalMakeViewModel.resolveTaskStatusDetail(
    taskBean: TaskDetailBean,
    taskDetailBean: TaskDetailBean
) {
    // A task without an id is skipped, with no message shown.
    val taskId = taskBean.id ?: return
    val success = checkDownloadDubAudios(taskId, taskDetailBean)
    if (!success) {
        loadingEvent.value = event("配音文件下载失败\n请检查网络或稍后重试")
        return
    }

    resolveTaskBean(taskDetailBean)
}
