/*
 * Waits for the job to finish, then deletes the compose caches for the task ID.
 */
package com.prilatia.shortdramapush.video_edit.vm.original

import com.prilatia.shortdramapush.providers.localtask.getLocalTaskResourceManager

import kotlinx.coroutines.Job

internal suspend fun awaitAndDeleteComposeCaches(job: Job, taskId: String) {
    // join returns even if the job was cancelled or failed, so the caches are deleted either way.
    job.join()
    taskId.getLocalTaskResourceManager().deleteComposeCaches()
}
