/*
 * Hands out the wrapped activity's ViewModelStore on each call, for code that takes a () ->
 * ViewModelStore producer.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.original

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class OriginalVideoViewModelStoreProvider(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
