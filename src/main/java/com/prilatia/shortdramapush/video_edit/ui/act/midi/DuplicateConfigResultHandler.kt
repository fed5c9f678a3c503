/*
 * A callback that copies a returned duplicate config onto the view model's current config. It does
 * this in a coroutine on the activity's lifecycle scope and then flags the timeline for refresh.
 * The result string is ignored.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.midi

import androidx.lifecycle.lifecycleScope
import com.prilatia.shortdramapush.video_edit.bean.DuplicateConfigBean
import kotlinx.coroutines.launch

internal class DuplicateConfigResultHandler(
    private val activity: EditMidiVideoActivity
) : Function2<DuplicateConfigBean, String, Unit> {

    override fun invoke(duplicateConfigBean: DuplicateConfigBean, result: String) {
        activity.lifecycleScope.launch {

            // The video is resized only when the size info differs by equality, so an unchanged
            // size causes no resize.
            if (activity.viewModel.curDuplicateConfigBean.value?.sizeInfo != duplicateConfigBean.sizeInfo) {
                activity.viewModel.curDuplicateConfigBean.value?.sizeInfo = duplicateConfigBean.sizeInfo
                activity.viewModel.changeVideoSize()
            }
            // If the current config value is null, these assignments are skipped silently, but the
            // refresh flag is still set.
            activity.viewModel.curDuplicateConfigBean.value?.duplicateFunList =
                duplicateConfigBean.duplicateFunList
            activity.viewModel.curDuplicateConfigBean.value?.removeDuplicatesFun =
                duplicateConfigBean.removeDuplicatesFun
            activity.viewModel.curDuplicateConfigBean.value?.openBlurBg = duplicateConfigBean.openBlurBg

            activity.viewModel.refreshVideoTimeline.value = true

        }
    }
}
