/*
 * Collects a Boolean flow and finishes the held activity on every emission, so a false emission
 * closes the page just as a true one does.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.rap

import kotlinx.coroutines.flow.FlowCollector

/**
 * 原创解说：收到信号后关闭编辑页（不论值为何）。
 *
 * @param activity 编辑页实例
 */
internal class EditRapFinishCollector(
    private val activity: EditRapVideoActivity,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        activity.finish()
    }
}
