package com.prilatia.shortdramapush.video_edit.midi.dialog

import androidx.fragment.app.FragmentManager
import com.prilatia.shortdramapush.common.R
import com.prilatia.shortdramapush.video_edit.midi.bean.MidiTemplateBean
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Shows the dialog and suspends until it delivers a template.
 * On failure or cancellation the dialog is dismissed and null is returned.
 */
suspend fun MidiTemplateDialog.showAndWaitResult(fm: FragmentManager): MidiTemplateBean? {
    // The dialog stays added under its class simple name. The caller stays suspended until the
    // dialog resumes the stored continuation, which may happen only once.
    return fm.beginTransaction()
        .setCustomAnimations(R.anim.common_anim_translate_bottom_in, R.anim.common_anim_translate_bottom_out)
        .also { it.add(this, this.javaClass.simpleName).commitAllowingStateLoss() }
        .runCatching { suspendCancellableCoroutine { continuation = it } }
        .onFailure { dismissAllowingStateLoss() }
        .getOrNull()
}
