/*
 * Lists subtitle lines from the view model's subtitleContentList, inflating one row layout for
 * every view type. Each row shows a role tag coloured from the view model's full speakerList.
 * Tapping the role tag or the no-audio view toggles the line's selection, records its index as the
 * current scene and has the view model recompute the selected time. Tapping the row itself makes
 * it the current scene, flashes its frame and seeks the shared player to the line's start time.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.remix_by_role

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.brareto.architecture.extens.bindList
import com.brareto.architecture.extens.getDpF
import com.brareto.architecture.extens.onClick
import com.noober.background.drawable.DrawableCreator
import com.prilatia.shortdramapush.edit.R
import com.prilatia.shortdramapush.edit.databinding.EditItemRemixByRoleSubtitleContentBinding
import com.prilatia.shortdramapush.video_edit.bean.RemixByRoleSubtitleContentBean
import com.prilatia.shortdramapush.video_edit.bean.SpeakerXX

class SubtitleSceneAdapter(
    private val activity: RemixByRoleSelectSceneActivity,
    list: ObservableArrayList<RemixByRoleSubtitleContentBean>
) : BaseMultiItemQuickAdapter<RemixByRoleSubtitleContentBean, BaseDataBindingHolder<*>>(list) {

    init {
        bindList(
            this,
            activity.viewModel.subtitleContentList
        )
    }

    /**
     * viewType is ignored, so every item uses the same layout. The binding type is resolved by the
     * cast in convert.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseDataBindingHolder<*> {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.edit_item_remix_by_role_subtitle_content, parent, false)
        return BaseDataBindingHolder<ViewDataBinding>(view)
    }

    override fun convert(
        holder: BaseDataBindingHolder<*>,
        item: RemixByRoleSubtitleContentBean
    ) {
        // If the holder's binding is not this row binding, the row is left unbound.
        val binding = holder.dataBinding as? EditItemRemixByRoleSubtitleContentBinding
        if (binding != null) {
            binding.lifecycleOwner = activity
            binding.item = item
            // Looks the speaker up in speakerList, not in the showSpeakerList used by
            // SpeakerAdapter. When nothing matches, the tag is cleared so a recycled row does not
            // keep the previous role.
            getSpreaderInfo(item.speaker?.id ?: "0")?.let {
                val background = DrawableCreator.Builder().setCornersRadius(4.getDpF())
                    .setSolidColor(
                        Color.parseColor(
                            it.color ?: "#434343"
                        )
                    )
                    .build()
                binding.tvRole.background = background
                binding.tvRole.text = it.name
            } ?: run {
                binding.tvRole.background = null
                binding.tvRole.text = ""
            }
            binding.tvRole.onClick {
                // Same toggle as in SpeakerAdapter: false and true swap, and null becomes false.
                item.isSelected.value = item.isSelected.value == false
                // The position is read at click time, so it reflects where the row is now rather
                // than where it was bound.
                activity.viewModel.curSceneIndex.value = holder.absoluteAdapterPosition
                activity.viewModel.refreshSelectedTime()
            }
            binding.tvNoAudio.onClick {
                item.isSelected.value = item.isSelected.value == false
                activity.viewModel.curSceneIndex.value = holder.absoluteAdapterPosition
                activity.viewModel.refreshSelectedTime()
            }
            // Unlike the two handlers above, this one does not change the selection; it only
            // changes the current scene and the playback position.
            binding.root.onClick {
                activity.viewModel.curScene.value = item
                activity.viewModel.curSceneIndex.value = holder.absoluteAdapterPosition
                // Flash the item frame and jump the player to the scene start
                binding.vFrame.alpha = 1f
                // Fades the frame from fully visible to invisible over 1000 ms.
                binding.vFrame.animate().alpha(0f).setDuration(1000).start()
                binding.item?.let {
                    val startTime = it.startTime
                    // seekTo takes milliseconds; nothing happens if the player was never created
                    // or has already been released.
                    activity.exoPlayer?.seekTo(startTime)
                }
            }
        }
    }

    private fun getSpreaderInfo(id: String): SpeakerXX? {
        // firstOrNull returns the first entry with an equal id, or null.
        return activity.viewModel.speakerList.firstOrNull { it.id == id }
    }
}
