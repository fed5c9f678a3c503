/*
 * Decides how a single scene's video is replaced. If it still uses the original local video path,
 * selectLocalVideo(true) is called; otherwise the replace-or-reset dialog opens.
 */
package com.prilatia.shortdramapush.video_edit.ui.act

import android.view.View
import com.prilatia.shortdramapush.video_edit.bean.SceneByTypeBean

internal class SingleSceneReplaceVideoClick(
    private val item: SceneByTypeBean,
    private val activity: EditVideoActivity,
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        if (item.singleBean?.videoPath == activity.viewModel.curOriginLocalVideoPath) {
            activity.selectLocalVideo(true)
        } else {
            activity.showReplaceOrResetDlg(false, 0f)
        }
    }
}
