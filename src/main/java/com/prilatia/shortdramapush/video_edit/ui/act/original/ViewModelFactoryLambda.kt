/*
 * Each call returns the activity's default ViewModel factory, so the class can be passed where a
 * factory-producing function is expected.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.original

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryLambda(private val activity: ComponentActivity)
    : () -> ViewModelProvider.Factory{

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
