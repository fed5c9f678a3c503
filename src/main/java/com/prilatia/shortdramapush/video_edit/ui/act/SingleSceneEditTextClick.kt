/*
 * Opens the text edit dialog in single-scene mode (first argument true) for the group's
 * singleIndex when clicked.
 */
package com.prilatia.shortdramapush.video_edit.ui.act

import android.view.View
import com.prilatia.shortdramapush.video_edit.bean.SceneByTypeBean

internal class SingleSceneEditTextClick(
    private val activity: EditVideoActivity,
    private val item: SceneByTypeBean,
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        activity.showEditTextDlg(true, item.singleIndex)
    }
}
