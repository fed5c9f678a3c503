/*
 * Base fragment that forwards loading-dialog requests to its host when that host is a
 * BaseActivity, otherwise dropping them.
 */
package com.prilatia.shortdramapush.common.ui

import androidx.databinding.ViewDataBinding

import com.brareto.architecture.base.LibFragment

abstract class BaseFragment<B : ViewDataBinding> : LibFragment<B>() {

    override fun setLoadingDialog(show: Boolean, msg: String) {
        (activity as? BaseActivity<*>)?.setLoadingDialog(show, msg)
    }
}
