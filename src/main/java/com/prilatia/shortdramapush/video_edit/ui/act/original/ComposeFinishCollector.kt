/*
 * Reacts to each string emitted by a compose flow by opening ComposeFinishActivity with the task
 * id and a fixed source label, then closing the editing activity; the emitted string itself is
 * ignored.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.original

import androidx.core.os.bundleOf
import com.brareto.architecture.extens.toActivity
import com.prilatia.shortdramapush.video_edit.ui.act.ComposeFinishActivity
import kotlinx.coroutines.flow.FlowCollector

class ComposeFinishCollector(
    private val activity: EditOriginalVideoActivity,
    private val taskId: String
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        activity.toActivity(
            ComposeFinishActivity::class.java,
            bundleOf("taskId" to taskId, "from" to "原创解说")
        )
        activity.finish()
    }
}
