/*
 * Fragment base that sends setLoadingDialog calls to a LoadingDialogHolder and leaves initData
 * empty for subclasses.
 */
package com.brareto.voice_actor.ui

import androidx.databinding.ViewDataBinding
import com.brareto.architecture.base.LibFragment
import com.brareto.ui.dialog.LoadingDialogHolder

abstract class BaseFragment<B : ViewDataBinding>() : LibFragment<B>() {

    /**
     * Built on the first setLoadingDialog call, so context is read then and not at construction,
     * when a fragment has none.
     */
    private val loadingHolder by lazy {
        LoadingDialogHolder(context, this)
    }

    override fun initData() {
    }

    override fun setLoadingDialog(show: Boolean, msg: String) {
        if (show) {
            loadingHolder.showProgressDialog(msg)
        } else {
            loadingHolder.dismissProgressDialog()
        }
    }
}
