/*
 * Supplies the activity's default ViewModel factory as a zero-argument function, reading it on
 * every call.
 */
package com.prilatia.shortdramapush.video_edit.ui.act

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider(
        private val activity: ComponentActivity
    ) : Function0<ViewModelProvider.Factory> {
        override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
    }
