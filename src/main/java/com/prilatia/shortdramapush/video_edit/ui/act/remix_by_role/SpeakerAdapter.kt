/*
 * Shows the speaker role chips from the view model's showSpeakerList and lets the user toggle a
 * role. Each tap flips the role's selection, redraws that chip and asks the view model to reselect
 * scenes. Selecting a role also shows the current interval threshold and moves to that role's
 * scene.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.remix_by_role

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.brareto.architecture.extens.bindList
import com.brareto.architecture.extens.getDpF
import com.brareto.architecture.extens.onClick
import com.brareto.utils_standard.util.ToastUtils
import com.noober.background.drawable.DrawableCreator
import com.prilatia.shortdramapush.edit.databinding.EditItemRemixByRoleSpeakerBinding
import com.prilatia.shortdramapush.video_edit.bean.SpeakerXX
import androidx.databinding.ObservableArrayList

class SpeakerAdapter(
    private val activity: RemixByRoleSelectSceneActivity,
    layoutId: Int,
    list: ObservableArrayList<SpeakerXX>
) : BaseQuickAdapter<SpeakerXX, BaseDataBindingHolder<EditItemRemixByRoleSpeakerBinding>>(
    layoutId, list
) {
    init {
        bindList(
            this,
            activity.viewModel.showSpeakerList
        )
    }

    override fun convert(
        holder: BaseDataBindingHolder<EditItemRemixByRoleSpeakerBinding>,
        item: SpeakerXX
    ) {
        val binding = holder.dataBinding
        if (binding != null) {
            binding.lifecycleOwner = activity
            binding.item = item
            // The chip's label and colour come from the showSpeakerList entry with a matching id;
            // a null id is looked up as "0". A null colour falls back to a fixed grey, and
            // Color.parseColor throws on a malformed colour string.
            getSpreaderInfo(item.id ?: "0")?.let {
                val background = DrawableCreator.Builder().setCornersRadius(4.getDpF())
                    .setSolidColor(
                        Color.parseColor(
                            it.color ?: "#434343"
                        )
                    )
                    .build()
                binding.tvRole.background = background
                binding.tvRole.text = it.name
            }
            binding.root.onClick {
                // Truth table: false becomes true, true becomes false, and null becomes false
                // because null == false is false.
                item.isSelected.value = item.isSelected.value == false
                notifyItemChanged(holder.absoluteAdapterPosition)
                activity.viewModel.selectSceneBySelectedRole()
                if (item.isSelected.value == true) {
                    ToastUtils.showShort(
                        "已勾选小于${
                            String.format(
                                "%.2f",
                                activity.viewModel.selectSceneIntervalValue.value
                            )
                        }秒的连续片段"
                    )
                    activity.viewModel.seekCurRoleScene(item, true)
                }
            }
        }
    }

    /**
     * Linear search that returns the first entry with an equal id, or null.
     */
    private fun getSpreaderInfo(id: String): SpeakerXX? {
        return activity.viewModel.showSpeakerList.find { it.id == id }
    }
}
