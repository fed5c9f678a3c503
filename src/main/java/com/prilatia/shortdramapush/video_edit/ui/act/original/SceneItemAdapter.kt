/*
 * Binds each OriginalSceneInfo to a data-bound scene row. It sets the view model and item on the
 * binding, wires the row, replace and edit clicks to their handler classes, and shows or hides the
 * subtitle views and tag image based on the scene's narration. The init block passes the adapter
 * and the view model's sceneList to bindList.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.original

import android.view.View
import androidx.databinding.ObservableArrayList
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.brareto.architecture.extens.bindList
import com.brareto.architecture.extens.onClick
import com.prilatia.shortdramapush.edit.R
import com.prilatia.shortdramapush.edit.databinding.EditItemOriginalSceneBinding
import com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo

private class SceneItemAdapter(
    private val activity: EditOriginalVideoActivity,
    layoutResId: Int,
    list: ObservableArrayList<OriginalSceneInfo>
) : BaseQuickAdapter<OriginalSceneInfo, BaseDataBindingHolder<EditItemOriginalSceneBinding>>(
    layoutResId,
    list
) {
    init {
        bindList(this, activity.viewModel.sceneList)
    }

    override fun convert(
        holder: BaseDataBindingHolder<EditItemOriginalSceneBinding>,
        item: OriginalSceneInfo
    ) {
        // A row without a data binding is left unbound.
        val binding = holder.dataBinding ?: return

        // With a lifecycle owner set, LiveData used in the layout can update the row while the
        // activity is active.
        binding.lifecycleOwner = activity
        binding.vm = activity.viewModel
        binding.bean = item

        // New handlers are made on each bind, so a recycled row always refers to the item it
        // currently shows.
        binding.root.onClick(listener = SceneItemClickHandler(activity, item, holder))

        binding.ivReplaceVideo.onClick(listener = ReplaceVideoClickHandler(item, activity))

        // No narration shows the no-subtitle text with the plot tag. Narration whose optimizeText
        // is null or empty shows the subtitle with the narration tag and no edit icon. Narration
        // with optimizeText shows the edit icon and the plot tag.
        if (item.narration == null) {
            binding.tvNoSubtitle.visibility = View.VISIBLE
            binding.etSubtitle.visibility = View.GONE
            binding.ivEdit.visibility = View.GONE
            Glide.with(activity).load(R.drawable.edit_tag_type_plot).into(binding.ivSceneTag)
        } else {
            binding.tvNoSubtitle.visibility = View.GONE
            binding.etSubtitle.visibility = View.VISIBLE
            if (item.narration?.optimizeText.isNullOrEmpty()) {
                binding.ivEdit.visibility = View.GONE
                Glide.with(activity).load(R.drawable.edit_tag_type_narration)
                    .into(binding.ivSceneTag)
            } else {
                binding.ivEdit.visibility = View.VISIBLE
                Glide.with(activity).load(R.drawable.edit_tag_type_plot).into(binding.ivSceneTag)
            }
        }
        // The listener is set on every row, even when the icon is hidden.
        binding.ivEdit.onClick(listener = EditSubtitleClickHandler(activity))
    }
}
