/*
 * Routes the rap style dialog's reads and writes straight to the activity's makeViewModel, so the
 * dialog and the activity always share one selected style, emotion flag and style list.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.rap

import androidx.databinding.ObservableArrayList
import com.prilatia.shortdramapush.video_edit.bean.RapStyle
import com.prilatia.shortdramapush.video_edit.ui.dlg.SelectRapStyleDialog

/**
 * 把选择Rap风格弹窗的数据读写转到 makeViewModel
 */
class DubRoleBridge(
    private val activity: RapSelectMultiMediaActivity
) : SelectRapStyleDialog.OnDubRoleListener {
    /**
     * Nothing is cached here, so each get returns whatever makeViewModel holds at that moment,
     * including changes made elsewhere.
     */
    override var selectedDub: RapStyle?
        get() = activity.makeViewModel.selectedRapStyle.value
        set(value) {
            activity.makeViewModel.selectedRapStyle.value = value
        }
    override var selectedEmotionFlag: String?
        get() = activity.makeViewModel.selectedEmotionFlag.value
        set(value) {
            activity.makeViewModel.selectedEmotionFlag.value = value
        }
    override val dubRoleList: ObservableArrayList<RapStyle>
        get() = activity.makeViewModel.dubBeans

}
