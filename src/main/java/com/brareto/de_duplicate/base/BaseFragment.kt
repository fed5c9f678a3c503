/*
 * Fragment base that shows or hides a lazily built loading dialog, matching the activity base's
 * handling but without any system bar styling.
 */
package com.brareto.de_duplicate.base

import androidx.databinding.ViewDataBinding
import com.brareto.architecture.base.IView
import com.brareto.architecture.base.LibFragment
import com.brareto.ui.dialog.LoadingDialogHolder

/**
 * @description : 基类 fragment
 */
abstract class BaseFragment<B : ViewDataBinding> : LibFragment<B>(), IView {


    private val loadDialog: LoadingDialogHolder by lazy {
        // requireContext() throws when the fragment is detached, so the first show or hide must
        // happen while attached; the holder then keeps that first context.
        LoadingDialogHolder(requireContext(), this)
    }

    override fun setLoadingDialog(show: Boolean, msg: String) {
        if (show) {
            if (msg.isEmpty()) {
                loadDialog.showProgressDialog(false)
            } else {
                loadDialog.showProgressDialog(false, msg)
            }
        } else {
            loadDialog.dismissProgressDialog()
        }
    }

}
