/*
 * Shows a bottom sheet listing the shared view model's speakers so the user can tick several and
 * merge them into one role under a new name. The adapter is built over the view model's
 * speakerWithoutNoAudioList and bound to it with bindList. Tapping a row flips its isMargeSelected
 * flag. The merge button opens the new-name dialog only when some row is ticked, and that dialog's
 * confirm callback rewrites the ticked speakers in place, redraws the list and sets
 * refreshRoleName. On destroy every speaker's userSettingName is cleared.
 */
package com.prilatia.shortdramapush.video_edit.ui.dlg.remix_by_role

import android.graphics.Color
import android.view.Gravity
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.brareto.architecture.extens.bindList
import com.brareto.architecture.extens.getDp
import com.brareto.architecture.extens.getDpF
import com.brareto.architecture.extens.onClick
import com.brareto.ui.util.SpaceItemDecoration
import com.brareto.utils_standard.util.ScreenUtils
import com.brareto.utils_standard.util.ToastUtils
import com.noober.background.drawable.DrawableCreator
import com.prilatia.shortdramapush.common.ui.BaseDialogFragment
import com.prilatia.shortdramapush.edit.R
import com.prilatia.shortdramapush.edit.databinding.EditDlgRemixByRoleMergeRoleBinding
import com.prilatia.shortdramapush.edit.databinding.EditItemRemixByRoleMergeRoleBinding
import com.prilatia.shortdramapush.video_edit.bean.SpeakerXX
import com.prilatia.shortdramapush.video_edit.vm.remix_by_role.RemixByRoleSelectSceneViewModel

/**
 * @description 按角色重新剪辑-合并角色
 */
class RemixByRoleMergeRolesDialog : BaseDialogFragment<EditDlgRemixByRoleMergeRoleBinding>() {
    /**
     * activityViewModels gives the instance owned by the host activity, so speaker edits made here
     * are visible to other screens of that activity.
     */
    private val viewModel: RemixByRoleSelectSceneViewModel by activityViewModels()

    var adapter: BaseQuickAdapter<SpeakerXX, BaseDataBindingHolder<EditItemRemixByRoleMergeRoleBinding>>? =
        null

    override fun getStyle(): Int {
        return com.prilatia.shortdramapush.common.R.style.MSDialogStyle_bottomSheet
    }

    override fun resize(size: IntArray) {
        size[0] = WindowManager.LayoutParams.MATCH_PARENT
        // Height is 60% of the screen, e.g. a 2000 px tall screen gives a 1200 px sheet; width
        // fills the screen and gravity pins it to the bottom.
        size[1] = (ScreenUtils.getScreenHeight() * 0.6f).toInt()
        size[2] = Gravity.BOTTOM
    }

    override fun initView() {

        binding.rvContent.apply {
            // The cast requires rvContent's parent to be a LinearLayout; any other parent type
            // throws here.
            val layoutParams = this.layoutParams as LinearLayout.LayoutParams
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            this.layoutParams = layoutParams
        }

        binding.ivClose.onClick {
            dismissAllowingStateLoss()
        }

        binding.tvMergeRole.onClick {
            // One ticked speaker is enough to pass this check, so a single role can be renamed
            // through the same path.
            if (viewModel.speakerWithoutNoAudioList.firstOrNull {
                    it.isMargeSelected.value == true
                } != null) {
                showNewNameEditDlg()
            } else {
                ToastUtils.showShort("请先选择要合并角色")
            }
        }

        binding.tvReset.onClick {
            viewModel.getNewSpeakerList(true)
        }

        binding.rvContent.addItemDecoration(
            SpaceItemDecoration(
                getDp(1)
            )
        )
        adapter = object : BaseQuickAdapter<SpeakerXX, BaseDataBindingHolder<EditItemRemixByRoleMergeRoleBinding>>(
            R.layout.edit_item_remix_by_role_merge_role,
            viewModel.speakerWithoutNoAudioList
        ) {
            init {
                bindList(this,viewModel.speakerWithoutNoAudioList)
            }

            override fun convert(
                holder: BaseDataBindingHolder<EditItemRemixByRoleMergeRoleBinding>,
                item: SpeakerXX
            ) {
                holder.dataBinding?.apply {
                    lifecycleOwner = this@RemixByRoleMergeRolesDialog.viewLifecycleOwner
                    vm = viewModel
                    this.item = item
                    this.llItem.background =
                        DrawableCreator.Builder().setCornersRadius(getDpF(4))
                            .setSolidColor(Color.parseColor(item.color))
                            .build()
                    this.llItem.onClick {
                        // Only an explicit false turns into true; true or null becomes false, so
                        // an unset flag needs two taps to tick.
                        item.isMargeSelected.value = item.isMargeSelected.value == false
                        notifyItemChanged(holder.absoluteAdapterPosition)
                    }
                    this.tvCheckCurRoleScene.onClick {
                        viewModel.seekCurRoleScene(item, false)
                    }
                }
            }
        }
        binding.rvContent.adapter = adapter
    }

    private fun showNewNameEditDlg() {
        val dlg = RemixByRoleMergeRolesEditNewNameDialog()
        dlg.setOnBtnClickListener(object :
            RemixByRoleMergeRolesEditNewNameDialog.OnBtnClickListener {
            override fun onConfirm(content: String?) {

                val listMergeId = mutableListOf<String>()
                // If any ticked speaker is already selected, every merged speaker is marked
                // selected below; otherwise their isSelected values are left unchanged.
                val oriSp =
                    viewModel.speakerWithoutNoAudioList.firstOrNull {
                        it.isMargeSelected.value == true && it.isSelected.value == true
                    }
                var sameColor = ""
                var oriSpId: String = ""
                // The first ticked speaker in list order supplies the shared colour and the kept
                // id. For example, ticking A (red, id a) then B (blue, id b, extras [c]) leaves
                // both red with the new name, and collects a, A's extras, b and c.
                viewModel.speakerWithoutNoAudioList.forEachIndexed { index, speakerXX ->
                    if (speakerXX.isMargeSelected.value == true) {
                        if (sameColor == "") {
                            sameColor = "${speakerXX.color}"
                            oriSpId = "${speakerXX.id}"
                        }
                        // A ticked speaker with a null id adds no ids, neither its own nor its
                        // extras, but it is still recoloured and renamed.
                        speakerXX.id?.let {
                            listMergeId.add(it)
                            listMergeId.addAll(speakerXX.extraIdList)
                        }
                        speakerXX.color = sameColor
                        speakerXX.name = content
                        speakerXX.isMargeSelected.value = false
                        if (oriSp != null) {
                            speakerXX.isSelected.value = true
                        }
                    }
                }
                // The collected ids, including the first speaker's own id, are appended to that
                // speaker's extraIdList, so it carries every merged id.
                viewModel.speakerWithoutNoAudioList.firstOrNull {
                    it.id == oriSpId
                }?.extraIdList?.addAll(listMergeId)
                // Several rows may have changed colour, name and flags, so the whole list is
                // redrawn; refreshRoleName then notifies observers of the view model.
                adapter?.notifyDataSetChanged()
                viewModel.refreshRoleName.value = true
            }

            override fun onCancel() {

            }

        })
        dlg.show(childFragmentManager, "RemixByRoleMergeRolesEditNewNameDialog")
    }

    override fun initData() {

    }

    override fun onDestroy() {
        // userSettingName lives on the shared speaker objects, so it is cleared here so that it
        // does not outlive this dialog.
        viewModel.speakerWithoutNoAudioList.forEach {
            it.userSettingName = null
        }
        super.onDestroy()
    }
}
