/*
 * Connects the dub role dialog to the activity's makeViewModel without keeping any state of its
 * own. Every getter reads the view model's current value and every setter writes straight back to
 * it, so the dialog and the screen share one selection.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.original

import androidx.databinding.ObservableArrayList
import com.prilatia.shortdramapush.video_edit.bean.DubRole
import com.prilatia.shortdramapush.video_edit.ui.dlg.SelectDubRoleDialog

/**
 * 配音角色弹窗的监听，读写makeViewModel中的配音选择
 */

class DubRoleListener(
    private val activity: SelectMultiMediaActivity
) : SelectDubRoleDialog.OnDubRoleListener {
    override var selectedDub: DubRole?
        get() = activity.makeViewModel.selectedDub.value
        set(value) {
            activity.makeViewModel.selectedDub.value = value
        }

    /**
     * Returns the view model's own list object, so entries the dialog changes are changed in the
     * view model too.
     */
    override val dubRoleList: ObservableArrayList<DubRole>
        get() = activity.makeViewModel.dubBeans

    override var selectedEmotionFlag: String?
        get() = activity.makeViewModel.selectedEmotionFlag.value
        set(value) {
            activity.makeViewModel.selectedEmotionFlag.value = value
        }

}
