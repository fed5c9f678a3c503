/*
 * Extends LibActivity with a lazily created loading dialog, a result launcher that forwards only
 * RESULT_OK results, and a helper that runs work on the RxJava io scheduler while the dialog is
 * shown, then hides it on the main thread.
 */
package com.brareto.ai_common.base

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.ViewDataBinding
import com.brareto.architecture.base.IView
import com.brareto.architecture.base.LibActivity
import com.brareto.ui.dialog.LoadingDialogHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 通用ui的 BaseActivity
 */
abstract class BaseActivity<B : ViewDataBinding> : LibActivity<B>() {
    private val loading by lazy { LoadingDialogHolder(this, this) }
    // 基类override
    override fun setLoadingDialog(show: Boolean, msg: String) {
        if (show)
            loading.showProgressDialog(false, msg)
        else
            loading.dismissProgressDialog()
    }

    /**
     * 以 StartActivityForResult 注册 launcher，仅在 RESULT_OK 时回调 callback
     */
    fun registerForActivityResult(callback : ActivityResultCallback<ActivityResult>) : ActivityResultLauncher<Intent> {
        // AndroidX requires this registration before the activity reaches STARTED, so call it
        // during construction or onCreate.
        return registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Results that are not OK, such as RESULT_CANCELED, are dropped and never reach
            // callback.
            if (it.resultCode != Activity.RESULT_OK) return@registerForActivityResult
            callback.onActivityResult(it)
        }
    }

    override fun initData() {}


    /**
     * 后台任务并展示loading，前后在主线程
     */
    protected fun doBackgroundTaskWithLoading(task: () -> Unit, complete: (() -> Unit)? = null) {
        // This runs on the caller's thread before scheduling, so the dialog appears before the
        // task starts.
        setLoadingDialog(true)
        Schedulers.io().scheduleDirect {
            try {
                task()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // This runs whether task returned or threw, so loading is always hidden and complete
            // is invoked, with no signal of failure.
            AndroidSchedulers.mainThread().scheduleDirect {
                setLoadingDialog(false)
                complete?.invoke()
            }
        }
    }
}
