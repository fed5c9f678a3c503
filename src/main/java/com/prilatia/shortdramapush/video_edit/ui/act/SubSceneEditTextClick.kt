/*
 * Opens the text edit dialog in sub-scene mode (first argument false), still keyed by the group's
 * singleIndex.
 */
package com.prilatia.shortdramapush.video_edit.ui.act

import android.view.View
import com.prilatia.shortdramapush.video_edit.bean.SceneByTypeBean

internal class SubSceneEditTextClick(
    private val activity: EditVideoActivity,
    private val item: SceneByTypeBean,
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        activity.showEditTextDlg(false, item.singleIndex)
    }
}
