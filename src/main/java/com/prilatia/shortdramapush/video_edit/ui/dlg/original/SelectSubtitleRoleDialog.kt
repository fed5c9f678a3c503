/*
 * Bottom-sheet dialog that lists the speakers held in the activity-scoped
 * EditSubtitleRoleViewModel and lets the user pick one. The list adapter is built over
 * viewModel.speakerList, and a footer row opens a name-input dialog whose confirmed text goes to
 * createSpeaker. Tapping a row does one of two things: in select mode it records the speaker as
 * the selection, otherwise it writes the speaker onto the current subtitle scene. Either way it
 * then sets a refresh flag in the view model and closes this dialog. The edit icon on a row
 * replaces this dialog with SelectSubtitleEditRoleInfoDialog.
 */
package com.prilatia.shortdramapush.video_edit.ui.dlg.original

import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.activityViewModels
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.brareto.architecture.extens.bindList
import com.brareto.architecture.extens.getDp
import com.brareto.architecture.extens.getDpF
import com.brareto.architecture.extens.onClick
import com.brareto.ui.util.SpaceItemDecoration
import com.brareto.utils_standard.util.ScreenUtils
import com.noober.background.drawable.DrawableCreator
import com.prilatia.shortdramapush.common.ui.BaseDialogFragment
import com.prilatia.shortdramapush.edit.R
import com.prilatia.shortdramapush.edit.databinding.EditDlgEditSubtitleRoleSelectRoleBinding
import com.prilatia.shortdramapush.edit.databinding.EditItemEditSubtitleSelectRoleBinding
import com.prilatia.shortdramapush.video_edit.bean.EditSubtitleContentBean
import com.prilatia.shortdramapush.video_edit.bean.SpeakerXX
import com.prilatia.shortdramapush.video_edit.ui.dlg.InputRoleNameDialog
import com.prilatia.shortdramapush.video_edit.vm.original.EditSubtitleRoleViewModel

class SelectSubtitleRoleDialog : BaseDialogFragment<EditDlgEditSubtitleRoleSelectRoleBinding>() {

    /**
     * Activity-scoped, so values written here stay in the view model after this dialog is gone.
     */
    private val viewModel: EditSubtitleRoleViewModel by activityViewModels()

    override fun getStyle(): Int {
        return com.prilatia.shortdramapush.common.R.style.MSDialogStyle_bottomSheet
    }

    /**
     * The size array is filled by index: 0 is width, 1 is height and 2 is gravity. Here the sheet
     * is full width, 60% of screen height and anchored at the bottom, so a 2000px screen gives a
     * 1200px sheet.
     */
    override fun resize(size: IntArray) {
        size[2] = Gravity.BOTTOM
        size[0] = ViewGroup.LayoutParams.MATCH_PARENT
        size[1] = (ScreenUtils.getScreenHeight() * 0.6f).toInt()
    }

    override fun initView() {
        binding.rvContent.updateLayoutParams<LinearLayout.LayoutParams> {
            // -2 is WRAP_CONTENT, so the list takes the height of its rows plus the footer instead
            // of stretching.
            height = -2
        }
        binding.ivClose.onClick {
            dismissAllowingStateLoss()
        }

        binding.rvContent.addItemDecoration(
            SpaceItemDecoration(getDp(1))
        )
        binding.rvContent.adapter = object :
            BaseQuickAdapter<SpeakerXX, BaseDataBindingHolder<EditItemEditSubtitleSelectRoleBinding>>(
                R.layout.edit_item_edit_subtitle_select_role,
                viewModel.speakerList
            ) {

            init {
                bindList(this, viewModel.speakerList)
                val footView = LayoutInflater.from(this@SelectSubtitleRoleDialog.context).inflate(
                    R.layout.edit_item_edit_subtitle_select_role_footer, null
                )
                footView.onClick {
                    showInputRoleNameDlg()
                }
                // The footer always sits after the last speaker row, however many speakers there
                // are.
                setFooterView(footView)
            }

            override fun convert(
                holder: BaseDataBindingHolder<EditItemEditSubtitleSelectRoleBinding>,
                item: SpeakerXX
            ) {
                holder.dataBinding?.also {
                    it.lifecycleOwner = this@SelectSubtitleRoleDialog.viewLifecycleOwner
                    it.vm = viewModel
                    it.item = item

                    // Each row gets a 4dp-rounded fill in the speaker's own color string.
                    val drawable =
                        DrawableCreator.Builder().setCornersRadius(getDpF(4))
                            .setSolidColor(Color.parseColor(item.color)).build()

                    it.llItem.background = drawable

                    it.root.onClick {
                        // Resolves the tapped speaker by id from the list. A null id is matched as
                        // "0", and if no speaker matches, roleId is null.
                        val roleId = getSpreaderInfo(item.id ?: "0")
                        // Both refresh flags are raised unconditionally. refreshCurScene is set
                        // even when the current scene is not an EditSubtitleContentBean and
                        // nothing was assigned.
                        if (viewModel.isSelectMode.value == true) {
                            viewModel.setSelectedSpeaker(roleId)
                            viewModel.refreshRoleName.value = true
                        } else {
                            val curSubtitle: EditSubtitleContentBean? =
                                viewModel.curScene.value as? EditSubtitleContentBean?

                            curSubtitle?.speaker = roleId
                            viewModel.refreshCurScene.value = true
                        }

                        // Both branches close the dialog, so only one speaker can be picked per
                        // opening.
                        dismissAllowingStateLoss()
                    }

                    it.ivEditRoleName.onClick {
                        showEditRoleInfoDlg()
                    }
                }
            }

            // Linear scan that returns the first speaker whose id equals the argument, or null if
            // none does.
            private fun getSpreaderInfo(id: String): SpeakerXX? {
                for (s in viewModel.speakerList) {
                    if (s.id == id)
                        return s
                }
                return null
            }

            private fun showEditRoleInfoDlg() {
                SelectSubtitleEditRoleInfoDialog()
                    .show(
                        parentFragmentManager,
                        "SelectSubtitleEditRoleInfoDialog"
                    )

                // The edit dialog is shown on the parent fragment manager, so it stays up after
                // this one is dismissed.
                dismissAllowingStateLoss()
            }
        }
    }

    override fun initData() {

    }

    private fun showInputRoleNameDlg() {
        val dlg = InputRoleNameDialog()
        dlg.setClickListener(object : InputRoleNameDialog.OnClickListener {
            override fun confirm(text: String) {
                // The confirmed name is handed to the view model; this dialog does not touch the
                // list itself.
                viewModel.createSpeaker(text)
            }
        })

        // Only add the dialog if one with the same tag isn't already shown
        val tag = dlg.javaClass.simpleName
        val existing = childFragmentManager.findFragmentByTag(tag)
        if (existing !is InputRoleNameDialog) {
            // The dialog is attached to this dialog's child manager with bottom slide animations.
            // It is committed allowing state loss, so it does not throw after onSaveInstanceState.
            childFragmentManager.beginTransaction()
                .setCustomAnimations(
                    com.prilatia.shortdramapush.common.R.anim.common_anim_translate_bottom_in,
                    com.prilatia.shortdramapush.common.R.anim.common_anim_translate_bottom_out
                )
                .add(dlg, tag)
                .commitAllowingStateLoss()
        }
    }
}
