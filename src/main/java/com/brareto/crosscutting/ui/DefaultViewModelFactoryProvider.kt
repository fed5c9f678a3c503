/*
 * Exposes the given activity's default ViewModel provider factory through a plain function.
 */
package com.brareto.crosscutting.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

fun defaultViewModelProviderFactoryProvider(activity: ComponentActivity): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
