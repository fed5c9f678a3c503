package com.prilatia.shortdramapush.video_edit.ui.act.remix_by_role

import androidx.lifecycle.lifecycleScope
import com.prilatia.shortdramapush.video_edit.bean.DuplicateConfigBean
import kotlinx.coroutines.launch

internal class DuplicateConfigResultHandler(
    private val activity: RemixByRoleEditVideoActivity
) : (DuplicateConfigBean, String) -> Unit {
    /**
     * The result string is ignored; each call applies the config in a coroutine that the
     * activity's lifecycle scope cancels on destroy.
     */
    override fun invoke(duplicateConfigBean: DuplicateConfigBean, result: String) {
        activity.lifecycleScope.launch {
            RemixByRoleDuplicateConfigApplier(activity, duplicateConfigBean).applyConfig()
        }
    }
}
