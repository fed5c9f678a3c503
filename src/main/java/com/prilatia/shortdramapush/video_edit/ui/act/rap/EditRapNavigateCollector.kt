/*
 * Collects a String flow and reacts to each emission by opening the compose-finish screen and then
 * finishing the edit page. The emitted string is never read; the bundle holds only the taskId
 * fixed at construction and a fixed source label.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.rap

import androidx.core.os.bundleOf
import com.brareto.architecture.extens.toActivity
import com.prilatia.shortdramapush.video_edit.ui.act.ComposeFinishActivity
import kotlinx.coroutines.flow.FlowCollector

/**
 * 原创解说：跳转完成页 [ComposeFinishActivity]，随后关闭本页。
 *
 * @param activity 编辑页实例
 * @param taskId 任务 ID
 */
internal class EditRapNavigateCollector(
    private val activity: EditRapVideoActivity,
    private val taskId: String,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        activity.toActivity(
            ComposeFinishActivity::class.java,
            bundleOf("taskId" to taskId, "from" to "原创解说"),
        )
        // Runs right after the navigation request, so the edit page is not left behind the finish
        // screen.
        activity.finish()
    }
}
