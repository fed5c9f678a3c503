/*
 * Flow collector that, on each emitted string, opens OriginalComposeActivity with the
 * constructor's taskId under the "taskId" key, then finishes this activity; the string itself is
 * ignored.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.original

import androidx.core.os.bundleOf
import com.brareto.architecture.extens.toActivity
import kotlinx.coroutines.flow.FlowCollector

private class OpenOriginalComposeCollector(
    private val activity: EditOriginalVideoActivity,
    private val taskId: String
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        activity.toActivity(OriginalComposeActivity::class.java, bundleOf("taskId" to taskId))
        activity.finish()
    }
}
