/*
 * Activity base that shows or hides a lazily built loading dialog on request and paints both
 * system bars black with light-mode icons turned off before the library's own init runs.
 */
package com.brareto.de_duplicate.base

import android.graphics.Color
import androidx.databinding.ViewDataBinding
import com.brareto.architecture.base.IView
import com.brareto.architecture.base.LibActivity
import com.brareto.ui.dialog.LoadingDialogHolder
import com.brareto.utils_standard.util.BarUtils

/**
 * @description : 基类 activity
 */
abstract class BaseActivity<B : ViewDataBinding> : LibActivity<B>(), IView {

    /**
     * Built on first use, so activities that never show loading never create the dialog holder.
     */
    private val loadDialog: LoadingDialogHolder by lazy {
        LoadingDialogHolder(this, this)
    }

    override fun setLoadingDialog(show: Boolean, msg: String) {
        if (show) {
            // An empty message falls back to the overload without text; both forms get the same
            // false flag.
            if (msg.isEmpty()) {
                loadDialog.showProgressDialog(false)
            } else {
                loadDialog.showProgressDialog(false, msg)
            }
        } else {
            loadDialog.dismissProgressDialog()
        }
    }


    override fun onBaseInit() {
        //状态栏颜色
        BarUtils.setNavBarColor(this, Color.BLACK)
        BarUtils.setStatusBarColor(this, Color.BLACK, true)
        BarUtils.setNavBarLightMode(this, false)
        BarUtils.setStatusBarLightMode(this, false)
        // Bar styling is applied first and the superclass init runs last.
        super.onBaseInit()
    }
}
