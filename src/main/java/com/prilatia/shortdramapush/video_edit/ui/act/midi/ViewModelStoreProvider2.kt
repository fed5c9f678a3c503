package com.prilatia.shortdramapush.video_edit.ui.act.midi

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Supplies the activity's ViewModelStore, read fresh on each invoke.
 */
class ViewModelStoreProvider2(
    private val activity: ComponentActivity,
) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
