/*
 * Hands viewModels() the activity's own default ViewModel factory, read afresh from the activity
 * on each call.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.rap

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * viewModels() 默认的 Factory 提供者
 */
class ActivityViewModelFactory(private val owner: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = owner.defaultViewModelProviderFactory
}
