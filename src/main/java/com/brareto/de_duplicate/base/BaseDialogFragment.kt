/*
 * Dialog fragment base whose only change is returning the module's dialog style resource for every
 * subclass.
 */
package com.brareto.de_duplicate.base

import androidx.annotation.StyleRes
import androidx.databinding.ViewDataBinding
import com.brareto.architecture.base.LibDialogFragment
import com.brareto.de_duplicate.R

/**
 * @description : 基类 dialog
 */
abstract class BaseDialogFragment<B : ViewDataBinding> : LibDialogFragment<B>() {
    @StyleRes
    override fun getStyle(): Int {
        return R.style.dup_MSDialogStyle
    }

}
