/*
 * Supplies a ViewModelProvider.Factory on demand by returning the wrapped activity's default
 * factory each time the producer is invoked.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.rap

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

public class DefaultViewModelFactoryProducer(
    private val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
