/*
 * Copies a duplicate-config result into the activity's current config, inside a coroutine on the
 * activity's lifecycle scope, then flags the timeline for refresh.
 */
package com.prilatia.shortdramapush.video_edit.ui.act

import androidx.lifecycle.lifecycleScope
import com.prilatia.shortdramapush.video_edit.bean.DuplicateConfigBean
import kotlinx.coroutines.launch

class DuplicateConfigCallback(private val activity: EditVideoActivity) :
    Function2<DuplicateConfigBean, String, Unit> {
    override fun invoke(duplicateConfigBean: DuplicateConfigBean, result: String) {
        activity.lifecycleScope.launch {
            // The video is resized only when the size info differs from the current config.
            if (activity.viewModel.curDuplicateConfigBean.value?.sizeInfo != duplicateConfigBean.sizeInfo) {
                activity.viewModel.curDuplicateConfigBean.value?.sizeInfo = duplicateConfigBean.sizeInfo
                activity.viewModel.changeVideoSize()
            }
            activity.viewModel.curDuplicateConfigBean.value?.duplicateFunList =
                duplicateConfigBean.duplicateFunList
            activity.viewModel.curDuplicateConfigBean.value?.removeDuplicatesFun =
                duplicateConfigBean.removeDuplicatesFun

            // This is set last, so the refresh sees all the copied fields.
            activity.viewModel.refreshVideoTimeline.value = true

        }
    }
}
