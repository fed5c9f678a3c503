/*
 * Adapts a ComponentActivity into a no-argument function that yields its ViewModelStore.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.midi

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreSupplier(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    /**
     * Reads the property on every call, so nothing is cached here.
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
