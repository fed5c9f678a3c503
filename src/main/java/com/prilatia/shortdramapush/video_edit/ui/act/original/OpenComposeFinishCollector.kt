/*
 * Flow collector that, on each emitted string, opens ComposeFinishActivity and then finishes the
 * current activity.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.original

import androidx.core.os.bundleOf
import com.brareto.architecture.extens.toActivity
import com.prilatia.shortdramapush.video_edit.ui.act.ComposeFinishActivity
import kotlinx.coroutines.flow.FlowCollector

private class OpenComposeFinishCollector(
    private val activity: EditOriginalVideoActivity,
    private val taskId: String
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // The emitted string is unused; only the taskId given at construction goes into the
        // extras.
        activity.toActivity(ComposeFinishActivity::class.java, bundleOf("taskId" to taskId))
        activity.finish()
    }
}
