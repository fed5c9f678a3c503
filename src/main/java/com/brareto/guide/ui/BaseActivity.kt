/*
 * Adds a shared loading-dialog toggle, a wrapper for activity-result launchers and a helper for
 * background work to the LibActivity base. doBackgroundTaskWithLoading shows the dialog, runs the
 * task on the IO scheduler, then hides the dialog and runs the optional callback on the main
 * thread.
 */
package com.brareto.guide.ui

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.ViewDataBinding
import com.brareto.architecture.base.LibActivity
import com.brareto.ui.dialog.LoadingDialogHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

abstract class BaseActivity<B: ViewDataBinding>: LibActivity<B>() {

    /**
     * Built lazily on the first show or dismiss, then reused for every later call.
     */
    private val loading by lazy { LoadingDialogHolder(this, this) }

    override fun setLoadingDialog(show: Boolean, msg: String) {
        if (show) {
            loading.showProgressDialog(false, msg)
        } else {
            loading.dismissProgressDialog()
        }
    }

    /**
     * 注册startActivityForResult
     */
    fun registerForActivityResult(callback: ActivityResultCallback<ActivityResult>): ActivityResultLauncher<Intent> {
        // Like any AndroidX result registration, this must be called before the activity reaches
        // STARTED.
        return registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Canceled or other non-OK results are dropped silently, so the callback only ever
            // sees RESULT_OK.
            if (it.resultCode != Activity.RESULT_OK) {
                return@registerForActivityResult
            }
            callback.onActivityResult(it)
        }
    }

    override fun initData() {
    }

    protected fun doBackgroundTaskWithLoading(task: () -> Unit, complete: (() -> Unit)? = null) {
        setLoadingDialog(true)
        Schedulers.io().scheduleDirect {
            // A failing task is only logged, so the dialog is still dismissed and complete still
            // runs after an exception.
            try {
                task()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Back on the main thread because the dialog and the complete callback touch views.
            AndroidSchedulers.mainThread().scheduleDirect {
                setLoadingDialog(false)
                complete?.invoke()
            }
        }
    }
}
