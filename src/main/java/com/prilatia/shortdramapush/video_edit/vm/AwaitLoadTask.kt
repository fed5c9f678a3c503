/*
 * Suspends until the load job completes, then posts event(false) to the model's loading event.
 */
package com.prilatia.shortdramapush.video_edit.vm

import com.brareto.architecture.base.event
import kotlinx.coroutines.Job

suspend fun awaitLoadTask(loadTaskJob: Job, model: MakeViewModel) {
    loadTaskJob.join()
    model.loadingEvent.setValue(event(false))
}
