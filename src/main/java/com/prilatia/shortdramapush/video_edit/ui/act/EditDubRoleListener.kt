/*
 * Passes the edit view model's dub state to the dub role dialog. The selected role and emotion
 * flag read and write straight through to view-model holders. The role list is the view model's
 * own observable list. A preview request submits a dub task with its flag set to true.
 */
package com.prilatia.shortdramapush.video_edit.ui.act

import androidx.databinding.ObservableArrayList
import com.prilatia.shortdramapush.video_edit.bean.DubRole
import com.prilatia.shortdramapush.video_edit.ui.dlg.SelectDubRoleDialog

class EditDubRoleListener(private val activity: EditVideoActivity) : SelectDubRoleDialog.OnDubRoleListener {
    override var selectedDub: DubRole?
        get() = activity.viewModel.selectedDub.value
        set(value) {
            activity.viewModel.selectedDub.value = value
        }

    override var selectedEmotionFlag: String?
        get() = activity.viewModel.selectedEmotionFlag.value
        set(value) {
            activity.viewModel.selectedEmotionFlag.value = value
        }

    override val dubRoleList: ObservableArrayList<DubRole>
        get() = activity.viewModel.dubBeans

    override fun previewPrice(): Int {
        // This is the preview rule's amount, or 0 while no rule is loaded.
        return activity.viewModel.dubPreviewPriceRule.value?.amount ?: 0
    }

    override fun onPreviewDub() {
        activity.viewModel.submitDubPreviewOrRedoTask(true)
    }

    /**
     * Preview is offered unconditionally from this screen.
     */
    override fun showPreview(): Boolean {
        return true
    }
}
