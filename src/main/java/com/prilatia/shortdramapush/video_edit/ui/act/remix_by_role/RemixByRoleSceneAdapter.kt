/*
 * Binds each scene row to the view model, shows the row's speaker as a colored role label, and
 * turns taps on the row into scene selection. The state lives in the view model: a tap writes
 * curScene, curSceneIndex and clickScene, and refreshVideoTimeline is raised when a scene's isDel
 * flag flips.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.remix_by_role

import android.graphics.Color
import androidx.databinding.ObservableArrayList
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.brareto.architecture.extens.bindList
import com.brareto.architecture.extens.getDpF
import com.brareto.architecture.extens.onClick
import com.noober.background.drawable.DrawableCreator
import com.prilatia.shortdramapush.edit.databinding.EditItemRemixByRoleSceneBinding
import com.prilatia.shortdramapush.video_edit.bean.RemixByRoleSubtitleContentBean
import com.prilatia.shortdramapush.video_edit.bean.SpeakerXX

/*
 * 场景列表适配器
 */
internal class RemixByRoleSceneAdapter(
    private val activity: RemixByRoleEditVideoActivity,
    layoutResID: Int,
    data: ObservableArrayList<RemixByRoleSubtitleContentBean>
) : BaseQuickAdapter<RemixByRoleSubtitleContentBean, BaseDataBindingHolder<EditItemRemixByRoleSceneBinding>>(
    layoutResID,
    data
) {
    init {
        bindList(activity.viewModel.sceneList)
    }

    /**
     * Searches speakerList in order, so the first match wins when ids repeat, and returns null
     * when nothing matches.
     */
    private fun getSpreaderInfo(id: String): SpeakerXX? {
        return activity.viewModel.speakerList.firstOrNull { it.id == id }
    }

    override fun convert(
        holder: BaseDataBindingHolder<EditItemRemixByRoleSceneBinding>,
        item: RemixByRoleSubtitleContentBean
    ) {
        holder.dataBinding?.apply {
            lifecycleOwner = activity
            vm = activity.viewModel
            bean = item

            val spreader = item.speaker
            // A scene without a speaker looks up id "0". If no speaker matches, the role label is
            // cleared.
            val roleId = spreader?.id ?: "0"
            val spreaderInfo = getSpreaderInfo(roleId)
            if (spreaderInfo != null) {
                // A speaker with no color falls back to #434343. The 4dp rounded drawable is
                // rebuilt on each bind.
                val drawable = DrawableCreator.Builder().setCornersRadius(4.getDpF())
                    .setSolidColor(Color.parseColor(spreaderInfo.color ?: "#434343")).build()
                tvRole.background = drawable
                tvRole.text = spreaderInfo.name
            } else {
                tvRole.background = null
                tvRole.text = ""
            }
            // The first tap on a scene only selects it. A second tap on the scene that is already
            // current toggles isDel and asks for a timeline refresh, and then the selection fields
            // are written again.
            root.onClick {
                if (activity.viewModel.curScene.value == item) {
                    item.isDel = !item.isDel
                    activity.viewModel.refreshVideoTimeline.value = true
                }
                activity.viewModel.curScene.value = item
                // The position is read when the row is tapped, not when it is bound, so it
                // reflects moves made after binding.
                activity.viewModel.curSceneIndex.value = holder.absoluteAdapterPosition
                activity.viewModel.clickScene.value = true
            }
            ivReplaceVideo.onClick {
                // A scene that still points at the original local video opens the local picker. A
                // scene whose path differs goes to the replace-or-reset dialog.
                if (item.videoPath == activity.viewModel.curOriginLocalVideoPath) {
                    activity.selectLocalVideo()
                } else {
                    activity.showReplaceOrResetDlg()
                }
            }
            ivEdit.onClick {
                activity.showEditTextDlg()
            }
        }
    }
}
