/*
 * Selects the first sub-scene of a plot group when clicked, stores it with index (group row, 0),
 * then raises clickScene.
 */
package com.prilatia.shortdramapush.video_edit.ui.act

import android.view.View
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.prilatia.shortdramapush.video_edit.bean.SceneByTypeBean

internal class PlotSceneClick(
    private val adapter: BaseMultiItemQuickAdapter<SceneByTypeBean, BaseDataBindingHolder<*>>,
    private val activity: EditVideoActivity,
    private val item: SceneByTypeBean,
    private val holder: BaseDataBindingHolder<*>,
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        // runCatching silently swallows failures: an empty sub-list makes get(0) throw and skips
        // the remaining assignments, while a null sub-list just stores a null scene.
        runCatching {
            activity.viewModel.curScene.value = item.subListBean?.get(0)
            activity.viewModel.curSceneIndex.value = holder.absoluteAdapterPosition to 0
            activity.viewModel.clickScene.value = true
        }
    }
}
