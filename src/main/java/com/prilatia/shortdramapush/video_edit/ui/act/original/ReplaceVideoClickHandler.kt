/*
 * Click handler for a scene's replace-video icon; the action depends on the scene's video path.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.original

import android.view.View
import com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo

internal class ReplaceVideoClickHandler(
    private val item: OriginalSceneInfo,
    private val activity: EditOriginalVideoActivity
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        // If the scene still uses the current original local video, the file picker opens; any
        // other path shows the replace-or-reset dialog.
        if (item.videoPath == activity.viewModel.curOriginLocalVideoPath) {
            activity.selectLocalVideo()
        } else {
            activity.showReplaceOrResetDlg()
        }
    }
}
