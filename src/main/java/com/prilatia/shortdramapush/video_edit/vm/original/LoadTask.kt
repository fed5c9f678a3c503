/*
 * Waits for a job to end, then hides the loading state.
 */
package com.prilatia.shortdramapush.video_edit.vm.original

import com.brareto.architecture.base.event
import kotlinx.coroutines.Job

internal suspend fun OriginalMakeViewModel.awaitLoadTask(job: Job) {
    job.join()
    loadingEvent.setValue(event(false))
}
