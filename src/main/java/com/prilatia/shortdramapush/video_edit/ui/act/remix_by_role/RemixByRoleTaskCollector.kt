/*
 * Collects a String flow. On each emission it opens ComposeFinishActivity with the task id given
 * to the constructor and a fixed source label, then closes this activity.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.remix_by_role

import androidx.core.os.bundleOf
import com.brareto.architecture.extens.toActivity
import com.prilatia.shortdramapush.video_edit.ui.act.ComposeFinishActivity
import kotlinx.coroutines.flow.FlowCollector

/*
 * 真实用法: 只取任务ID, 跳完成页
 */
internal class RemixByRoleTaskCollector(
    private val activity: RemixByRoleEditVideoActivity,
    private val taskId: String
) : FlowCollector<String> {
    /**
     * The emitted value is ignored; the task id is the one fixed at construction.
     */
    override suspend fun emit(value: String) {
        activity.toActivity(
            ComposeFinishActivity::class.java,
            bundleOf("taskId" to taskId, "from" to "爱情混剪")
        )
        activity.finish()
    }
}
