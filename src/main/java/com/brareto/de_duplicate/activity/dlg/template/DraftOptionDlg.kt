/*
 * Shows a full-width option sheet for a draft with cancel, delete and rename choices. The factory
 * stores a callback that receives the chosen option string. Each choice then dismisses the dialog,
 * and cancel does so without calling the callback.
 */
package com.brareto.de_duplicate.activity.dlg.template

import com.brareto.architecture.extens.onClickNoAnim
import com.brareto.de_duplicate.R
import com.brareto.de_duplicate.base.BaseDialogFragment
import com.brareto.de_duplicate.databinding.DupDlgDraftOptionBinding
import com.brareto.utils_standard.util.ScreenUtils

class DraftOptionDlg : BaseDialogFragment<DupDlgDraftOptionBinding>() {

    private var mConfirmCallBack: ((option: String) -> Unit)? = null

    override fun resize(size: IntArray) {
        // The base sizing runs first so the two entries set below override whatever it wrote;
        // index 0 becomes the full screen width.
        super.resize(size)
        size[0] = ScreenUtils.getScreenWidth()
        size[2] = 80
    }

    override fun getLayoutId(): Int {
        return R.layout.dup_dlg_draft_option
    }

    override fun initData() {
        binding.tvCancel.onClickNoAnim {
            dismiss()
        }
        binding.tvDelete.onClickNoAnim {
            // The callback is null unless the dialog came from getInstance, so the tap then only
            // dismisses; otherwise the callback runs before dismiss.
            mConfirmCallBack?.invoke(OPT_DEL)
            dismiss()
        }
        binding.tvRename.onClickNoAnim {
            mConfirmCallBack?.invoke(OPT_RENAME)
            dismiss()
        }

    }

    override fun initView() {
    }

    companion object {
        val OPT_RENAME: String = "rename"
        val OPT_DEL: String = "delete"
        val OPT_SHARE_LOCAL: String = "share_local"

        fun getInstance(
            confirmCallBack: (option: String) -> Unit,
        ): DraftOptionDlg {
            return DraftOptionDlg().apply {
                mConfirmCallBack = confirmCallBack
            }
        }

    }

}
