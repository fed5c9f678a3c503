/*
 * Returns the ViewModel store owned by the given activity.
 */
package com.brareto.crosscutting.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

fun viewModelStoreOwnerProvider(activity: ComponentActivity): ViewModelStore = activity.viewModelStore
