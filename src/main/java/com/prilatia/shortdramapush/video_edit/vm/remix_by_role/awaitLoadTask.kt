/*
 * Waits for the load job to end, whether it completes or is cancelled, then posts event(false) on
 * the model's loadingEvent.
 */
package com.prilatia.shortdramapush.video_edit.vm.remix_by_role

import com.brareto.architecture.base.event

import kotlinx.coroutines.Job

internal suspend fun awaitLoadTask(
    loadTaskJob: Job,
    model: RemixByRoleMakeViewModel,
) {
    loadTaskJob.join()
    model.loadingEvent.setValue(event(false))
}
