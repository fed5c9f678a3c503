/*
 * Binds each scene row to the activity's view model and wires its clicks. A row tap selects the
 * scene and records its index, and tapping the row that is already selected toggles its delete
 * mark and raises refreshVideoTimeline, which refreshAfterSceneChange later clears. The replace
 * and edit icons route back to activity dialogs. The tag image and subtitle views switch on
 * whether the scene has narration.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.midi

import android.view.View
import androidx.databinding.ObservableArrayList
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.brareto.architecture.extens.bindList
import com.brareto.architecture.extens.onClick
import com.prilatia.shortdramapush.edit.R
import com.prilatia.shortdramapush.edit.databinding.EditItemMidiSceneBinding
import com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo

/**
 * 分镜列表适配器。
 */
class SceneAdapter(
    private val activity: EditMidiVideoActivity,
    layoutResId: Int,
    list: ObservableArrayList<OriginalSceneInfo>
) : BaseQuickAdapter<OriginalSceneInfo, BaseDataBindingHolder<EditItemMidiSceneBinding>>(layoutResId, list) {
    init {
        bindList(this, activity.viewModel.sceneList)
    }

    override fun convert(
        holder: BaseDataBindingHolder<EditItemMidiSceneBinding>,
        item: OriginalSceneInfo
    ) {
        holder.dataBinding?.run {
            lifecycleOwner = activity
            vm = activity.viewModel
            bean = item

            root.onClick {
                // Selection is checked before curScene is reassigned below, so the first tap only
                // selects and a second tap on the same row toggles isDel.
                if (activity.viewModel.curScene.value == item) {
                    // 无旁白（narration==null）也要支持勾选
                    // 只在有旁白且旁白无效时禁止删除
                    if (item.narration == null || !item.narration?.optimizeText.isNullOrEmpty()) {
                        item.isDel = !item.isDel
                        activity.viewModel.refreshVideoTimeline.value = true
                    }
                }
                activity.viewModel.curScene.value = item
                // Position is read at click time rather than bind time, so it stays correct after
                // rows move.
                activity.viewModel.curSceneIndex.value = holder.absoluteAdapterPosition
                activity.viewModel.clickScene.value = true
            }

            ivReplaceVideo.onClick {
                // A scene still showing the current original local video goes straight to the
                // picker; otherwise the user chooses between replace and reset.
                if (item.videoPath == activity.viewModel.curOriginLocalVideoPath) {
                    activity.selectLocalVideo()
                } else {
                    activity.showReplaceOrResetDlg()
                }
            }

            if (item.narration == null) {
                tvNoSubtitle.visibility = View.VISIBLE
                etSubtitle.visibility = View.GONE
                ivEdit.visibility = View.GONE
                com.bumptech.glide.Glide.with(activity).load(R.drawable.edit_tag_type_plot).into(ivSceneTag)
            } else {
                tvNoSubtitle.visibility = View.GONE
                etSubtitle.visibility = View.VISIBLE

                if (item.narration?.optimizeText.isNullOrEmpty()) {
                    ivEdit.visibility = View.VISIBLE
                    com.bumptech.glide.Glide.with(activity).load(R.drawable.edit_tag_type_narration).into(ivSceneTag)
                } else {
                    ivEdit.visibility = View.VISIBLE
                    com.bumptech.glide.Glide.with(activity).load(R.drawable.edit_tag_type_plot).into(ivSceneTag)
                }
            }

            ivEdit.onClick {
                // Index is set first so it points at this row when the edit dialog opens.
                activity.viewModel.curSceneIndex.value = holder.absoluteAdapterPosition
                activity.showEditTextDlg()
            }
        }
    }
}
