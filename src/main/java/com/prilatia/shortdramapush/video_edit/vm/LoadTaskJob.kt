/*
 * After join returns, looks up the task's resource manager by id and deletes its compose caches,
 * so deletion starts only once the awaited job is complete.
 */
package com.prilatia.shortdramapush.video_edit.vm

import com.prilatia.shortdramapush.providers.localtask.getLocalTaskResourceManager
import kotlinx.coroutines.Job

internal class LoadTaskJob(private val job: Job, private val taskId: String) {
    suspend fun run() {
        job.join()
        val resourceManager = taskId.getLocalTaskResourceManager()
        // 等待 job 结束后清理合成缓存
        resourceManager.deleteComposeCaches()
    }
}
