/*
 * Collects a Boolean flow and closes the activity on every emission; the emitted value, true or
 * false, is ignored.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.remix_by_role

import kotlinx.coroutines.flow.FlowCollector

/*
 * 真实用法: 关闭页面
 */
internal class RemixByRoleFinishCollector(
    private val activity: RemixByRoleEditVideoActivity,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        activity.finish()
    }
}
