package com.prilatia.shortdramapush.video_edit.vm

import com.prilatia.shortdramapush.video_edit.bean.TaskDetailBean

/**
 * Reload the task detail of [taskDetailBean] when it has an id.
 */
suspend fun checkOptimizeStatus(model: MakeViewModel, taskDetailBean: TaskDetailBean) {
    // A bean without an id is skipped and nothing is reloaded.
    taskDetailBean.id?.let { taskId ->
        model.loadTask(taskId)
    }
}
