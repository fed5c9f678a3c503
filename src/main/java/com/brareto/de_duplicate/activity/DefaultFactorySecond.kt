/*
 * Returns the activity's defaultViewModelProviderFactory on each invoke, reading it at call time
 * rather than storing it at construction.
 */
package com.brareto.de_duplicate.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * 第二个 viewModels 委托使用的默认工厂
 */
class DefaultFactorySecond(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
