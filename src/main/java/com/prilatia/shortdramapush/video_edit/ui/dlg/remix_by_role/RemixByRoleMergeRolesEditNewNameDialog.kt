/*
 * Collects a new role name in a centered dialog and hands it to an optional listener. Cancel calls
 * onCancel and closes the dialog. Confirm rejects an empty field with a toast; otherwise it passes
 * the text to onConfirm and closes.
 */
package com.prilatia.shortdramapush.video_edit.ui.dlg.remix_by_role

import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import com.brareto.architecture.extens.onClick
import com.brareto.utils_standard.util.ScreenUtils
import com.brareto.utils_standard.util.ToastUtils
import com.prilatia.shortdramapush.common.R
import com.prilatia.shortdramapush.common.ui.BaseDialogFragment
import com.prilatia.shortdramapush.edit.databinding.EditDlgRemixByRoleMergeRoleEditNewNameBinding

class RemixByRoleMergeRolesEditNewNameDialog : BaseDialogFragment<EditDlgRemixByRoleMergeRoleEditNewNameBinding>() {

    /**
     * Stays null unless setOnBtnClickListener is called, and both buttons still dismiss the dialog
     * without it.
     */
    private var onBtnClickListener: OnBtnClickListener? = null

    fun setOnBtnClickListener(onBtnClickListener: OnBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener
    }

    override fun getStyle(): Int {
        return R.style.MSDialogStyle_bottomSheet
    }

    /**
     * The slots hold width, height and gravity, so a 1080 px wide screen gives an 864 px wide
     * dialog.
     */
    override fun resize(size: IntArray) {
        size[2] = Gravity.CENTER
        size[0] = (ScreenUtils.getScreenWidth() * 0.8f).toInt()
        size[1] = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun initView() {
        binding.tvCancel.onClick {
            onBtnClickListener?.onCancel()
            dismissAllowingStateLoss()
        }
        binding.tvConfirm.onClick {
            val content = binding.etInput.text.toString()
            // Only a zero-length field is rejected, so whitespace-only names still reach
            // onConfirm; the early return keeps the dialog open.
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showShort("请输入角色名称")
                return@onClick
            }
            onBtnClickListener?.onConfirm(content)
            dismissAllowingStateLoss()
        }
    }

    override fun initData() {
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    interface OnBtnClickListener {
        fun onConfirm(content: String?)
        fun onCancel()
    }
}
