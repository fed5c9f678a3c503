package com.prilatia.shortdramapush.video_edit.ui.dlg

import androidx.fragment.app.FragmentManager
import com.prilatia.shortdramapush.common.R
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun TipDialog.showAndWaitResult(fm: FragmentManager): Boolean? {
    fm.beginTransaction()
        .setCustomAnimations(R.anim.common_anim_translate_bottom_in, R.anim.common_anim_translate_bottom_out)
        .add(this, javaClass.simpleName)
        .commitAllowingStateLoss()
    // Cancellation or any other failure while waiting dismisses the dialog and returns null
    // instead of a result.
    return runCatching {
        suspendCancellableCoroutine {
            setContinuation(it)
        }
    }.onFailure {
        dismissAllowingStateLoss()
    }.getOrNull()
}
