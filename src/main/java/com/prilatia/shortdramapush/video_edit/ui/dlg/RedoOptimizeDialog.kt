/*
 * Offers a redo action, shown with its per-use price in points, along with buttons to go to the
 * previous or next task. Each button only forwards to the listener; only the close icon dismisses
 * the dialog, so the host decides when to close it. The price label is built once in initView from
 * redoPrice, so the listener must be set before the view is created.
 */
package com.prilatia.shortdramapush.video_edit.ui.dlg

import android.view.Gravity
import android.view.ViewGroup
import com.brareto.architecture.extens.onClick
import com.prilatia.shortdramapush.common.ui.BaseDialogFragment
import com.prilatia.shortdramapush.common.ui.DlgTitleBarInfo
import com.prilatia.shortdramapush.edit.R
import com.prilatia.shortdramapush.edit.databinding.EditDlgRedoOptimizeBinding

class RedoOptimizeDialog : BaseDialogFragment<EditDlgRedoOptimizeBinding>() {

    private var onBtnCLickListener: OnBtnCLickListener? = null
    interface OnBtnCLickListener{
        fun onClickRedoOptimize()
        fun onLastTask()
        fun onNextTask()
        /**
         * Defaults to 0 so listeners only override it when the redo has a cost.
         */
        fun redoPrice(): Int {
            return 0
        }
    }

    override fun resize(size: IntArray) {
        size[0] = ViewGroup.LayoutParams.MATCH_PARENT
        size[1] = ViewGroup.LayoutParams.WRAP_CONTENT
        size[2] = Gravity.BOTTOM
    }

    override fun getStyle(): Int {
        return com.prilatia.shortdramapush.common.R.style.MSDialogStyle_NoShadow_Anim_BottomIn
    }

    fun setOnBtnCLickListener(btnCLickListener: OnBtnCLickListener){
        this.onBtnCLickListener = btnCLickListener
    }

    override fun getLayoutId(): Int {
        return R.layout.edit_dlg_redo_optimize
    }

    override fun initView() {
        binding.titleBar.setInfo(DlgTitleBarInfo("解说重新生成"))
        binding.titleBar.ivClose.onClick {
            dismiss()
        }

        // The price is read once. For example, a listener that keeps the default shows "0积分/次",
        // and a later price change is not reflected.
        binding.tvRedoPrice.text = "${onBtnCLickListener?.redoPrice()}积分/次"

        // These clicks leave the dialog open; the listener has to call dismiss itself if it should
        // close.
        binding.llRedo.onClick {
            onBtnCLickListener?.onClickRedoOptimize()
        }
        binding.tvLastTask.onClick {
            onBtnCLickListener?.onLastTask()

        }
        binding.tvNextTask.onClick {

            onBtnCLickListener?.onNextTask()
        }
    }

    override fun initData() {

    }

}
