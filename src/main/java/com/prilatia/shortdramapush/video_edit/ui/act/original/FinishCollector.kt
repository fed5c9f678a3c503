/*
 * Closes the editing activity on every emitted Boolean, whether it is true or false.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.original

import kotlinx.coroutines.flow.FlowCollector

class FinishCollector(
    private val activity: EditOriginalVideoActivity
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        activity.finish()
    }
}
