/*
 * Binds the storyboard scene list and turns taps into view-model updates. Each row gets the
 * activity as lifecycle owner and the shared view model as vm, so its layout bindings observe that
 * model. A tap always selects the scene through curScene, curSceneIndex and clickScene. A tap on
 * the scene that is already current also toggles its delete mark and sets refreshVideoTimeline.
 * The replace-video and edit icons hand off to activity methods.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.rap

import android.view.View
import androidx.databinding.ObservableArrayList
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.brareto.architecture.extens.bindList
import com.brareto.architecture.extens.onClick
import com.prilatia.shortdramapush.edit.R
import com.prilatia.shortdramapush.edit.databinding.EditItemRapSceneBinding
import com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo

/**
 * 分镜场景列表适配器：绑定场景数据、点击选中与删除标记、替换视频与编辑文案入口。
 *
 * @param activity 编辑页实例
 * @param layoutResId 子项布局 ID
 * @param list 场景数据列表
 */
class EditRapSceneAdapter(
    private val activity: EditRapVideoActivity,
    layoutResId: Int,
    list: ObservableArrayList<OriginalSceneInfo>,
) : BaseQuickAdapter<OriginalSceneInfo, BaseDataBindingHolder<EditItemRapSceneBinding>>(layoutResId, list) {

    init {
        bindList(this@EditRapSceneAdapter.activity.viewModel.sceneList)
    }

    override fun convert(holder: BaseDataBindingHolder<EditItemRapSceneBinding>, item: OriginalSceneInfo) {
        holder.dataBinding?.run {
            lifecycleOwner = activity
            vm = activity.viewModel
            bean = item
            root.onClick {
                // Only a second tap on the current scene toggles isDel, and the first tap only
                // selects it. For example, tapping scene A twice marks it deleted, and a third tap
                // restores it.
                if (activity.viewModel.curScene.value == item) {
                    // A scene with narration toggles only when its optimizeText is non-empty, so
                    // null or empty text leaves the mark unchanged. A scene without narration
                    // always toggles.
                    if (item.narration != null) {
                        if (!item.narration?.optimizeText.isNullOrEmpty()) {
                            item.isDel = !item.isDel
                            activity.viewModel.refreshVideoTimeline.value = true
                        }
                    } else {
                        item.isDel = !item.isDel
                        activity.viewModel.refreshVideoTimeline.value = true
                    }
                }
                // These updates run on every tap, whether or not the mark changed.
                // absoluteAdapterPosition can be NO_POSITION (-1) if the row has already been
                // removed.
                activity.viewModel.curScene.value = item
                activity.viewModel.curSceneIndex.value = holder.absoluteAdapterPosition
                activity.viewModel.clickScene.value = true
            }
            ivReplaceVideo.onClick {
                // A scene that still uses the original local video opens the local picker
                // directly. Any other path gets the replace-or-reset dialog instead.
                if (item.videoPath == activity.viewModel.curOriginLocalVideoPath) {
                    activity.selectLocalVideo()
                } else {
                    activity.showReplaceOrResetDlg()
                }
            }
            // Visibility is set in every branch because recycled holders keep the previous row's
            // view state.
            if (item.narration == null) {
                tvNoSubtitle.visibility = View.VISIBLE
                etSubtitle.visibility = View.GONE
                ivEdit.visibility = View.GONE
                Glide.with(activity).load(R.drawable.edit_tag_type_plot).into(ivSceneTag)
            } else {
                tvNoSubtitle.visibility = View.GONE
                etSubtitle.visibility = View.VISIBLE
                // ivEdit is visible in both narration branches, and only the tag differs. Empty
                // optimizeText gives the narration tag, while non-empty text gives the plot tag,
                // the same tag a scene without narration shows.
                if (item.narration?.optimizeText.isNullOrEmpty()) {
                    ivEdit.visibility = View.VISIBLE
                    Glide.with(activity).load(R.drawable.edit_tag_type_narration).into(ivSceneTag)
                } else {
                    ivEdit.visibility = View.VISIBLE
                    Glide.with(activity).load(R.drawable.edit_tag_type_plot).into(ivSceneTag)
                }
            }
            ivEdit.onClick {
                activity.showEditTextDlg()
            }
        }
    }
}
