/*
 * Copies a chosen de-duplication config onto the view model's current config, then asks for a
 * timeline rebuild by setting refreshVideoTimeline to true. The size is handled first, and only
 * when it differs, because that path also calls changeVideoSize().
 */
package com.prilatia.shortdramapush.video_edit.ui.act.remix_by_role

import com.prilatia.shortdramapush.video_edit.bean.DuplicateConfigBean

/*
 * 真实用法: 应用去重配置
 */
internal class RemixByRoleDuplicateConfigApplier(
    private val activity: RemixByRoleEditVideoActivity,
    private val duplicateConfigBean: DuplicateConfigBean
) {
    /*
     * 尺寸变化时适配视频尺寸, 然后刷新时间轴
     */
    fun applyConfig() {
        // If the current config is null, this compares null with the new sizeInfo.
        // changeVideoSize() can then still run while every field write below is skipped.
        val needChangeVideoSize =
            activity.viewModel.curDuplicateConfigBean.value?.sizeInfo != duplicateConfigBean.sizeInfo
        if (needChangeVideoSize) {
            activity.viewModel.curDuplicateConfigBean.value?.sizeInfo =
                duplicateConfigBean.sizeInfo
            activity.viewModel.changeVideoSize()
        }
        //混剪设置
        activity.viewModel.curDuplicateConfigBean.value?.duplicateFunList =
            duplicateConfigBean.duplicateFunList
        activity.viewModel.curDuplicateConfigBean.value?.removeDuplicatesFun =
            duplicateConfigBean.removeDuplicatesFun
        //模糊背景
        activity.viewModel.curDuplicateConfigBean.value?.openBlurBg =
            duplicateConfigBean.openBlurBg
        activity.viewModel.refreshVideoTimeline.value = true
    }
}
