/*
 * Shows a bottom-sheet list of the activity-scoped view model's speakers, where the user can
 * rename speakers, add new ones or jump to a speaker's scene. Each row's name field writes edits
 * into that speaker's userSettingName, but only while the field has focus. When the dialog is
 * dismissed, updateRole gathers the speakers that have a non-empty userSettingName and sends them
 * to the view model in one batch. onDestroy then clears userSettingName on every speaker, so an
 * unsent edit is not left on the shared list. Adding a speaker goes through a child
 * InputRoleNameDialog, whose confirm callback creates the speaker.
 */
package com.prilatia.shortdramapush.video_edit.ui.dlg.midi

import android.content.DialogInterface
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import androidx.fragment.app.activityViewModels
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.brareto.architecture.extens.bindList
import com.brareto.architecture.extens.dp
import com.brareto.architecture.extens.dpF
import com.brareto.architecture.extens.onClick
import com.brareto.ui.util.SpaceItemDecoration
import com.brareto.utils_standard.util.ScreenUtils
import com.noober.background.drawable.DrawableCreator
import com.prilatia.shortdramapush.common.ui.BaseDialogFragment
import com.prilatia.shortdramapush.edit.R
import com.prilatia.shortdramapush.edit.databinding.EditDlgEditSubtitleRoleEditRoleBinding
import com.prilatia.shortdramapush.edit.databinding.EditItemMidiEditSubtitleEditRoleBinding
import com.prilatia.shortdramapush.video_edit.bean.SpeakerXX
import com.prilatia.shortdramapush.video_edit.ui.dlg.InputRoleNameDialog
import com.prilatia.shortdramapush.video_edit.vm.midi.MidiEditSubtitleRoleViewModel
import com.prilatia.shortdramapush.common.R as CommonR

class MidiSelectSubtitleEditRoleInfoDialog : BaseDialogFragment<EditDlgEditSubtitleRoleEditRoleBinding>() {

    val viewModel by activityViewModels<MidiEditSubtitleRoleViewModel>()

    override fun getStyle(): Int {
        return CommonR.style.MSDialogStyle_bottomSheet_NoFloating
    }

    /**
     * Index 1 gets 60% of the screen height; for example, a 2400 px screen gives 1440.
     */
    override fun resize(size: IntArray) {
        size[2] = 80
        size[0] = -1
        size[1] = (ScreenUtils.getScreenHeight() * 0.6f).toInt()
    }

    override fun initData() {

    }

    override fun initView() = with(binding) {
        ivClose.onClick {
            dismissAllowingStateLoss()
        }

        // Confirm only dismisses the dialog; saving happens in onDismiss, so closing with the
        // close icon saves in the same way.
        tvConfirmUpdateRoleInfo.onClick {
            dismissAllowingStateLoss()
        }


        rvContent.addItemDecoration(
            SpaceItemDecoration(1.dp)
        )
        // The rows are backed directly by viewModel.speakerList, the same list that updateRole and
        // onDestroy walk.
        rvContent.adapter = object : BaseQuickAdapter<SpeakerXX, BaseDataBindingHolder<EditItemMidiEditSubtitleEditRoleBinding>>(
            R.layout.edit_item_midi_edit_subtitle_edit_role,
            viewModel.speakerList
        ) {

            init {
                bindList(viewModel.speakerList)

                // The footer row opens the name-input dialog rather than creating a speaker
                // directly.
                setFooterView(LayoutInflater.from(this@MidiSelectSubtitleEditRoleInfoDialog.context).inflate(R.layout.edit_item_edit_subtitle_edit_role_footer, null).also {
                    it.onClick {
                        showInputRoleNameDlg()
                    }
                })
            }

            private fun addNewRole() {
                val name = "角色${viewModel.speakerList.size + 1}"
                viewModel.createSpeaker(name)
            }

            override fun convert(
                holder: BaseDataBindingHolder<EditItemMidiEditSubtitleEditRoleBinding>,
                item: SpeakerXX
            ) {
                holder.dataBinding?.apply {
                    lifecycleOwner = this@MidiSelectSubtitleEditRoleInfoDialog.viewLifecycleOwner
                    vm = viewModel
                    this.item = item
                    // item.color must be a format Color.parseColor accepts, such as "#RRGGBB";
                    // otherwise binding the row throws IllegalArgumentException.
                    llItem.background = DrawableCreator.Builder()
                        .setCornersRadius(4.dpF)
                        .setSolidColor(Color.parseColor(item.color))
                        .build()

                    val textWatcher = object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

                        override fun afterTextChanged(s: Editable) {
                            // Text equal to the current name clears any recorded user setting.
                            if (item.name != s.toString()) {
                                item.userSettingName = s.toString()
                            } else {
                                item.userSettingName = null
                            }
                        }
                    }
                    // A rebound row drops the watcher of the item it showed before.
                    (etRoleName.tag as? TextWatcher)?.let {
                        etRoleName.removeTextChangedListener(it)
                    }
                    // The watcher is kept in the view's tag so that the next convert on this
                    // recycled view can find and remove it.
                    etRoleName.tag = textWatcher
                    // The watcher is attached only while the field has focus, so text set
                    // programmatically on an unfocused field, such as during rebinding, is never
                    // recorded as a user edit.
                    etRoleName.setOnFocusChangeListener { v, hasFocus ->
                        if (hasFocus) {
                            etRoleName.addTextChangedListener(textWatcher)
                        } else {
                            etRoleName.removeTextChangedListener(textWatcher)
                        }
                    }

                    tvCheckCurRoleScene.onClick {
                        // This asks the view model to seek to the scene of this row's speaker.
                        viewModel.seekCurRoleScene(item)
                    }
                }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // updateRole runs before super, while the view model's list still holds the pending names.
        updateRole()
        super.onDismiss(dialog)
    }

    private fun showInputRoleNameDlg() {
        val dialog = InputRoleNameDialog().apply {
            setClickListener(object : InputRoleNameDialog.OnClickListener {
                override fun confirm(text: String) {
                    viewModel.createSpeaker(text)
                }
            })
        }
        // The class simple name is used as the fragment tag so that a second tap finds the dialog
        // already shown and adds nothing.
        val tag = dialog.javaClass.simpleName
        // Only show when no input dialog is already attached
        if (childFragmentManager.findFragmentByTag(tag) !is InputRoleNameDialog) {
            childFragmentManager.beginTransaction()
                .setCustomAnimations(
                    CommonR.anim.common_anim_translate_bottom_in,
                    CommonR.anim.common_anim_translate_bottom_out
                )
                .add(dialog, tag)
                .commitAllowingStateLoss()
        }
    }

    /**
     * For example, if speakers have (id "1", userSettingName "Bob") and (id null, userSettingName
     * "Amy"), the batch is [("1","Bob"), ("0","Amy")]. A null id becomes "0", and speakers with a
     * null or empty name are skipped.
     */
    fun updateRole() {
        val update = arrayListOf<SpeakerXX>()
        viewModel.speakerList.forEach {
            if (it.userSettingName.isNullOrEmpty()) return@forEach
            update.add(
                SpeakerXX(
                    it.id ?: "0",
                    it.userSettingName!!
                )
            )
        }
        // When no speaker was edited, the view model is not called at all.
        if (update.size > 0) {
            viewModel.updateSpeaker(update)
        }
    }

    override fun onDestroy() {
        // This runs after onDismiss has already sent the edits, so clearing here loses nothing
        // that was sent.
        viewModel.speakerList.forEach {
            it.userSettingName = null
        }
        super.onDestroy()
    }
}
