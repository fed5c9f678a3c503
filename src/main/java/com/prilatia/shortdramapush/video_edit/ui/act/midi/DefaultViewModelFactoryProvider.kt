/*
 * Exposes the activity's default view-model factory as a no-argument function, for callers that
 * expect a factory supplier.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.midi

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProvider(private val activity: ComponentActivity): Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }

}
