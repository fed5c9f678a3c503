/*
 * Gives subclasses of LibActivity an empty initData default and routes setLoadingDialog to one
 * LoadingDialogHolder per activity, created lazily on first use.
 */
package com.brareto.vip.ui

import android.content.Context
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import com.brareto.architecture.base.LibActivity
import com.brareto.ui.dialog.LoadingDialogHolder

abstract class BaseActivity<B : ViewDataBinding> : LibActivity<B>() {
    override fun initData() {
    }

    /**
     * Both casts pass this activity in as the context and the lifecycle owner.
     */
    private val loading by lazy {
        LoadingDialogHolder(
            this as Context,
            this as LifecycleOwner
        )
    }

    override fun setLoadingDialog(show: Boolean, msg: String) {
        if (show) loading.showProgressDialog(false, msg)
        else loading.dismissProgressDialog()
    }
}
