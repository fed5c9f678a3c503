/*
 * Picks how a sub-scene's video is replaced, checking the group's replace-all state before the
 * sub-scene's own path.
 */
package com.prilatia.shortdramapush.video_edit.ui.act

import android.view.View
import com.prilatia.shortdramapush.video_edit.bean.SceneByTypeBean
import com.prilatia.shortdramapush.video_edit.bean.SceneInfo

internal class SubSceneReplaceVideoClick(
    private val item: SceneByTypeBean,
    private val activity: EditVideoActivity,
    private val subItem: SceneInfo,
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        // When the whole group is replaced, selectLocalVideo(false) runs without comparing paths;
        // a null flag falls through to the path check.
        if (item.isReplaceAll.value == true) {
            activity.selectLocalVideo(false)
        } else {
            if (subItem.videoPath == activity.viewModel.curOriginLocalVideoPath) {
                activity.selectLocalVideo(true)
            } else {
                activity.showReplaceOrResetDlg(false, 0f)
            }
        }
    }
}
