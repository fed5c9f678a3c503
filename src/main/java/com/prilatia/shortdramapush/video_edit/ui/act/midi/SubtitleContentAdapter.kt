/*
 * Binds each subtitle scene from the view model's list to a data-binding row and sends row taps
 * back to the activity. Each row's speaker label takes its name and colour from the view model's
 * speakerList, matched by id. Every tap handler first writes curScene and curSceneIndex on the
 * shared view model. After that it opens the role or text dialog, or seeks the activity's player,
 * so the dialogs read that state.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.midi

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.brareto.architecture.extens.bindList
import com.brareto.architecture.extens.getDpF
import com.brareto.architecture.extens.onClick
import com.noober.background.drawable.DrawableCreator
import com.prilatia.shortdramapush.edit.R
import com.prilatia.shortdramapush.edit.databinding.EditItemMidiDefaultSubtitleContentBinding
import com.prilatia.shortdramapush.video_edit.bean.EditSubtitleContentBean
import com.prilatia.shortdramapush.video_edit.bean.SpeakerXX

class SubtitleContentAdapter(
    private val activity: MidiEditSubtitleRoleActivity, subs: ObservableArrayList<EditSubtitleContentBean>
) : BaseMultiItemQuickAdapter<EditSubtitleContentBean, BaseDataBindingHolder<*>>(subs) {
    init {
        bindList(this@SubtitleContentAdapter, activity.viewModel.subtitleContentList)
    }

    /**
     * One layout is used for every view type.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseDataBindingHolder<*> {
        return BaseDataBindingHolder<ViewDataBinding>(
            LayoutInflater.from(parent.context).inflate(
                R.layout.edit_item_midi_default_subtitle_content,
                parent,
                false
            )
        )
    }

    override fun convert(holder: BaseDataBindingHolder<*>, item: EditSubtitleContentBean) {
        // If the holder's binding is not this type, the row is left unbound.
        val binding = holder.dataBinding as? EditItemMidiDefaultSubtitleContentBinding

        binding?.let {
            it.lifecycleOwner = activity
            it.vm = activity.viewModel
            it.item = item

            //编辑角色
            val speakerId = item.speaker?.id ?: "0"
            val speaker = getSpreaderInfo(speakerId)
            if (speaker != null) {
                val color = Color.parseColor(speaker.color ?: "#434343")
                // Alpha 150 of 255, so the fallback #434343 becomes 0x96434343.
                val pressColor = ColorUtils.setAlphaComponent(color, 150)
                 val stateListDrawable = DrawableCreator.Builder()
                    .setCornersRadius(getDpF(4))
                    .setSolidColor(
                        color
                    )
                    .setEnabledSolidColor(
                        color,
                        pressColor,

                        )
                    .build()
                it.tvRole.background = stateListDrawable
                it.tvRole.text = speaker.name
            } else {
                // No matching speaker clears both the label's background and its text.
                it.tvRole.background = null
                it.tvRole.text = ""
            }

            it.tvRole.onClick {
                activity.viewModel.curScene.value = item
                // The position is read at tap time rather than bind time, so it reflects the row's
                // current place.
                activity.viewModel.curSceneIndex.value = holder.absoluteAdapterPosition
                activity.showSelectRoleDlg()
            }

            //编辑文案
            it.ivEdit.onClick {
                activity.viewModel.curScene.value = item
                activity.viewModel.curSceneIndex.value = holder.absoluteAdapterPosition
                activity.showEditTextDlg()
            }

            //跳转播放位置
            it.root.onClick { _ ->
                activity.viewModel.curScene.value = item
                activity.viewModel.curSceneIndex.value = holder.absoluteAdapterPosition
                // Here `it` is still the row binding, since the click lambda names its own
                // parameter `_`. The tap seeks only when a start time exists and does not start
                // playback.
                it.item?.singleBean?.bean?.startTime?.let { position ->
                    activity.exoPlayer?.seekTo(position)
                }
            }
        }
    }

    /**
     * Linear search that returns the first speaker with an equal id, or null when none matches.
     */
    private fun getSpreaderInfo(id: String): SpeakerXX? {
        for (speaker in activity.viewModel.speakerList) {
            if (speaker.id == id) {
                return speaker
            }
        }
        return null
    }
}
