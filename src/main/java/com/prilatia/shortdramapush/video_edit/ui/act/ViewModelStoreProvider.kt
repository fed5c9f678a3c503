/*
 * Supplies the activity's ViewModelStore as a zero-argument function, read from the activity on
 * every call.
 */
package com.prilatia.shortdramapush.video_edit.ui.act

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
        private val activity: ComponentActivity
    ) : Function0<ViewModelStore> {
        override fun invoke(): ViewModelStore = activity.viewModelStore
    }
