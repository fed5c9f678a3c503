/*
 * Wraps a ComponentActivity as a function that returns its ViewModelStore when invoked.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.rap

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStore(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Reads the store at each call rather than caching it at construction.
        return activity.viewModelStore
    }
}
