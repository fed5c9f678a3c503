/*
 * Gives fragments the same lazily built loading-dialog toggle as BaseActivity, plus an empty
 * initData default.
 */
package com.brareto.guide.ui

import androidx.databinding.ViewDataBinding
import com.brareto.architecture.base.LibFragment
import com.brareto.ui.dialog.LoadingDialogHolder

abstract class BaseFragment<B: ViewDataBinding>: LibFragment<B>() {

    /**
     * context is read when the holder is first used, not when the fragment is created.
     */
    private val loadingHolder by lazy { LoadingDialogHolder(context, this) }

    override fun setLoadingDialog(show: Boolean, msg: String) {
        if (show) {
            loadingHolder.showProgressDialog(msg)
        } else {
            loadingHolder.dismissProgressDialog()
        }
    }

    override fun initData() {

    }
}
