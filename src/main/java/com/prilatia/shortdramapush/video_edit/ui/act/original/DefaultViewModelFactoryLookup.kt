/*
 * Wraps a ComponentActivity so invoking the instance returns that activity's default
 * ViewModelProvider.Factory.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.original

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryLookup(private val activity: ComponentActivity) {
    operator fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
