/*
 * Binds each OriginalSceneInfo to a scene row and turns taps into view-model updates. At
 * construction the adapter is tied to viewModel.sceneList through bindList. Each row gets the
 * activity as lifecycle owner, plus the view model and its item for data binding. Tapping a row
 * selects the scene. Tapping the replace icon opens either a local-video picker or a
 * replace-or-reset dialog. Whether narration is present decides which tag image, subtitle field
 * and edit icon are shown.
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

class SceneAdapter(
    private val activity: EditOriginalVideoActivity,
    layoutResId: Int, list: ObservableArrayList<OriginalSceneInfo>?
) : BaseQuickAdapter<OriginalSceneInfo, BaseDataBindingHolder<EditItemOriginalSceneBinding>>(
    layoutResId, list
) {

    init {
        bindList(activity.viewModel.sceneList)
    }

    override fun convert(
        holder: BaseDataBindingHolder<EditItemOriginalSceneBinding>,
        item: OriginalSceneInfo
    ) {
        val binding = holder.dataBinding ?: return
        binding.lifecycleOwner = activity
        binding.vm = activity.viewModel
        binding.bean = item

        binding.root.onClick {
            // A second tap on the scene that is already selected flips isDel and asks for a
            // timeline rebuild. A first tap only selects it.
            if (activity.viewModel.curScene.value == item) {
                item.isDel = !item.isDel
                activity.viewModel.refreshVideoTimeline.value = true
            }
            activity.viewModel.curScene.value = item
            // absoluteAdapterPosition is read when the row is tapped, so it reflects the row's
            // position at that moment rather than at bind time.
            activity.viewModel.curSceneIndex.value = holder.absoluteAdapterPosition
            activity.viewModel.clickScene.value = true
        }

        binding.ivReplaceVideo.onClick {
            // When the scene's video path equals the current original local video, a new file is
            // picked directly. Any other path shows the replace-or-reset dialog instead.
            if (item.videoPath == activity.viewModel.curOriginLocalVideoPath) {
                activity.selectLocalVideo()
            } else {
                activity.showReplaceOrResetDlg()
            }
        }

        // With no narration, the row shows the no-subtitle label, hides subtitle editing and uses
        // the plot tag.
        if (item.narration == null) {
            binding.tvNoSubtitle.visibility = View.VISIBLE
            binding.etSubtitle.visibility = View.GONE
            binding.ivEdit.visibility = View.GONE
            Glide.with(activity).load(R.drawable.edit_tag_type_plot)
                .into(binding.ivSceneTag)
        } else {
            binding.tvNoSubtitle.visibility = View.GONE
            binding.etSubtitle.visibility = View.VISIBLE
            // Both branches show the edit icon and differ only in the tag. A null or empty
            // optimizeText gives the narration tag, and a non-empty one gives the plot tag.
            if (item.narration?.optimizeText.isNullOrEmpty()) {
                binding.ivEdit.visibility = View.VISIBLE
                Glide.with(activity).load(R.drawable.edit_tag_type_narration)
                    .into(binding.ivSceneTag)
            } else {
                binding.ivEdit.visibility = View.VISIBLE
                Glide.with(activity).load(R.drawable.edit_tag_type_plot)
                    .into(binding.ivSceneTag)
            }
        }
        binding.ivEdit.onClick {
            activity.showEditTextDlg()
        }
    }
}
