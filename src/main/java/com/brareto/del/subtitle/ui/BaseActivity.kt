/*
 * Base activity for the module that implements IView's loading-dialog hook with a lazily created
 * LoadingDialogHolder.
 */
package com.brareto.del.subtitle.ui

import androidx.databinding.ViewDataBinding

import com.brareto.architecture.base.IView
import com.brareto.architecture.base.LibActivity
import com.brareto.ui.dialog.LoadingDialogHolder

abstract class BaseActivity<B : ViewDataBinding> : LibActivity<B>(), IView {

    private val loadDialog by lazy { LoadingDialogHolder(this, this) }

    override fun setLoadingDialog(show: Boolean, msg: String) {
        if (show) {
            // An empty msg uses the overload without a message; otherwise msg is shown.
            if (msg.isEmpty()) loadDialog.showProgressDialog(false)
            else loadDialog.showProgressDialog(false, msg)
        } else {
            loadDialog.dismissProgressDialog()
        }
    }
}
