/*
 * Turns a two-argument callback into a coroutine on the activity's lifecycle scope that applies
 * the given duplicate config. The string argument is ignored.
 */
package com.prilatia.shortdramapush.video_edit.ui.act

import androidx.lifecycle.lifecycleScope
import com.prilatia.shortdramapush.video_edit.bean.DuplicateConfigBean
import kotlinx.coroutines.launch

// ==================== Group: launch ====================

internal class DuplicateConfigLaunch(private val activity: EditVideoActivity) : Function2<DuplicateConfigBean, String, Unit> {
    override fun invoke(
        duplicateConfigBean: DuplicateConfigBean,
        result: String,
    ) {
        // Launching in lifecycleScope cancels the work if the activity is destroyed.
        activity.lifecycleScope.launch {
            activity.applyDuplicateConfig(duplicateConfigBean)
        }
    }
}
