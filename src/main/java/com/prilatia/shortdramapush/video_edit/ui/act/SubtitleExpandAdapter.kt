/*
 * Binds the child subtitle rows shown inside an expanded group, using the same activity view model
 * and lifecycle owner as the top-level rows. A tap on the check icon toggles the child's
 * selection. A tap on the row flashes an overlay and seeks the activity's shared player to that
 * subtitle's start time.
 */
package com.prilatia.shortdramapush.video_edit.ui.act

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.brareto.architecture.extens.onClick
import com.prilatia.shortdramapush.edit.databinding.EditItemSubtitleExpandItemBinding
import com.prilatia.shortdramapush.video_edit.bean.LocalSubtitleBean

internal class SubtitleExpandAdapter(
    private val activity: SelectSubtitleActivity,
    layoutResId: Int,
    list: ArrayList<LocalSubtitleBean>?
) : BaseQuickAdapter<LocalSubtitleBean, BaseDataBindingHolder<EditItemSubtitleExpandItemBinding>>(
    layoutResId,
    list
) {
    override fun convert(
        holder: BaseDataBindingHolder<EditItemSubtitleExpandItemBinding>,
        item: LocalSubtitleBean
    ) {
        holder.dataBinding?.apply {
            lifecycleOwner = activity
            vm = activity.viewModel
            this.item = item

            ivCheck.onClick {
                // False becomes true, while true or null becomes false.
                item.isSelected.value = item.isSelected.value == false
            }
            root.onClick {
                vFrame.alpha = 1f
                vFrame.animate().alpha(0f).setDuration(1_000).start()
                // A null bean, start time or player skips the seek.
                item.bean?.startTime?.let { activity.exoPlayer?.seekTo(it) }
            }

        }
    }
}
