/*
 * Renders the subtitle list with two row kinds, chosen by `itemType`: type 1 is a single subtitle,
 * and any other type is an expandable group with its own nested `SubtitleExpandAdapter`. Every row
 * binds the activity's view model and uses the activity as lifecycle owner, so LiveData flags in
 * the layouts update live. Taps flip those flags directly on the bean. Tapping a single subtitle
 * flashes an overlay and seeks the activity's shared player to that subtitle's start time.
 */
package com.prilatia.shortdramapush.video_edit.ui.act

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ObservableArrayList
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.brareto.architecture.extens.bindList
import com.brareto.architecture.extens.onClick
import com.prilatia.shortdramapush.edit.R
import com.prilatia.shortdramapush.edit.databinding.EditItemSubtitleContentBinding
import com.prilatia.shortdramapush.edit.databinding.EditItemSubtitleExpandBinding
import com.prilatia.shortdramapush.video_edit.bean.LocalSubtitleContentBean

internal class SubtitleContentAdapter(
    private val activity: SelectSubtitleActivity,
    list: ObservableArrayList<LocalSubtitleContentBean>
) :
    BaseMultiItemQuickAdapter<LocalSubtitleContentBean, BaseDataBindingHolder<*>>(list) {

    init {
        bindList(activity.viewModel.subtitleContentList)
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseDataBindingHolder<*> {
        // Type 1 gets the content layout and every other value gets the expand layout; `convert`
        // must branch on the same value, or the safe casts there yield null and the row stays
        // unbound.
        return if (viewType == 1) {
            BaseDataBindingHolder<EditItemSubtitleContentBinding>(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.edit_item_subtitle_content,
                    parent, false
                )
            )
        } else {
            BaseDataBindingHolder<EditItemSubtitleExpandBinding>(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.edit_item_subtitle_expand,
                    parent, false
                )
            )
        }
    }

    override fun convert(holder: BaseDataBindingHolder<*>, item: LocalSubtitleContentBean) {
        when (item.itemType) {
            1 -> {
                (holder.dataBinding as? EditItemSubtitleContentBinding)?.apply {
                    // Needed so LiveData expressions in the item layout observe and refresh.
                    lifecycleOwner = activity
                    vm = activity.viewModel
                    this.item = item.singleBean
                    //选中与否
                    ivCheck.onClick {
                        // Flips selection, where false becomes true and true or null becomes
                        // false; a null `singleBean` makes this a no-op.
                        item.singleBean?.isSelected?.value = item.singleBean?.isSelected?.value == false
                    }
                    root.onClick {
                        //跳转到该片段
                        vFrame.alpha = 1f
                        vFrame.animate().alpha(0f).setDuration(1_000).start()
                        // A missing start time or a null player skips the seek.
                        this.item?.bean?.startTime?.let {
                            activity.exoPlayer?.seekTo(it)
                        }
                    }
                }
            }

            else -> {
                (holder.dataBinding as? EditItemSubtitleExpandBinding)?.apply {
                    lifecycleOwner = activity
                    vm = activity.viewModel
                    this.item = item
                    llContent.onClick {
                        // Toggles expansion; the layout reacts through the bound `isExpand`
                        // LiveData.
                        item.isExpand.value = item.isExpand.value == false
                    }
                    // A new nested adapter is created on every bind, over the group's own
                    // `subListBean`.
                    rvExpandList.adapter = SubtitleExpandAdapter(
                        activity,
                        R.layout.edit_item_subtitle_expand_item,
                        item.subListBean
                    )
                }
            }
        }
    }
}
