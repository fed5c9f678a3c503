/*
 * Hands out the activity's default ViewModel factory on each call, as a function object usable
 * where a factory producer is expected.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.remix_by_role

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
