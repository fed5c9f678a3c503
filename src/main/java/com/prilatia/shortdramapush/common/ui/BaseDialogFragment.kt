/*
 * Base dialog fragment whose only change is applying the shared MSDialogStyle to every subclass
 * dialog.
 */
package com.prilatia.shortdramapush.common.ui

import androidx.databinding.ViewDataBinding

import com.brareto.architecture.base.LibDialogFragment
import com.prilatia.shortdramapush.common.R

abstract class BaseDialogFragment<B : ViewDataBinding> : LibDialogFragment<B>() {
    override fun getStyle(): Int {
        return R.style.MSDialogStyle
    }

}
