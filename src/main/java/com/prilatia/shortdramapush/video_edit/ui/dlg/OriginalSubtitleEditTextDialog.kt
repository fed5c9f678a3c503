/*
 * Edits one subtitle line in a bottom sheet. The listener supplies the starting text through
 * getText while the view is built, and gets the edited text through onTextChanged when the user
 * confirms, after which the dialog closes. The listener must therefore be set before initView
 * runs, or getText is never asked. initData schedules focus and the soft keyboard 100 ms later.
 * The focus listener then puts the caret at the end of the text.
 */
package com.prilatia.shortdramapush.video_edit.ui.dlg

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import com.brareto.architecture.extens.onClick
import com.prilatia.shortdramapush.common.ui.BaseDialogFragment
import com.prilatia.shortdramapush.edit.R
import com.prilatia.shortdramapush.edit.databinding.EditDlgOriginalSubtitleEditTextBinding

class OriginalSubtitleEditTextDialog :
    BaseDialogFragment<EditDlgOriginalSubtitleEditTextBinding>() {

    interface OnEditTxtListener {
        fun getText(): String
        fun onTextChanged(content: String)
    }

    private var editTxtListener: OnEditTxtListener? = null

    fun setEditTxtListener(editTxtListener: OnEditTxtListener) {
        this.editTxtListener = editTxtListener
    }

    override fun resize(size: IntArray) {
        size[0] = ViewGroup.LayoutParams.MATCH_PARENT
        size[1] = ViewGroup.LayoutParams.WRAP_CONTENT
        size[2] = Gravity.BOTTOM
    }

    override fun getStyle(): Int {
        return com.prilatia.shortdramapush.common.R.style.MSDialogStyle_NoShadow_Anim_BottomIn
    }

    override fun initData() {
        // Posting on the field delays the keyboard request until after the view is attached, and
        // by a further 100 ms.
        binding.etSubtitle.postDelayed({ showSoftInput(binding.etSubtitle) }, 100)
    }

    override fun getLayoutId(): Int {
        return R.layout.edit_dlg_original_subtitle_edit_text
    }

    override fun initView() {
        // The text is read once when the view is built, so later changes on the listener side are
        // not shown.
        binding.setContentStr(editTxtListener?.getText())
        binding.tvConfirm.onClick {
            val content = binding.etSubtitle.text.toString()
            // The text is sent as it is, even if it is unchanged or empty.
            editTxtListener?.onTextChanged(content)
            dismiss()
        }
        binding.etSubtitle.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Moves the caret to the end; for example, a 12-character line gets selection 12,
                // so typing appends.
                binding.etSubtitle.setSelection(binding.etSubtitle.length())
            }
        }
    }

    /**
     * Focusability is forced before requestFocus so a field that was not focusable can still take
     * focus. A flags value of 0 is a plain show request. A null view does nothing.
     */
    fun showSoftInput(view: View?) {
        if (null != view) {
            view.isFocusable = true
            view.isFocusableInTouchMode = true
            view.requestFocus()
            val inputManager =
                view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.showSoftInput(view, 0)
        }
    }
}
