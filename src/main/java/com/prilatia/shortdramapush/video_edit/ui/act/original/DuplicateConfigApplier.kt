/*
 * Applies a chosen duplicate configuration. It shows the summary text in the activity, then copies
 * size, duplicate functions, removal function and blur flag into the activity's existing config
 * object in place, so code holding that object sees the change. Fields not copied keep their old
 * values.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.original

import com.prilatia.shortdramapush.video_edit.bean.DuplicateConfigBean

/**
 * 应用选择的配置，更新配置文案及当前配置
 */
class DuplicateConfigApplier(
    private val activity: SelectMultiMediaActivity
) : (DuplicateConfigBean, String) -> Unit {
    override fun invoke(duplicateConfigBean: DuplicateConfigBean, strConfigStr: String) {
        activity.binding.tvConfigStr.text = strConfigStr
        activity.curDuplicateConfigBean.apply {
            this.sizeInfo = duplicateConfigBean.sizeInfo
            this.duplicateFunList = duplicateConfigBean.duplicateFunList
            this.removeDuplicatesFun = duplicateConfigBean.removeDuplicatesFun
            this.openBlurBg = duplicateConfigBean.openBlurBg
        }
    }
}
