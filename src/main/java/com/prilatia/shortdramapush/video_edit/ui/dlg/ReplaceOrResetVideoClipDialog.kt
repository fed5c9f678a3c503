/*
 * Bottom sheet with replace, reset and cancel actions for a video clip. Replace and reset first
 * call the matching OnClickListener method, if one was set through setClickListener, and every
 * action then dismisses the dialog.
 */
package com.prilatia.shortdramapush.video_edit.ui.dlg

import android.view.Gravity
import com.brareto.architecture.extens.onClick
import com.prilatia.shortdramapush.common.ui.BaseDialogFragment
import com.prilatia.shortdramapush.edit.R
import com.prilatia.shortdramapush.edit.databinding.EditDlgReplaceOrResetVideoClipBinding

class ReplaceOrResetVideoClipDialog : BaseDialogFragment<EditDlgReplaceOrResetVideoClipBinding>() {

    /**
     * Both callbacks run before dismiss, while the dialog is still attached.
     */
    interface OnClickListener {
        fun replace()
        fun reset()
    }

    private var clickListener: OnClickListener? = null
    override fun resize(size: IntArray) {
        size[0] = -1
        size[1] = -2
        size[2] = Gravity.BOTTOM
    }

    override fun getStyle(): Int {
        return com.prilatia.shortdramapush.common.R.style.MSDialogStyle_NoShadow_Anim_BottomIn
    }

    override fun getLayoutId(): Int {
        return R.layout.edit_dlg_replace_or_reset_video_clip
    }

    override fun initView() {
        binding.tvReplace.onClick {
            clickListener?.replace()
            dismiss()
        }
        binding.tvReset.onClick {
            clickListener?.reset()
            dismiss()
        }
        // Cancel only dismisses; no callback reports it.
        binding.tvCancel.onClick {
            dismiss()
        }
    }

    override fun initData() {
    }

    fun setClickListener(clickListener: OnClickListener) {
        this.clickListener = clickListener
    }
}
