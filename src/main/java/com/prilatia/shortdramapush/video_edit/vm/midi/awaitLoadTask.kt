/*
 * Suspends until the job completes, whether normally, failed or cancelled, then posts a false
 * loading event.
 */
package com.prilatia.shortdramapush.video_edit.vm.midi

import com.brareto.architecture.base.event
import kotlinx.coroutines.Job

internal suspend fun MidiMakeViewModel.awaitLoadTask(job: Job) {
    job.join()
    loadingEvent.value = event(false)
}
