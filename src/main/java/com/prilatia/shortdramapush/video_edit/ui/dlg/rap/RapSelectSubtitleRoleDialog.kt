/*
 * Shows a bottom-sheet list of speakers from an activity-scoped view model and lets the user pick,
 * edit or add one. Tapping a row looks the speaker up by id in speakerList. In select mode that
 * speaker becomes the selected speaker and refreshRoleName is raised; otherwise it is written to
 * the current scene and refreshCurScene is raised, and the sheet then closes. The edit icon hands
 * off to the role-info dialog. The footer row opens an input dialog whose confirmed text goes to
 * createSpeaker, so all results travel through the view model the host screen also reads.
 */
package com.prilatia.shortdramapush.video_edit.ui.dlg.rap

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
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
import com.noober.background.drawable.DrawableCreator
import com.prilatia.shortdramapush.common.R as CommonR
import com.prilatia.shortdramapush.common.ui.BaseDialogFragment
import com.prilatia.shortdramapush.edit.R
import com.prilatia.shortdramapush.edit.databinding.EditDlgEditSubtitleRoleSelectRoleBinding
import com.prilatia.shortdramapush.edit.databinding.EditItemRapEditSubtitleSelectRoleBinding
import com.prilatia.shortdramapush.video_edit.bean.SpeakerXX
import com.prilatia.shortdramapush.video_edit.ui.dlg.InputRoleNameDialog
import com.prilatia.shortdramapush.video_edit.vm.rap.RapEditSubtitleRoleViewModel

class RapSelectSubtitleRoleDialog : BaseDialogFragment<EditDlgEditSubtitleRoleSelectRoleBinding>() {

    /**
     * Scoped to the host activity, so the flags and list changed here are the same instances the
     * opening screen observes.
     */
    private val viewModel by activityViewModels<RapEditSubtitleRoleViewModel>()

    override fun getStyle(): Int = CommonR.style.MSDialogStyle_bottomSheet

    /**
     * Fills the size array passed in by the base dialog: 0 gets -1, 1 gets 60% of screen height (a
     * 2000px screen gives 1200) and 2 gets 80.
     */
    override fun resize(size: IntArray) {
        size[2] = 80
        size[0] = -1
        size[1] = (ScreenUtils.getScreenHeight() * 0.6f).toInt()
    }


    override fun initData() {

    }

    override fun initView() {
        // Forces the list to wrap its content; assigning layoutParams back is what makes the new
        // height take effect.
        binding.rvContent.apply {
            (layoutParams as LinearLayout.LayoutParams).apply {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams = this
            }
        }

        binding.ivClose.onClick {
            dismissAllowingStateLoss()
        }

        binding.rvContent.apply {
            addItemDecoration(SpaceItemDecoration(1.getDp()))
            // The adapter reads viewModel.speakerList directly, so rows and the id lookup below
            // see the same list.
            adapter = object :
                BaseQuickAdapter<SpeakerXX, BaseDataBindingHolder<EditItemRapEditSubtitleSelectRoleBinding>>(
                    R.layout.edit_item_rap_edit_subtitle_select_role,
                    viewModel.speakerList
                ) {

                override fun convert(
                    holder: BaseDataBindingHolder<EditItemRapEditSubtitleSelectRoleBinding>,
                    item: SpeakerXX
                ) {
                    with(holder.dataBinding) {
                        // Holders without a data binding are left unbound.
                        this ?: return@with
                        lifecycleOwner = this@RapSelectSubtitleRoleDialog.viewLifecycleOwner
                        vm = this@RapSelectSubtitleRoleDialog.viewModel
                        setItem(item)
                        // Color.parseColor throws on an unparseable string, so item.color must
                        // hold a valid color.
                        this.llItem.background =
                            DrawableCreator.Builder().setCornersRadius(4.getDpF())
                                .setSolidColor(Color.parseColor(item.color)).build()
                        root.onClick {
                            // A null id is looked up as "0"; if no speaker matches, null is passed
                            // on to the view model or scene.
                            val spreaderInfo = getSpreaderInfo(item.id ?: "0")
                            // A null isSelectMode counts as false and takes the scene branch.
                            if (viewModel.isSelectMode.value == true) {
                                viewModel.setSelectedSpeaker(spreaderInfo)
                                viewModel.refreshRoleName.value = true
                            } else {
                                // With no current scene, only the refresh flag is raised.
                                viewModel.curScene.value?.apply {
                                    speaker = spreaderInfo
                                }
                                viewModel.refreshCurScene.value = true
                            }
                            dismissAllowingStateLoss()
                        }

                        ivEditRoleName.onClick {
                            showEditRoleInfoDlg()
                        }
                    }

                }

                // Shown on the parent manager because this dialog is dismissed right after, which
                // would take child fragments with it.
                private fun showEditRoleInfoDlg() {
                            RapSelectSubtitleEditRoleInfoDialog().show(
                                this@RapSelectSubtitleRoleDialog.parentFragmentManager,
                                "SelectSubtitleEditRoleInfoDialog"
                            )
                    this@RapSelectSubtitleRoleDialog.dismissAllowingStateLoss()
                }

                // Returns the first speaker whose id matches, so with duplicate ids later entries
                // are never chosen.
                private fun getSpreaderInfo(spkId: String): SpeakerXX? {
                    return viewModel.speakerList.firstOrNull {
                        it.id == spkId
                    }
                }

            }.apply {
                bindList(this, viewModel.speakerList)

                // Inflated without a parent, so the footer's root layout attributes are not
                // applied until the adapter attaches it.
                val footerView = LayoutInflater.from(this@RapSelectSubtitleRoleDialog.context)
                    .inflate(R.layout.edit_item_edit_subtitle_select_role_footer, null)
                footerView.onClick {
                    showInputRoleNameDlg()
                }
                setFooterView(footerView)
            }
        }

    }

    private fun showInputRoleNameDlg() {
        val dialog = InputRoleNameDialog().apply {
            setClickListener(object : InputRoleNameDialog.OnClickListener {
                override fun confirm(text: String) {
                    viewModel.createSpeaker(text)
                }
            })
        }
        // The class simple name serves as the tag for the duplicate check below.
        val tag = dialog.javaClass.simpleName
        // Only add the input dialog if one isn't already attached
        if (childFragmentManager.findFragmentByTag(tag) !is InputRoleNameDialog) {
            // commitAllowingStateLoss lets the add go through even after state is saved, at the
            // cost of the dialog not being restored.
            childFragmentManager.beginTransaction()
                .setCustomAnimations(
                    CommonR.anim.common_anim_translate_bottom_in,
                    CommonR.anim.common_anim_translate_bottom_out
                )
                .add(dialog, tag)
                .commitAllowingStateLoss()
        }
    }
}
