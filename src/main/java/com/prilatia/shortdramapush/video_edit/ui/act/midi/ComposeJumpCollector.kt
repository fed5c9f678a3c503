/*
 * Flow collector that, on any emitted value, opens ComposeFinishActivity with this task's id and a
 * fixed origin tag, then finishes the edit activity; the emitted string itself is ignored.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.midi

import androidx.core.os.bundleOf
import com.brareto.architecture.extens.toActivity
import com.prilatia.shortdramapush.video_edit.ui.act.ComposeFinishActivity
import kotlinx.coroutines.flow.FlowCollector

class ComposeJumpCollector(
    private val activity: EditMidiVideoActivity,
    private val taskId: String,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        activity.toActivity(
            ComposeFinishActivity::class.java,
            bundleOf("taskId" to taskId, "from" to "原创解说")
        )
        activity.finish()
    }
}
