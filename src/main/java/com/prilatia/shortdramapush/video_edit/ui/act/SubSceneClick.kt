/*
 * Selects a sub-scene inside a nested list on click. It stores the sub-scene with a two-level
 * index made of the outer group row and the inner row, then raises clickScene.
 */
package com.prilatia.shortdramapush.video_edit.ui.act

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.prilatia.shortdramapush.edit.databinding.EditItemSceneBinding
import com.prilatia.shortdramapush.video_edit.bean.SceneInfo

internal class SubSceneClick(
    private val parent: com.chad.library.adapter.base.BaseQuickAdapter<SceneInfo, BaseDataBindingHolder<EditItemSceneBinding>>,
    private val activity: EditVideoActivity,
    private val subItem: SceneInfo,
    private val holder: BaseDataBindingHolder<*>,
    private val subHolder: BaseDataBindingHolder<EditItemSceneBinding>,
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        runCatching {
            activity.viewModel.curScene.value = subItem
            // For example, the third sub-scene of group row 4 gives the pair (4, 2), because
            // adapter positions start at zero.
            activity.viewModel.curSceneIndex.value =
                holder.absoluteAdapterPosition to subHolder.absoluteAdapterPosition
            activity.viewModel.clickScene.value = true
        }
    }
}
