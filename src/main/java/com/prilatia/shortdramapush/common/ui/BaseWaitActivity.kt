/*
 * Waiting screen that binds a WaitViewModel to its layout, sends the back text to onBackPressed,
 * and starts the loading image animation once the view is set up. The start and stop helpers
 * handle frame and vector drawables, and animated image drawables from API 28. Any other drawable
 * type is left alone. Subclasses can call stopLoadingAnim when waiting ends.
 */
package com.prilatia.shortdramapush.common.ui

import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.AnimationDrawable
import android.os.Build

import androidx.activity.viewModels

import com.brareto.architecture.extens.onClick
import com.prilatia.shortdramapush.common.R
import com.prilatia.shortdramapush.common.databinding.CommonActivityWaitBinding

open class BaseWaitActivity : BaseActivity<CommonActivityWaitBinding>() {

    override fun getLayoutId() = R.layout.common_activity_wait
    /**
     * viewModels scopes the instance to this activity, so it survives configuration changes.
     */
    protected val waitViewModel by viewModels<WaitViewModel>()
    override fun initData() {
    }

    override fun initView() {
        binding.vm = waitViewModel
        binding.tvBack.onClick {
            onBackPressed()
        }
        startLoadingAnim()
    }

    protected fun startLoadingAnim() {
        binding.ivLoading.drawable.apply {
            if (this is AnimationDrawable) {
                start()
            } else if (this is AnimatedVectorDrawable) {
                start()
            }
            // AnimatedImageDrawable exists only from API 28, so the version check comes before the
            // type check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && this is AnimatedImageDrawable) {
                start()
            }
        }
    }

    protected fun stopLoadingAnim() {
        binding.ivLoading.drawable.apply {
            if (this is AnimationDrawable) {
                stop()
            } else if (this is AnimatedVectorDrawable) {
                stop()
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && this is AnimatedImageDrawable) {
                stop()
            }
        }
    }
}
