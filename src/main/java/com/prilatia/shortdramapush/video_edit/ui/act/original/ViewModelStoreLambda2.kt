/*
 * Behaves like ViewModelStoreLambda: each call returns the given activity's current
 * ViewModelStore.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.original

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreLambda2(private val activity: ComponentActivity)
    : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = activity.viewModelStore
}
