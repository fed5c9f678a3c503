/*
 * Selects a group's single scene on click and stores it with index (group row, 0).
 */
package com.prilatia.shortdramapush.video_edit.ui.act

import android.view.View
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.prilatia.shortdramapush.video_edit.bean.SceneByTypeBean

internal class SingleSceneClick(
    private val adapter: BaseMultiItemQuickAdapter<SceneByTypeBean, BaseDataBindingHolder<*>>,
    private val activity: EditVideoActivity,
    private val item: SceneByTypeBean,
    private val holder: BaseDataBindingHolder<*>,
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        // Any exception is swallowed silently and stops the remaining assignments, so clickScene
        // is raised only after both the scene and its index are stored.
        runCatching {
            activity.viewModel.curScene.value = item.singleBean
            activity.viewModel.curSceneIndex.value = holder.absoluteAdapterPosition to 0
            activity.viewModel.clickScene.value = true
        }
    }
}
