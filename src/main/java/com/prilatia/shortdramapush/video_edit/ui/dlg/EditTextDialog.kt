/*
 * Bottom-anchored dialog for editing the current scene's narration subtitle, sharing state with
 * its host through MakeViewModel. initView seeds curEditTxt from optimizeText, or from
 * noPunctuationsText when that is empty, and attaches a watcher that refreshes the
 * length-difference label. On confirm, the text is written back to the narration and refresh flags
 * are raised. initData then focuses the field and opens the keyboard after a short delay.
 */
package com.prilatia.shortdramapush.video_edit.ui.dlg

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.activityViewModels
import com.brareto.architecture.extens.onClick
import com.brareto.utils_standard.util.ToastUtils
import com.prilatia.shortdramapush.common.ui.BaseDialogFragment
import com.prilatia.shortdramapush.edit.databinding.EditDlgEditTextBinding
import com.prilatia.shortdramapush.video_edit.vm.MakeViewModel

class EditTextDialog : BaseDialogFragment<EditDlgEditTextBinding>() {
    /**
     * Scoped to the activity, so changes to curScene and the refresh flags are visible to the
     * host's observers.
     */
    private val viewModel: MakeViewModel by activityViewModels()

    /**
     * The three slots are width, height and gravity: full width, content height, pinned to the
     * bottom.
     */
    override fun resize(size: IntArray) {
        size[0] = WindowManager.LayoutParams.MATCH_PARENT
        size[1] = WindowManager.LayoutParams.WRAP_CONTENT
        size[2] = Gravity.BOTTOM
    }

    override fun getStyle(): Int {
        return com.prilatia.shortdramapush.common.R.style.MSDialogStyle_NoShadow_Anim_BottomIn
    }

    override fun initData() {
        // Posted 100 ms later so focus and the keyboard request happen after the dialog's views
        // are laid out.
        binding.etSubtitle.postDelayed({
            showSoftInput(binding.etSubtitle)
        }, 100)
    }

    override fun getLayoutId() = com.prilatia.shortdramapush.edit.R.layout.edit_dlg_edit_text

    override fun initView() {
        binding.vm = viewModel
        val optimizeText: String? = viewModel.curScene.value?.narration?.optimizeText
        // For example, if optimizeText is "" or null, the unpunctuated text is shown instead.
        viewModel.curEditTxt.value = if (TextUtils.isEmpty(optimizeText))
            viewModel.curScene.value?.narration?.noPunctuationsText
        else optimizeText
        binding.etSubtitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // The label is recomputed by the view model after every edit.
                binding.tvDifferentLabel.text = viewModel.getCurEditTextLengthDifferentStr()
            }
        })
        binding.tvConfirm.onClick {
            val text = binding.etSubtitle.text.toString()
            if (text.isEmpty()) {
                ToastUtils.showShort("文案不能为空，请修改文案")
                return@onClick
            }
            val optimizeText: String? = viewModel.curScene.value?.narration?.optimizeText
            // Unchanged text with no optimized version means nothing to save, so it closes without
            // raising refresh flags.
            if (text == viewModel.curScene.value?.narration?.noPunctuationsText) {
                if (optimizeText.isNullOrEmpty()) {
                    dismiss()
                    return@onClick
                }
            }
            // Without an optimized version the edit replaces text; otherwise it overwrites
            // optimizeText.
            if (optimizeText.isNullOrEmpty()) {
                viewModel.curScene.value?.narration?.text = text
            } else {
                if (text.isEmpty()) {
                    viewModel.curScene.value?.narration?.text = text
                }
                viewModel.curScene.value?.narration?.optimizeText = text
            }
            // Both flags are set so observers redraw the scene list and the timeline.
            viewModel.refreshCurSceneAdapter.value = true
            viewModel.refreshVideoTimeline.value = true
            dismiss()
        }
        binding.etSubtitle.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Moves the caret to the end whenever the field gains focus.
                binding.etSubtitle.setSelection(binding.etSubtitle.text.length)
            }
        }

    }

    /**
     * Makes the view focusable, focuses it and asks the input method to show; a null view does
     * nothing.
     */
    fun showSoftInput(view: View?) {
        if (view != null) {
            view.isFocusable = true // 设置输入框可聚集
            view.isFocusableInTouchMode = true //设置触摸聚焦
            view.requestFocus()//请求焦点
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(view, 0)
        }
    }

}
