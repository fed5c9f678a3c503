/*
 * Shows a dialog with an optional title and an input field prefilled with given text. Confirm
 * passes non-empty input to a callback and closes the dialog, while cancel only closes it. The
 * factory puts title and content in the arguments and the callback in a field, and initData reads
 * them back and wires the buttons.
 */
package com.brareto.de_duplicate.activity.dlg

import android.os.Bundle
import androidx.core.view.isVisible
import com.brareto.architecture.extens.onClickNoAnim
import com.brareto.de_duplicate.R
import com.brareto.de_duplicate.base.BaseDialogFragment
import com.brareto.de_duplicate.databinding.DupDlgInputTextBinding
import com.brareto.utils_standard.util.ScreenUtils
import com.brareto.utils_standard.util.ToastUtils

class InputNameDlg : BaseDialogFragment<DupDlgInputTextBinding>() {

    companion object {
        fun getInstance(title: String, content: String, confirmCallBack: (String) -> Unit): InputNameDlg {
            val dlg = InputNameDlg()
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putString("content", content)
            dlg.arguments = bundle
            dlg.mConfirmCallBack = confirmCallBack
            return dlg
        }
    }

    private var mConfirmCallBack: ((String) -> Unit)? = null

    override fun getLayoutId(): Int {
        return R.layout.dup_dlg_input_text
    }

    override fun resize(size: IntArray) {
        super.resize(size)
        // Overrides the base width with 80% of the screen width, so a 1080 px screen gives 864 px.
        size[0] = (ScreenUtils.getScreenWidth() * 0.8f).toInt()
    }

    override fun initData() {
        val binding = this.binding
        val title = arguments?.getString("title")
        val content = arguments?.getString("content")
        binding.etInput.setText(content)
        binding.tvTitle.text = title
        // A null or empty title hides the title view.
        binding.tvTitle.isVisible = !title.isNullOrEmpty()
        binding.cancel.onClickNoAnim {
            dismiss()
        }
        binding.confirm.onClickNoAnim {
            val inputText = binding.etInput.text.toString()
            // Empty input shows a toast and keeps the dialog open. Whitespace-only text is not
            // empty, so it passes.
            if (inputText.isEmpty()) {
                ToastUtils.showShort("输入不能为空")
                return@onClickNoAnim
            }
            // If no callback was set, confirm only dismisses.
            mConfirmCallBack?.invoke(inputText)
            dismiss()
        }
    }

    override fun initView() {
    }
}
