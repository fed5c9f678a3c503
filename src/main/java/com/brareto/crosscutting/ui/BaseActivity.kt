/*
 * Base for data-binding activities that shows or hides a loading dialog on request and wraps the
 * activity-result API for starting other activities.
 */
package com.brareto.crosscutting.ui

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.ViewDataBinding
import com.brareto.architecture.base.LibActivity
import com.brareto.ui.dialog.LoadingDialogHolder

abstract class BaseActivity<B : ViewDataBinding> : LibActivity<B>() {

    /**
     * Built on first use, so screens that never show loading never create the dialog holder.
     */
    private val loading by lazy {
        LoadingDialogHolder(this, this)
    }

    override fun initData() {

    }

    override fun setLoadingDialog(show: Boolean, msg: String) {
        if (show) {
            loading.showProgressDialog(false, msg)
        } else {
            loading.dismissProgressDialog()
        }
    }

    /**
     * Registers a start-for-result launcher that forwards each result to the callback; like any
     * result registration, it must run before the activity is started.
     */
    fun registerForActivityResult(callback: ActivityResultCallback<ActivityResult>): ActivityResultLauncher<Intent> {
        return registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            callback.onActivityResult(it)
        }
    }
}
