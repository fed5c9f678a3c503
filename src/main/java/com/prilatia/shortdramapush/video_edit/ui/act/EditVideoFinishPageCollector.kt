/*
 * Closes the editing activity whenever the collected flow emits, ignoring the emitted Boolean
 * value.
 */
package com.prilatia.shortdramapush.video_edit.ui.act

import kotlinx.coroutines.flow.FlowCollector

internal class EditVideoFinishPageCollector(
    private val activity: EditVideoActivity,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        activity.finish()
    }
}
