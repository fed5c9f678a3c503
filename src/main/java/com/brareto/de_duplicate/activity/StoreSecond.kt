/*
 * Each invoke reads the activity's viewModelStore at call time, so no store is captured at
 * construction.
 */
package com.brareto.de_duplicate.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * 第二个 viewModels 委托使用的 ViewModelStore
 */
class StoreSecond(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
