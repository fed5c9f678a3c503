/*
 * Gates a fetched task on its dub audio downloading; detail supplies only the id, while taskBean
 * is checked and resolved.
 */
package com.prilatia.shortdramapush.video_edit.vm.midi

import com.brareto.architecture.base.event
import com.prilatia.shortdramapush.video_edit.bean.TaskDetailBean

/**
 * 有正式 id 时校验配音素材；失败弹 [loadingEvent]，成功转 [resolveTaskBean]。
 */
suspend fun MidiMakeViewModel.applyTaskDetail(detail: TaskDetailBean, taskBean: TaskDetailBean) {
    // A null id returns silently and posts no message.
    val taskId = detail.id ?: return
    val dubOk = checkDownloadDubAudios(taskId, taskBean)
    if (dubOk) {
        resolveTaskBean(taskBean)
    } else {
        loadingEvent.value = event("配音文件下载失败\n请检查网络或稍后重试")
    }
}
