/*
 * A bottom-sheet dialog lists the speakers held in the activity-scoped view model. The user can
 * rename each speaker in place, jump to that speaker's scene, or add a new speaker through a child
 * name-input dialog. Text edits are stored as each item's userSettingName, separate from its name.
 * On every dismissal, updateRole sends all items with a non-empty userSettingName to the view
 * model in one batch. onDestroy then clears those pending names, because the shared list outlives
 * the dialog.
 */
package com.prilatia.shortdramapush.video_edit.ui.dlg.original

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.content.DialogInterface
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
import com.prilatia.shortdramapush.edit.databinding.EditItemEditSubtitleEditRoleBinding
import com.prilatia.shortdramapush.video_edit.bean.SpeakerXX
import com.prilatia.shortdramapush.video_edit.ui.dlg.InputRoleNameDialog
import com.prilatia.shortdramapush.video_edit.vm.original.EditSubtitleRoleViewModel

class SelectSubtitleEditRoleInfoDialog : BaseDialogFragment<EditDlgEditSubtitleRoleEditRoleBinding>() {

    private val viewModel by activityViewModels<EditSubtitleRoleViewModel>()

    override fun getStyle(): Int {
        return com.prilatia.shortdramapush.common.R.style.MSDialogStyle_bottomSheet_NoFloating
    }

    /**
     * Width is -1, meaning match-parent, and height is 60% of the screen height; for example, a
     * 2000 px screen gives 1200.
     */
    override fun resize(size: IntArray) {
        size[0] = -1// ViewGroup.LayoutParams.MATCH_PARENT
        size[1] = (ScreenUtils.getScreenHeight() * 0.6f).toInt()
        size[2] = 80
    }

    override fun initData() {

    }

    override fun initView() {
        binding.ivClose.onClick {
            dismissAllowingStateLoss()
        }
        // Confirm only dismisses, like the close button. Saving happens in onDismiss, so closing
        // also submits pending renames.
        binding.tvConfirmUpdateRoleInfo.onClick {
            dismissAllowingStateLoss()
        }
        binding.rvContent.addItemDecoration(SpaceItemDecoration(1.dp))
        binding.rvContent.adapter = object :
            BaseQuickAdapter<SpeakerXX, BaseDataBindingHolder<EditItemEditSubtitleEditRoleBinding>>(R.layout.edit_item_edit_subtitle_edit_role,viewModel.speakerList) {
            init {
                bindList(viewModel.speakerList)

                // The footer is inflated without a parent and added below the speaker rows.
                // Tapping it asks the user for a name instead of generating one.
                val footerView = LayoutInflater.from(this@SelectSubtitleEditRoleInfoDialog.context).inflate(R.layout.edit_item_edit_subtitle_edit_role_footer, null)
                footerView.onClick {
                    showInputRoleNameDlg()
                }
                setFooterView(footerView)

            }

            private fun addNewRole() {
                viewModel.createSpeaker("角色${viewModel.speakerList.size + 1}")
            }

            // Runs on every bind of a row, including when a recycled view is reused. A row with no
            // data binding is left untouched.
            override fun convert(holder: BaseDataBindingHolder<EditItemEditSubtitleEditRoleBinding>, item: SpeakerXX) {
                val bind = holder.dataBinding ?: return
                bind.lifecycleOwner = this@SelectSubtitleEditRoleInfoDialog.viewLifecycleOwner
                bind.vm = this@SelectSubtitleEditRoleInfoDialog.viewModel
                bind.item = item

                // item.color must be a string that Color.parseColor accepts, such as "#RRGGBB".
                // Otherwise the bind throws IllegalArgumentException.
                val dra = DrawableCreator.Builder()
                    .setCornersRadius(4.dpF)
                    .setSolidColor(Color.parseColor(item.color))
                    .build()
                bind.llItem.background = dra
                val textWatcher = object : TextWatcher{
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {

                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                    }

                    // A pending name is recorded only when it differs from the original. For
                    // example, with name "Ann", typing "Bo" sets userSettingName to "Bo", and
                    // typing "Ann" again resets it to null, so updateRole skips the item.
                    override fun afterTextChanged(s: Editable) {
                        if(item.name != s.toString()){
                            item.userSettingName = s.toString()
                        }else{
                            item.userSettingName = null
                        }
                    }

                }
                // A rebound row drops the watcher of the item it showed before.
                (bind.etRoleName.tag as? TextWatcher)?.let {
                    bind.etRoleName.removeTextChangedListener(it)
                }
                // The tag holds the watcher attached for this item, so the next bind of this view
                // can find and detach it.
                bind.etRoleName.tag = textWatcher
                // Only track edits while the field has focus, so recycled views don't write into other items
                bind.etRoleName.setOnFocusChangeListener { view, hasFocus ->
                    if(hasFocus){
                        bind.etRoleName.addTextChangedListener(textWatcher)
                    }else{
                        bind.etRoleName.removeTextChangedListener(textWatcher)
                    }
                }

                bind.tvCheckCurRoleScene.onClick {
                    this@SelectSubtitleEditRoleInfoDialog.viewModel.seekCurRoleScene(item)
                }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Called before super, so pending renames are gathered on every dismissal path, including
        // dismissAllowingStateLoss.
        updateRole()
        super.onDismiss(dialog)
    }

    private fun showInputRoleNameDlg(){
        val dialog = InputRoleNameDialog()
        dialog.setClickListener(object : InputRoleNameDialog.OnClickListener{
            override fun confirm(text: String) {
                // The confirmed text is passed straight to createSpeaker.
                viewModel.createSpeaker(text)
            }
        })
        val manager = childFragmentManager
        // The dialog's simple class name serves as its tag. If an InputRoleNameDialog is already
        // attached under that tag, nothing is added, so repeated footer taps open only one input
        // dialog.
        val fragment = manager.findFragmentByTag(dialog::class.java.simpleName)
        if (fragment != null && fragment is InputRoleNameDialog) {

        } else {
            manager.beginTransaction()
                .setCustomAnimations(
                    com.prilatia.shortdramapush.common.R.anim.common_anim_translate_bottom_in,
                    com.prilatia.shortdramapush.common.R.anim.common_anim_translate_bottom_out
                )
                .add(dialog, dialog::class.java.simpleName)
                .commitAllowingStateLoss()
        }

    }

    /**
     * Each item with a non-empty userSettingName becomes a new SpeakerXX holding its id and the
     * new name.
     */
    fun updateRole(){
        val filter = viewModel.speakerList.filter { !it.userSettingName.isNullOrEmpty() }
        val speakers = arrayListOf<SpeakerXX>()
        filter.forEach {
            val userSettingName = it.userSettingName
            if(userSettingName.isNullOrEmpty()){
                return@forEach
            }
            // A null id is sent as "0".
            speakers.add(SpeakerXX(it.id ?:"0" ,userSettingName))
        }
        // updateSpeaker is not called when no row was renamed.
        if(speakers.size > 0){
            viewModel.updateSpeaker(speakers)
        }
    }

    override fun onDestroy() {
        // The view model is activity-scoped, so leftover userSettingName values would reappear the
        // next time this dialog opens. Clearing them here resets the list.
        viewModel.speakerList.forEach {
            it.userSettingName = null
        }
        super.onDestroy()
    }

}
