/*
 * Shows a DoubleDialog with a bottom slide animation and suspends until a button is tapped,
 * returning true or false, or null if the wait fails.
 */
@file:JvmName("DoubleDialogKt")

package com.prilatia.shortdramapush.common.ui.dialog

import androidx.fragment.app.FragmentManager
import com.prilatia.shortdramapush.common.R
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun DoubleDialog.showAndWaitResult(fm: FragmentManager): Boolean? {
    fm.beginTransaction()
        .setCustomAnimations(
            R.anim.common_anim_translate_bottom_in, R.anim.common_anim_translate_bottom_out
        )
        .add(this, this.javaClass.simpleName)
        .commitAllowingStateLoss()
    // runCatching also catches cancellation of the caller and the exception from onDestroy, and
    // turns both into a failed result.
    val result = runCatching { suspendCancellableCoroutine<Boolean> { continuation = it } }
    if (result.isFailure) {
        // A failed or cancelled wait takes the dialog down as well, so it does not stay on screen.
        dismissAllowingStateLoss()
    }
    return result.getOrNull()
}
