/*
 * Flow collector that finishes the edit activity on each emission, whatever Boolean value arrives.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.midi

import kotlinx.coroutines.flow.FlowCollector

class FinishCollector(private val activity: EditMidiVideoActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        activity.finish()
    }
}
