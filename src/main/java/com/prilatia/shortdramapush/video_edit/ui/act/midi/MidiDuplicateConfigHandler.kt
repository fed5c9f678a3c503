/*
 * Applies a chosen duplicate config by showing its summary text and copying its four settings into
 * the activity's current config.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.midi

import com.prilatia.shortdramapush.video_edit.bean.DuplicateConfigBean

class MidiDuplicateConfigHandler(private val activity: MidiSelectMultiMediaActivity) :
    Function2<DuplicateConfigBean, String, Unit> {

    override fun invoke(bean: DuplicateConfigBean, s: String) {
        activity.binding.tvConfigStr.text = s
        // Updates the existing object instead of replacing it, so every holder of that reference
        // sees the new values.
        activity.curDuplicateConfigBean.apply {
            sizeInfo = bean.sizeInfo
            duplicateFunList = bean.duplicateFunList
            removeDuplicatesFun = bean.removeDuplicatesFun
            openBlurBg = bean.openBlurBg
        }
    }
}
