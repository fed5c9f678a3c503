/*
 * Shows the edit screen's scenes as two kinds of rows: single narration scenes, and plot groups
 * that hold a nested list of sub-scenes. Both kinds of row bind with the activity as lifecycle
 * owner and its view model as vm. Clicks go to handler classes that receive the activity, the item
 * and usually the holder. Each group row builds an inner adapter for its sub-scenes. That
 * adapter's trim button records the chosen scene and its group and sub position in the view model
 * before opening trimming.
 */
package com.prilatia.shortdramapush.video_edit.ui.act

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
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

class SceneMultiAdapter(
    private val activity: EditVideoActivity,
    list: ObservableArrayList<SceneByTypeBean>
) : BaseMultiItemQuickAdapter<SceneByTypeBean, BaseDataBindingHolder<*>>(list) {

    init {
        bindList(activity.viewModel.sceneTypeList)
    }

    // viewType 1 is a single scene, anything else is an expandable group of scenes
    override fun onCreateDefViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseDataBindingHolder<*> {
        return if(viewType == SceneByTypeBean.TYPE_NARRATION) {
            BaseDataBindingHolder<ViewDataBinding>(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.edit_item_scene, parent, false)
            )
        } else {
            BaseDataBindingHolder<ViewDataBinding>(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.edit_item_scene_expand, parent, false)
            )
        }
    }

    override fun convert(holder: BaseDataBindingHolder<*>, item: SceneByTypeBean) {
        // The cast depends on onCreateDefViewHolder having inflated edit_item_scene for this same
        // narration type. If the two type checks ever disagreed, the cast would throw
        // ClassCastException.
        if(item.itemType == SceneByTypeBean.TYPE_NARRATION) {
            val itemSceneBinding = holder.dataBinding as EditItemSceneBinding
            itemSceneBinding.apply {
                lifecycleOwner = activity
                vm = activity.viewModel
                bean = item.singleBean
                root.onClick(
                    SingleSceneClick(this@SceneMultiAdapter,
                        activity,
                        item,
                        holder)
                )

                Glide.with(activity)
                    .load(R.drawable.edit_tag_type_narration)
                    .into(ivSceneTag)

                ivReplaceVideo.onClick (SingleSceneReplaceVideoClick(item, activity))

                // The edit button shows only when enableEdit is exactly true, so a null value
                // hides it too.
                ivEdit.visibility = if(activity.enableEdit == true) View.VISIBLE else View.GONE
                ivEdit.onClick(SingleSceneEditTextClick(activity, item))
            }
        } else {
            // This cast depends on every non-narration type having been given the expand layout
            // when its holder was created.
            val itemSceneExpend = holder.dataBinding as EditItemSceneExpandBinding
            itemSceneExpend.apply {
                lifecycleOwner = activity
                vm = activity.viewModel
                this.item = item
                root.onClick(
                    PlotSceneClick(
                        this@SceneMultiAdapter,
                        activity,
                        item,
                        holder
                    )
                )
                // The label divides allDuration by 1000 to show it in seconds, which treats the
                // stored duration as milliseconds.
                tvDuration.text = "${item.allDuration / 1000}s"

                tvReplaceAll.onClick(PlotReplaceAllClick(activity, holder, item))

                llExpandContent.onClick(PlotExpandClick(item))

                // A new inner adapter is built each time a group row binds. It runs over that
                // group's own subListBean, so the nested rows follow the item that is currently
                // bound.
                rvExpandList.adapter = object : BaseQuickAdapter<SceneInfo, BaseDataBindingHolder<EditItemSceneBinding>>(
                    R.layout.edit_item_scene,
                    item.subListBean
                ) {
                    override fun convert(subHoler: BaseDataBindingHolder<EditItemSceneBinding>, subItem: SceneInfo) {
                        // The inner adapter is kept here because inside apply, "this" refers to
                        // the binding and not to the adapter that SubSceneClick needs.
                        val subAdapter = this
                        // If dataBinding is null, the sub-scene row is simply left unbound.
                        subHoler.dataBinding?.apply {
                            lifecycleOwner = activity
                            vm = activity.viewModel
                            bean = subItem
                            root.onClick(
                                SubSceneClick(
                                    subAdapter,
                                    activity,
                                    subItem,
                                    holder,
                                    subHoler
                                )
                            )

                            Glide.with(activity)
                                .load(R.drawable.edit_tag_type_plot)
                                .into(ivSceneTag)

                            // The replace handler receives both the group item and the sub-scene,
                            // so it knows which group the replaced clip belongs to.
                            ivReplaceVideo.onClick(SubSceneReplaceVideoClick(item, activity, subItem))

                            ivEdit.visibility = if(activity.enableEdit == true) View.VISIBLE else View.GONE
                            ivEdit.onClick(SubSceneEditTextClick(activity, item))

                            ivTrim.onClick {
                                activity.viewModel.curScene.value = subItem
                                // The pair is the outer group row and the inner sub-scene row.
                                // Both positions are read at click time, so they match the current
                                // layout rather than the layout when the row was bound.
                                activity.viewModel.curSceneIndex.value =
                                    holder.absoluteAdapterPosition to subHoler.absoluteAdapterPosition
                                // The scene and its position are recorded first. By the time
                                // clickScene is raised and toTrimCurClip runs, the chosen clip is
                                // already in the view model.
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
