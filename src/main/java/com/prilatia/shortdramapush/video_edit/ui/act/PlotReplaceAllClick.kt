/*
 * Handles a replace-all click on a plot group. It stores the group's row with sub index 0, and the
 * group itself, in the view model. It then shows the replace-or-reset dialog or calls
 * selectAllPlotLocalVideo.
 */
package com.prilatia.shortdramapush.video_edit.ui.act

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.prilatia.shortdramapush.video_edit.bean.SceneByTypeBean

internal class PlotReplaceAllClick(
    private val activity: EditVideoActivity,
    private val holder: BaseDataBindingHolder<*>,
    private val item: SceneByTypeBean,
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        activity.viewModel.curSceneIndex.value = holder.absoluteAdapterPosition to 0
        activity.viewModel.curScenePlotType.value = item
        // A null flag counts as not replaced. The duration is divided by 1000 as a float, so 2500
        // gives 2.5f.
        if (item.isReplaceAll.value == true) {
            activity.showReplaceOrResetDlg(
                true, item.allDuration * 1.0f / 1000
            )
        } else {
            activity.selectAllPlotLocalVideo(item.allDuration * 1.0f / 1000)
        }
    }
}
