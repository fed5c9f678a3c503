/*
 * Opens the template dialog with the current template preselected and stores whatever it returns,
 * replacing the stored template even when the result is null.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.midi

import com.prilatia.shortdramapush.video_edit.midi.bean.MidiTemplateBean
import com.prilatia.shortdramapush.video_edit.midi.dialog.MidiTemplateDialog

class MidiTemplateLoader(private val activity: MidiSelectMultiMediaActivity) {

    suspend fun load() {
        val bean: MidiTemplateBean? = MidiTemplateDialog.show(activity.makeViewModel.templateBean.value)
        activity.makeViewModel.templateBean.value = bean

    }
}
