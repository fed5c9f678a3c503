/*
 * Reacts to each emitted string by opening ComposeFinishActivity with the stored task id and a
 * fixed "from" label, then finishing the editing activity; the emitted value itself is unused.
 */
package com.prilatia.shortdramapush.video_edit.ui.act

import androidx.core.os.bundleOf
import com.brareto.architecture.extens.toActivity
import kotlinx.coroutines.flow.FlowCollector

internal class EditVideoPreviewPageCollector(
    private val activity: EditVideoActivity,
    private val taskId: String,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        activity.toActivity(
            ComposeFinishActivity::class.java, bundleOf(
                "taskId" to taskId,
                "from" to "解说二创",
            )
        )
        activity.finish()
    }
}
