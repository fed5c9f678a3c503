/*
 * Applies a duplicate-config result to the activity's current config inside its lifecycle scope. A
 * changed size is copied first and triggers changeVideoSize, then the duplicate lists and blur
 * flag are copied, and finally the timeline is flagged for refresh.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.rap

import androidx.lifecycle.lifecycleScope
import com.prilatia.shortdramapush.video_edit.bean.DuplicateConfigBean
import kotlinx.coroutines.launch

internal class DuplicateConfigCallback(
    private val activity: EditRapVideoActivity,
) : (DuplicateConfigBean, String) -> Unit {
    override fun invoke(
        duplicateConfigBean: DuplicateConfigBean,
        result: String,
    ) {
        with(activity) {
            lifecycleScope.launch {
                // When the current config is null this compares against null, so changeVideoSize
                // can still run while every ?. assignment is skipped.
                if (viewModel.curDuplicateConfigBean.value?.sizeInfo !=
                    duplicateConfigBean.sizeInfo
                ) {
                    viewModel.curDuplicateConfigBean.value?.sizeInfo = duplicateConfigBean.sizeInfo
                    viewModel.changeVideoSize()
                }
                viewModel.curDuplicateConfigBean.value?.duplicateFunList =
                    duplicateConfigBean.duplicateFunList
                viewModel.curDuplicateConfigBean.value?.removeDuplicatesFun =
                    duplicateConfigBean.removeDuplicatesFun
                viewModel.curDuplicateConfigBean.value?.openBlurBg = duplicateConfigBean.openBlurBg
                // Raised even when nothing differed, so every callback refreshes the timeline.
                viewModel.refreshVideoTimeline.value = true
            }
        }
    }
}
