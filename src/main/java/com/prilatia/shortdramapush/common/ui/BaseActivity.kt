/*
 * Base activity for data-binding screens that sends the library's loading-dialog requests to a
 * lazily built LoadingDialogHolder. During init it styles the navigation and status bars before
 * the library's own init, then looks up an optional shared title bar binding. setTitle mirrors the
 * title into that bar when one was found, and subclasses may override initHead. It also offers a
 * double-press exit timer and a status bar icon colour toggle.
 */
package com.prilatia.shortdramapush.common.ui

import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.brareto.architecture.base.LibActivity
import com.brareto.architecture.extens.onClick
import com.brareto.utils_standard.util.BarUtils
import com.prilatia.shortdramapush.common.R
import com.prilatia.shortdramapush.common.databinding.CommonLayoutTitlebarBinding

import android.view.View

abstract class BaseActivity<B : ViewDataBinding> : LibActivity<B>() {
    /**
     * Built on first use, which isShowingLoading also triggers.
     */
    private val loadDialog by lazy {
        LoadingDialogHolder(this, this)
    }
    protected var titleBinding: CommonLayoutTitlebarBinding? = null
    override fun setLoadingDialog(show: Boolean, msg: String) {
        if (show) {
            // An empty msg picks the overload without a message.
            if (msg.isEmpty())
                loadDialog.showProgressDialog(false)
            else
                loadDialog.showProgressDialog(false, msg)
        } else {
            loadDialog.dismissProgressDialog()
        }
    }

    fun isShowingLoading() = loadDialog.isShowing()

    /**
     * Bar styling runs before super.onBaseInit(), and the title bar lookup runs after it.
     */
    override fun onBaseInit() {
        BarUtils.setNavBarColor(this, 0)
        BarUtils.setNavBarLightMode(this, false)
        BarUtils.setStatusBarLightMode(this, false)
        super.onBaseInit()
        initHead()
    }

    open fun initHead() {
        // Tries llHeadRoot, then titleBar. If neither exists or getBinding fails inside
        // runCatching, titleBinding stays null and the safe calls below skip the setup.
        titleBinding = (findViewById<View>(R.id.llHeadRoot) ?: findViewById<View?>(R.id.titleBar))?.let {
            runCatching { DataBindingUtil.getBinding<CommonLayoutTitlebarBinding>(it) }.getOrNull()
        }
        titleBinding?.lifecycleOwner = this
        titleBinding?.ivHeadBack?.onClick {
            onBackPressed()
        }
    }

    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        titleBinding?.title = title
    }

    private var lastBackPressTime: Long = 0
    /**
     * Returns true only when called again within 1500 ms of the recorded time. Calls at t=0 and
     * t=1000 give false then true, while t=0 and t=2000 give false twice, the second resetting the
     * time. A true result does not reset it, so a third quick call is also true.
     */
    fun exitApp(): Boolean {
        //判断两次点击时长是否大于1500毫秒（即点击间隔大于1.5秒）
        return if (lastBackPressTime <= 0) {
            lastBackPressTime = System.currentTimeMillis()
            false
        } else if (System.currentTimeMillis() - lastBackPressTime < 1500) {
            //间隔时间小于1500毫秒
            true
        } else {
            //间隔时间大于1500毫秒，记录最新一次点击时间
            lastBackPressTime = System.currentTimeMillis()
            false
        }
    }

    /**
     * 设置状态栏图标颜色
     */
    fun statusIconDark(isDark: Boolean) {
        // Passing true asks for dark status bar icons.
        window.decorView.apply {
            WindowInsetsControllerCompat(window, this).let {
                it.isAppearanceLightStatusBars = isDark// true黑色
            }
        }
    }
}
