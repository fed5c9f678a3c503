/*
 * Flow collector that finishes the activity on each emitted Boolean; true and false act the same.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.original

import kotlinx.coroutines.flow.FlowCollector

private class FinishOnBooleanCollector(
    private val activity: EditOriginalVideoActivity
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        activity.finish()
    }
}
