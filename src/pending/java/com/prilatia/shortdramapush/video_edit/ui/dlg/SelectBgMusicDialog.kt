package com.prilatia.shortdramapush.video_edit.ui.dlg

import androidx.fragment.app.FragmentManager
import com.prilatia.shortdramapush.common.R
import com.prilatia.shortdramapush.video_edit.bean.MusicBean
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun SelectBgMusicDialog.showAndWaitResult(fm: FragmentManager): MusicBean? {
    val ft = fm.beginTransaction().setCustomAnimations(
        R.anim.common_anim_translate_bottom_in,
        R.anim.common_anim_translate_bottom_out
    )
    // commitAllowingStateLoss avoids a throw if the state has already been saved.
    ft.add(this, this::class.java.simpleName).commitAllowingStateLoss()
    // Cancellation is caught too. The dialog is dismissed and null is returned instead of
    // rethrowing.
    return runCatching {
        suspendCancellableCoroutine {
            setContinuation(it)
        }
    }.onFailure {
        dismissAllowingStateLoss()
    }.getOrNull()
}
