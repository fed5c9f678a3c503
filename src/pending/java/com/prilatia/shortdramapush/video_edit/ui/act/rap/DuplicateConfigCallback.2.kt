/*
 * Applies a chosen deduplication config: it shows the description text and copies four fields into
 * the activity's curDuplicateConfigBean.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.rap

import com.prilatia.shortdramapush.video_edit.bean.DuplicateConfigBean

/**
 * 去重配置选择后的回调
 */
class DuplicateConfigCallback(
    private val activity: RapSelectMultiMediaActivity
) : (DuplicateConfigBean, String) -> Unit {
    override fun invoke(duplicateConfigBean: DuplicateConfigBean, result: String) {
        //显示配置描述
        activity.binding.tvConfigStr.text = result
        //配置数据保存
        activity.curDuplicateConfigBean.run {
            sizeInfo = duplicateConfigBean.sizeInfo
            duplicateFunList = duplicateConfigBean.duplicateFunList
            removeDuplicatesFun = duplicateConfigBean.removeDuplicatesFun
            openBlurBg = duplicateConfigBean.openBlurBg
        }

    }
}
