/*
 * Returns the given activity's own ViewModelStore on each invocation, usable wherever a
 * store-producing function is expected.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.rap

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreFallback(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
