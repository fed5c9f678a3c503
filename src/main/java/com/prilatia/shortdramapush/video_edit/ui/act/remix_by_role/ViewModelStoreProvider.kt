/*
 * Returns the activity's ViewModelStore on each call, for use where a store producer function is
 * expected.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.remix_by_role

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
