/*
 * Row click handler that makes the tapped scene the current one in the view model and raises
 * clickScene.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.original

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.prilatia.shortdramapush.edit.databinding.EditItemOriginalSceneBinding
import com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo

internal class SceneItemClickHandler(
    private val activity: EditOriginalVideoActivity,
    private val item: OriginalSceneInfo,
    private val holder: BaseDataBindingHolder<EditItemOriginalSceneBinding>
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        // The first tap on a scene only selects it. A second tap on the already-current scene
        // flips isDel and sets refreshVideoTimeline.
        if (activity.viewModel.curScene.value == item) {
            item.isDel = !item.isDel
            activity.viewModel.refreshVideoTimeline.value = true
        }
        activity.viewModel.curScene.value = item
        // The position is read at click time, not bind time, so it follows any moves made since
        // the row was bound.
        activity.viewModel.curSceneIndex.value = holder.absoluteAdapterPosition
        activity.viewModel.clickScene.value = true
    }
}
