/*
 * Downloads a task's dubbing audio, then either posts a failure message or goes on to parse the
 * task.
 */
package com.prilatia.shortdramapush.video_edit.vm.rap

import com.brareto.architecture.base.event
import com.prilatia.shortdramapush.video_edit.bean.TaskDetailBean

/**
 * 检查配音音频，下载成功后继续解析任务。
 */
internal suspend fun RapMakeViewModel.resolveTaskStatus(
    detail: TaskDetailBean,
    taskDetailBean: TaskDetailBean,
) {
    // Without an id, this returns silently and posts no event.
    val id = detail.id ?: return

    // 下载配音音频
    val dubbingAss = checkDownloadDubAudios(id, taskDetailBean)
    if (!dubbingAss) {
        loadingEvent.value =
            event("配音文件下载失败\n请检查网络或稍后重试")
    } else {
        //继续解析任务数据
        resolveTaskBean(taskDetailBean)
    }
}
