/*
 * A function object that returns the given activity's default ViewModel factory each time it is
 * invoked, so it fits parameters expecting a factory producer.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.original

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * 默认的viewModel获取方式
 */
class DefaultViewModelFactory(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
