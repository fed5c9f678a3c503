/*
 * Renders each subtitle segment as a data-bound row and sends row taps back to
 * EditSubtitleRoleActivity. Each bind sets the activity as lifecycle owner, its view model and the
 * item, and colours a role badge from the matching entry in speakerList. Taps on the role, edit
 * icon or row first record the item and its position as curScene and curSceneIndex, then open the
 * role dialog or edit dialog, or seek the player. The dialogs and the refreshCurScene row redraw
 * depend on those values.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.original

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.brareto.architecture.extens.bindList
import com.brareto.architecture.extens.dpF
import com.brareto.architecture.extens.onClick
import com.noober.background.drawable.DrawableCreator
import com.prilatia.shortdramapush.edit.R
import com.prilatia.shortdramapush.edit.databinding.EditItemDefaultSubtitleContentBinding
import com.prilatia.shortdramapush.video_edit.bean.EditSubtitleContentBean
import com.prilatia.shortdramapush.video_edit.bean.SpeakerXX

class EditSubtitleRoleAdapter(
    private val activity: EditSubtitleRoleActivity,
    dataList: ObservableArrayList<EditSubtitleContentBean>
) : BaseMultiItemQuickAdapter<EditSubtitleContentBean, BaseDataBindingHolder<*>>(dataList) {

    init {
        // bindList links this adapter to the view model's list, the same instance passed as
        // dataList.
        bindList(this, activity.viewModel.subtitleContentList)
    }

    override fun onCreateDefViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseDataBindingHolder<*> {
        // Every view type inflates the same layout.
        return BaseDataBindingHolder<ViewDataBinding>(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.edit_item_default_subtitle_content, parent, false)
        )
    }

    override fun convert(holder: BaseDataBindingHolder<*>, item: EditSubtitleContentBean) {
        (holder.dataBinding as? EditItemDefaultSubtitleContentBinding)?.apply {
            lifecycleOwner = activity
            vm = activity.viewModel
            this.item = item

            //刷新角色信息
            (item.speaker?.id ?: "0").let {
                // A missing speaker id is looked up as "0"; when no speaker matches, the badge is
                // cleared so a recycled row does not keep an earlier role.
                getSpreaderInfo(it)?.run {
                    // A null colour falls back to #434343; Color.parseColor throws on a malformed
                    // string.
                    val color = Color.parseColor(this.color ?: "#434343")
                    // The same colour at alpha 150 of 255, about 59% opacity.
                    val colorAlpha = ColorUtils.setAlphaComponent(color, 150)
                    val roleBg = DrawableCreator.Builder()
                        .setCornersRadius(4.dpF)
                        .setSolidColor(color)
                        .setEnabledSolidColor(color, colorAlpha).build()
                    tvRole.background = roleBg
                    tvRole.text = this.name
                } ?: run {
                    tvRole.background = null
                    tvRole.text = ""
                }
            }

            tvRole.onClick {
                activity.viewModel.curScene.value = item
                // Position is read at tap time, not bind time, so it reflects later inserts; it is
                // -1 (NO_POSITION) while the row is being removed.
                activity.viewModel.curSceneIndex.value = holder.absoluteAdapterPosition
                //显示选择角色信息框
                activity.showSelectRoleDlg()
            }

            ivEdit.onClick {
                activity.viewModel.curScene.value = item
                activity.viewModel.curSceneIndex.value = holder.absoluteAdapterPosition
                //显示编辑文案框
                activity.showEditTextDlg()
            }

            // A row tap only seeks, so a paused player stays paused at the segment start.
            root.onClick {
                activity.viewModel.curScene.value = item
                activity.viewModel.curSceneIndex.value = holder.absoluteAdapterPosition
                //播放该片段
                this@apply.item?.singleBean?.bean?.startTime?.let { time -> activity.exoPlayer?.seekTo(time) }
            }
        }
    }

    private fun getSpreaderInfo(spreaderId: String): SpeakerXX? {
        // Returns the first speaker with an equal id, or null if none matches.
        return activity.viewModel.speakerList.firstOrNull { it.id == spreaderId }
    }
}
