/*
 * A bottom-sheet dialog that lists the speakers in the activity-scoped view model and lets the
 * user rename each one inline, add one through a name-input dialog, or jump to a speaker's scene.
 * Typing writes straight onto each SpeakerXX's userSettingName, and nothing is sent while the
 * dialog is open. On dismiss, updateRole gathers the speakers with a pending name and passes them
 * to updateSpeaker. onDestroy then clears those pending names on the shared speakerList.
 */
package com.prilatia.shortdramapush.video_edit.ui.dlg.rap

import android.content.DialogInterface
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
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
import com.prilatia.shortdramapush.edit.databinding.EditDlgEditSubtitleRoleEditRoleBinding
import com.prilatia.shortdramapush.edit.databinding.EditItemRapEditSubtitleEditRoleBinding
import com.prilatia.shortdramapush.video_edit.bean.SpeakerXX
import com.prilatia.shortdramapush.video_edit.ui.dlg.InputRoleNameDialog
import com.prilatia.shortdramapush.video_edit.vm.rap.RapEditSubtitleRoleViewModel

// 编辑字幕角色信息弹窗
class RapSelectSubtitleEditRoleInfoDialog : BaseDialogFragment<EditDlgEditSubtitleRoleEditRoleBinding>() {

    override fun getStyle(): Int {
        return com.prilatia.shortdramapush.common.R.style.MSDialogStyle_bottomSheet_NoFloating
    }

    /**
     * Scoped to the host activity, so the adapter, updateRole and onDestroy all work on the same
     * speakerList that outlives this dialog.
     */
    private val viewModel: RapEditSubtitleRoleViewModel by activityViewModels()

    override fun initData() {

    }

    /**
     * Index 0 is width, 1 is height and 2 is gravity; on a 2000 px tall screen the height becomes
     * 1200 px.
     */
    override fun resize(size: IntArray) {
        // 80 = Gravity.BOTTOM
        size[2] = 80
        //宽度 MATCH_PARENT
        size[0] = -1
        //高度
        size[1] = (ScreenUtils.getScreenHeight() * 0.6f).toInt()
    }


    override fun initView() {

        binding.ivClose.onClick { dismissAllowingStateLoss() }

        // The confirm button only dismisses; sending the edits is left to onDismiss.
        binding.tvConfirmUpdateRoleInfo.onClick { dismissAllowingStateLoss() }

        binding.rvContent.addItemDecoration(SpaceItemDecoration(getDp(1)))

        binding.rvContent.adapter = object : BaseQuickAdapter<SpeakerXX, BaseDataBindingHolder<EditItemRapEditSubtitleEditRoleBinding>>(
            R.layout.edit_item_rap_edit_subtitle_edit_role, viewModel.speakerList) {

            init {
                bindList(this, viewModel.speakerList)
                val footerView = LayoutInflater.from(this@RapSelectSubtitleEditRoleInfoDialog.context)
                    .inflate(R.layout.edit_item_edit_subtitle_edit_role_footer, null)
                // A name confirmed in the input dialog goes straight to createSpeaker.
                footerView.onClick {
                    showInputRoleNameDlg()
                }
                setFooterView(footerView)
            }

            private fun addNewRole() {
                val name = "角色" + (viewModel.speakerList.size + 1)
                viewModel.createSpeaker(name)
            }

            override fun convert(
                holder: BaseDataBindingHolder<EditItemRapEditSubtitleEditRoleBinding>,
                item: SpeakerXX
            ) {
                val binding = holder.dataBinding ?: return

                binding.lifecycleOwner = this@RapSelectSubtitleEditRoleInfoDialog.viewLifecycleOwner
                binding.vm = viewModel
                binding.item = item

                // Color.parseColor throws IllegalArgumentException if item.color is not a parsable
                // color string.
                binding.llItem.background = DrawableCreator.Builder()
                    .setCornersRadius(getDpF(4))
                    .setSolidColor(Color.parseColor(item.color)).build()

                //编辑 角色名
                val tw = object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence, start: Int, count: Int, after: Int
                    ) {

                    }

                    override fun onTextChanged(
                        s: CharSequence, start: Int, before: Int, count: Int
                    ) {

                    }

                    // A pending name is kept only when it differs from the speaker's own name. For
                    // example, with name "角色1", typing "A" stores "A", and typing "角色1" back
                    // stores null, so updateRole skips that speaker.
                    override fun afterTextChanged(s: Editable) {
                        //更新数据
                        item.userSettingName = if (item.name != s.toString()) s.toString() else null
                    }
                }
                // A rebound row drops the watcher of the item it showed before.
                (binding.etRoleName.tag as? TextWatcher)?.let {
                    binding.etRoleName.removeTextChangedListener(it)
                }
                // The watcher is kept in the tag so that the next bind of this recycled row can
                // find it and remove it.
                binding.etRoleName.tag = tw
                // The watcher is attached only while the field has focus. Text set during binding,
                // while the field is unfocused, therefore does not mark a name as edited.
                binding.etRoleName.setOnFocusChangeListener { view, hasFocus ->
                    if (hasFocus) {
                        binding.etRoleName.addTextChangedListener(tw)
                    } else {
                        binding.etRoleName.removeTextChangedListener(tw)
                    }
                }

                binding.tvCheckCurRoleScene.onClick {
                    viewModel.seekCurRoleScene(item)
                }
            }
        }
    }

    /**
     * Both buttons and any other dismissal pass through here, so updateRole runs before the base
     * class handles the dismissal.
     */
    override fun onDismiss(dialog: DialogInterface) {
        updateRole()
        super.onDismiss(dialog)
    }

    private fun showInputRoleNameDlg() {
        val dialog = InputRoleNameDialog()
        dialog.setClickListener(object : InputRoleNameDialog.OnClickListener {
            override fun confirm(text: String) {
                viewModel.createSpeaker(text)
            }
        })
        val fragmentManager = childFragmentManager
        // The simple class name is the tag, so a second tap adds no second input dialog while one
        // is attached.
        val existing = fragmentManager.findFragmentByTag(dialog.javaClass.simpleName)
        // 已在显示时不重复添加
        if (existing !is InputRoleNameDialog) {
            fragmentManager.beginTransaction()
                .setCustomAnimations(
                    com.prilatia.shortdramapush.common.R.anim.common_anim_translate_bottom_in,
                    com.prilatia.shortdramapush.common.R.anim.common_anim_translate_bottom_out
                )
                .add(dialog, dialog.javaClass.simpleName)
                .commitAllowingStateLoss()
        }
    }

    /**
     * 更新说话人
     */
    fun updateRole() {

        val list = arrayListOf<SpeakerXX>()

        for (speakerXX in viewModel.speakerList) {
            // Speakers without a pending name are left out. With three speakers and only the
            // second renamed, the list holds one entry.
            if (speakerXX.userSettingName.isNullOrEmpty()) continue
            list.add(
                SpeakerXX(
                    speakerXX.id ?: "0",
                    speakerXX.userSettingName!!
                )
            )
        }

        // When nothing was renamed, updateSpeaker is not called at all.
        if (list.size > 0) {
            viewModel.updateSpeaker(list)
        }
    }

    override fun onDestroy() {
        //清空用户修改数据
        viewModel.speakerList.forEach {
            it.userSettingName = null
        }
        super.onDestroy()
    }

}
