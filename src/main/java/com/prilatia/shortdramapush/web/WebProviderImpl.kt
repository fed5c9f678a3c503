/*
 * Sets up the X5 WebView kernel at init and opens WebPageActivity from the top activity, either
 * with a URL to load or with raw data, plus a title.
 */
package com.prilatia.shortdramapush.web

import android.content.Context
import android.os.Bundle

import com.brareto.architecture.extens.toActivity
import com.brareto.architecture.tools.ActivityStack
import com.brareto.provider.center.toast.dToast
import com.tencent.smtt.sdk.QbSdk
import com.prilatia.shortdramapush.providers.webview.WebProvider
import com.prilatia.shortdramapush.web.ui.WebPageActivity

class WebProviderImpl : WebProvider {

    override fun init(context: Context) {
        // Both kernel callbacks only show a dToast message; neither changes any state.
        QbSdk.initX5Environment(context, object : QbSdk.PreInitCallback {
            override fun onCoreInitFinished() {
                "系统VebView内核加载完成".dToast()
            }

            override fun onViewInitFinished(isX5: Boolean) {
                "X5VebView内核加载完成".dToast()
            }
        })
        // Without this, the kernel would only be downloaded over Wi-Fi.
        QbSdk.setDownloadWithoutWifi(true) // 非wifi条件下允许下载X5内核
        super.init(context)
    }

    /**
     * Passes the values under the keys url and title; if no activity is on the stack, the call
     * silently does nothing.
     */
    override fun toWebPage(url: String, title: String) {
        (ActivityStack.getTopActivity() ?: return).toActivity(
            WebPageActivity::class.java,
            Bundle().apply {
                putString("url", url)
                putString("title", title)
            }
        )
    }

    /**
     * Same as toWebPage, but sends the content under the key data instead of url.
     */
    override fun toWebPageByData(data: String, title: String) {
        val activity = ActivityStack.getTopActivity() ?: return
        activity.toActivity(
            WebPageActivity::class.java,
            Bundle().apply {
                putString("data", data)
                putString("title", title)
            }
        )
    }
}
