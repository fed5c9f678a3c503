/*
 * Collects a name in a dialog: confirm rejects empty input with a toast and keeps the dialog open,
 * otherwise passes the text to the registered listener and closes, while cancel just closes.
 */
package com.prilatia.shortdramapush.video_edit.ui.dlg

import com.brareto.architecture.extens.onClick
import com.brareto.utils_standard.util.ToastUtils
import com.prilatia.shortdramapush.common.ui.BaseDialogFragment
import com.prilatia.shortdramapush.edit.R
import com.prilatia.shortdramapush.edit.databinding.EditDlgInputRoleNameBinding

class InputRoleNameDialog : BaseDialogFragment<EditDlgInputRoleNameBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.edit_dlg_input_role_name
    }

    override fun initView() {
        binding.tvConfirm.onClick {
            val content = binding.etInput.text
            // A name made only of spaces is not empty, so it passes this check.
            if (content == null || content.isEmpty()) {
                ToastUtils.showShort("请输入名称")
                return@onClick
            }
            // If no listener has been set, the text is dropped but the dialog still closes.
            clickListener?.confirm(content.toString())
            dismiss()
        }
        binding.tvCancel.onClick {
            dismiss()
        }
    }

    interface OnClickListener {
        fun confirm(text: String)
    }

    private var clickListener: OnClickListener? = null

    fun setClickListener(clickListener: OnClickListener) {
        this.clickListener = clickListener
    }

    override fun initData() {

    }
}
