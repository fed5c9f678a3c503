/*
 * Bottom sheet that removes or restores clips without subtitles, either all of them or only the
 * selected ones. Its state comes from an OnClickListener set through setClickListener before the
 * view is built. The checkbox flips removeAll and the button labels, and each button hands
 * removeAll to the listener and then dismisses.
 */
package com.prilatia.shortdramapush.video_edit.ui.dlg

import android.view.Gravity
import com.brareto.architecture.extens.onClick
import com.prilatia.shortdramapush.common.ui.BaseDialogFragment
import com.prilatia.shortdramapush.common.ui.DlgTitleBarInfo
import com.prilatia.shortdramapush.edit.R
import com.prilatia.shortdramapush.edit.databinding.EditDlgRemoveNoSubtitleBinding

class RemoveNoSubtitleDialog: BaseDialogFragment<EditDlgRemoveNoSubtitleBinding>() {

    interface OnClickListener {
        fun removeAllNoSubtitleClip(removeAll: Boolean)
        fun restoreAllNoSubtitleClip(restoreAll: Boolean)
        fun hasSelectedAllNoSubtitleClip(): Boolean
        fun hasSelectedNoSubtitleClipNum(): Int
    }

    private var clickListener: OnClickListener? = null
    /**
     * True means act on all clips, false on the selected ones only; it mirrors the checkbox and is
     * what both buttons pass on.
     */
    var removeAll: Boolean = true

    override fun resize(size: IntArray) {
        size[0] = -1
        size[1] = -2
        size[2] = Gravity.BOTTOM
    }

    override fun getStyle(): Int {
        return com.prilatia.shortdramapush.common.R.style.MSDialogStyle_NoShadow_Anim_BottomIn
    }

    override fun getLayoutId(): Int {
        return R.layout.edit_dlg_remove_no_subtitle
    }

    override fun initView() {
        binding.titleBar.setInfo(DlgTitleBarInfo(""))
        binding.titleBar.ivClose.onClick {
            dismiss()
        }

        // Registered before the initial isChecked is set, so a change caused by that assignment
        // also updates the labels.
        binding.cbNoSubtitle.setOnCheckedChangeListener { _, isChecked ->
            setSelectedInfo(isChecked)
        }
        // With no listener, the dialog counts as not all selected and starts unchecked.
        val selectedAll = clickListener?.hasSelectedAllNoSubtitleClip() ?: false
        binding.cbNoSubtitle.isChecked = selectedAll
        // A checkbox fires its listener only on a change, so when the box already has the wanted
        // state this call is what fills in the labels and removeAll.
        setSelectedInfo(selectedAll)

        binding.tvRemoveClip.onClick {
            clickListener?.removeAllNoSubtitleClip(removeAll)
            dismiss()
        }
        binding.tvRestoreClip.onClick {
            clickListener?.restoreAllNoSubtitleClip(removeAll)
            dismiss()
        }
    }

    private fun setSelectedInfo(selected: Boolean) {
        if (selected) {
            removeAll = true
            binding.tvRemoveClip.text = "清除片段：所有"
            binding.tvRestoreClip.text = "恢复片段：所有"
        } else {
            removeAll = false
            // Unchecked: the labels show the selected count, which is asked of the listener once
            // per label.
            binding.tvRemoveClip.text = "清除片段：${clickListener?.hasSelectedNoSubtitleClipNum()}个"
            binding.tvRestoreClip.text = "恢复片段：${clickListener?.hasSelectedNoSubtitleClipNum()}个"
        }
    }

    fun setClickListener(clickListener: OnClickListener) {
        this.clickListener = clickListener
    }

    override fun initData() {

    }


}
