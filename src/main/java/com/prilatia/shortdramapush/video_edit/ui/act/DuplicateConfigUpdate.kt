/*
 * Merges a new dedup configuration into the view model's current bean. The video is resized only
 * when the size info changed. It then raises the timeline refresh flag that
 * refreshCaptionAndVideoTimeline later clears.
 */
package com.prilatia.shortdramapush.video_edit.ui.act

import com.prilatia.shortdramapush.video_edit.bean.DuplicateConfigBean

suspend fun EditVideoActivity.applyDuplicateConfig(duplicateConfigBean: DuplicateConfigBean) {
    //尺寸配置变动时,更新视频尺寸
    if (viewModel.curDuplicateConfigBean.value?.sizeInfo != duplicateConfigBean.sizeInfo) {
        viewModel.curDuplicateConfigBean.value?.sizeInfo = duplicateConfigBean.sizeInfo
        viewModel.changeVideoSize()
    }
    viewModel.curDuplicateConfigBean.value?.duplicateFunList = duplicateConfigBean.duplicateFunList
    viewModel.curDuplicateConfigBean.value?.removeDuplicatesFun = duplicateConfigBean.removeDuplicatesFun
    viewModel.curDuplicateConfigBean.value?.openBlurBg = duplicateConfigBean.openBlurBg
    viewModel.refreshVideoTimeline.value = true
}
