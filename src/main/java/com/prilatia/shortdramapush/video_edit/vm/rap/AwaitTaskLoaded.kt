/*
 * Waits for the given job to finish, then posts a false loading event to end the loading state.
 */
package com.prilatia.shortdramapush.video_edit.vm.rap

import com.brareto.architecture.base.event
import kotlinx.coroutines.Job

/**
 * @param job 等待该任务完成后关闭加载状态
 */
internal suspend fun RapMakeViewModel.awaitTaskLoaded(job: Job) {
    job.join()
    `loadingEvent`.value = event(false)
}
