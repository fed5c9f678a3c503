/*
 * Acts as a callback taking a DuplicateConfigBean and a result string. It merges the bean's size,
 * duplicate functions, remove-duplicates function and blur flag into the view model's current
 * config on the activity's lifecycle scope, then flags the timeline for refresh. The string
 * argument is never read.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.original

import androidx.lifecycle.lifecycleScope
import com.prilatia.shortdramapush.video_edit.bean.DuplicateConfigBean
import kotlinx.coroutines.launch

internal class DuplicateConfigCallback(private val activity: EditOriginalVideoActivity) : (DuplicateConfigBean, String) -> Unit {
    override fun invoke(duplicateConfigBean: DuplicateConfigBean, result: String) {
        activity.lifecycleScope.launch {
            // Size info is compared with != so changeVideoSize only runs when the size actually
            // differs.
            if (activity.viewModel.curDuplicateConfigBean.value?.sizeInfo != duplicateConfigBean.sizeInfo) {
                activity.viewModel.curDuplicateConfigBean.value?.sizeInfo = duplicateConfigBean.sizeInfo
                activity.viewModel.changeVideoSize()
            }
            activity.viewModel.curDuplicateConfigBean.value?.duplicateFunList = duplicateConfigBean.duplicateFunList
            activity.viewModel.curDuplicateConfigBean.value?.removeDuplicatesFun =
                duplicateConfigBean.removeDuplicatesFun
            activity.viewModel.curDuplicateConfigBean.value?.openBlurBg = duplicateConfigBean.openBlurBg
            activity.viewModel.refreshVideoTimeline.value = true
        }
    }
}
