/*
 * Connects the rap style dialog to the activity's view model. Each property reads and writes the
 * view model's live values directly, so choices made in the dialog become view model state with no
 * local copy.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.midi

import androidx.databinding.ObservableArrayList

import com.prilatia.shortdramapush.video_edit.bean.RapStyle
import com.prilatia.shortdramapush.video_edit.ui.dlg.SelectRapStyleDialog

class MidiDubRoleListener(private val activity: MidiSelectMultiMediaActivity) :
    SelectRapStyleDialog.OnDubRoleListener {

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
    /**
     * Hands the dialog the view model's own observable list, not a snapshot of it.
     */
    override val dubRoleList: ObservableArrayList<RapStyle> get() = activity.makeViewModel.dubBeans

}
