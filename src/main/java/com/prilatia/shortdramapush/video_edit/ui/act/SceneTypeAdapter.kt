/*
 * Shows the scene list as two kinds of row: a single narration scene, and a plot group that
 * expands into a nested list of sub-scenes. Each row binds the activity's view model and routes
 * taps to click handler classes built from the adapter, activity, item and holder. Sub-scene rows
 * can also open trimming: they record the chosen scene and its outer and inner positions in the
 * view model before calling toTrimCurClip.
 */
package com.prilatia.shortdramapush.video_edit.ui.act

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.databinding.ObservableArrayList
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.brareto.architecture.extens.bindList
import com.brareto.architecture.extens.onClick
import com.prilatia.shortdramapush.edit.R
import com.prilatia.shortdramapush.edit.databinding.EditItemSceneBinding
import com.prilatia.shortdramapush.edit.databinding.EditItemSceneExpandBinding
import com.prilatia.shortdramapush.video_edit.bean.SceneByTypeBean
import com.prilatia.shortdramapush.video_edit.bean.SceneInfo

/**
 * The constructor list is handed to the base adapter as its data, while init binds the view
 * model's sceneTypeList separately.
 */
class SceneTypeAdapter(
    private val activity: EditVideoActivity,
    list: ObservableArrayList<SceneByTypeBean>
) :
    BaseMultiItemQuickAdapter<SceneByTypeBean, BaseDataBindingHolder<*>>(list) {
    init {
        bindList(activity.viewModel.sceneTypeList)
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseDataBindingHolder<*> {
        // Narration rows use the single-scene layout; any other view type falls through to the
        // expandable plot layout.
        return if (viewType == SceneByTypeBean.TYPE_NARRATION) {
            BaseDataBindingHolder<EditItemSceneBinding>(
                LayoutInflater.from(parent.context).inflate(R.layout.edit_item_scene, parent, false)
            )
        } else {
            BaseDataBindingHolder<EditItemSceneExpandBinding>(
                LayoutInflater.from(parent.context).inflate(R.layout.edit_item_scene_expand, parent, false)
            )
        }
    }


    override fun convert(holder: BaseDataBindingHolder<*>, item: SceneByTypeBean) {
        // The cast depends on onCreateDefViewHolder having built this holder for the same type,
        // which holds as long as itemType and view type agree.
        if (item.itemType == SceneByTypeBean.TYPE_NARRATION) {// 单个的
            (holder.dataBinding as EditItemSceneBinding).apply {
                lifecycleOwner = activity
                vm = activity.viewModel
                bean = item.singleBean

                root.onClick(listener = SingleSceneClick(this@SceneTypeAdapter, activity, item, holder))
                Glide.with(activity).load(R.drawable.edit_tag_type_narration).into(ivSceneTag)
                ivReplaceVideo.onClick(listener = SingleSceneReplaceVideoClick(item, activity))
                // enableEdit must be exactly true; false or null hides the edit icon.
                ivEdit.isVisible = activity.enableEdit == true
                ivEdit.onClick(listener = SingleSceneEditTextClick(activity, item))
            }
        } else {
            (holder.dataBinding as EditItemSceneExpandBinding).apply {
                lifecycleOwner = activity
                vm = activity.viewModel
                this.item = item
                root.onClick(listener = PlotSceneClick(this@SceneTypeAdapter, activity, item, holder))
                // Shows allDuration divided by 1000 with an s suffix.
                tvDuration.text = ((item.allDuration / 1000).toString() + "s")
                tvReplaceAll.onClick(listener = PlotReplaceAllClick(activity, holder, item))
                llExpandContent.onClick(listener = PlotExpandClick(item))

                // A fresh inner adapter over item.subListBean is created on every bind of a plot
                // row, and it reuses the single-scene layout for sub-scenes.
                rvExpandList.adapter = object : BaseQuickAdapter<SceneInfo, BaseDataBindingHolder<EditItemSceneBinding>>(
                    R.layout.edit_item_scene,
                    item.subListBean
                ) {
                    override fun convert(subHoler: BaseDataBindingHolder<EditItemSceneBinding>, subItem: SceneInfo) {
                        subHoler.dataBinding?.let { subItemBinding ->
                            subItemBinding.lifecycleOwner = activity
                            subItemBinding.vm = activity.viewModel
                            subItemBinding.bean = subItem
                            // Here this is the inner adapter, so sub-scene clicks act on the
                            // nested list, and the outer holder is passed alongside the inner one.
                            subItemBinding.root.onClick(listener = SubSceneClick(this, activity, subItem, holder, subHoler))
                            Glide.with(activity).load(R.drawable.edit_tag_type_plot).into(subItemBinding.ivSceneTag)
                            subItemBinding.ivReplaceVideo.onClick(listener = SubSceneReplaceVideoClick(item, activity, subItem))
                            subItemBinding.ivEdit.isVisible = activity.enableEdit == true
                            subItemBinding.ivEdit.onClick(listener = SubSceneEditTextClick(activity, item))
                            subItemBinding.ivTrim.onClick {
                                activity.viewModel.curScene.value = subItem
                                // Positions are read at tap time, giving a pair such as (2, 0) for
                                // the first sub-scene of the third outer row.
                                activity.viewModel.curSceneIndex.value =
                                    Pair(holder.absoluteAdapterPosition, subHoler.absoluteAdapterPosition)
                                activity.viewModel.clickScene.value = true
                                activity.toTrimCurClip()
                            }
                        }
                    }
                }
            }
        }
    }
}
