/*
 * Decides how URLs opened inside an IWebView are handled. WeChat and Alipay payment links go to an
 * outside app. http(s) links reload in the same view with an optional referer header. Any other
 * scheme shows a confirm dialog before a third-party app is opened. Both shouldOverrideUrlLoading
 * overloads route into urlVerify, so the rules live in one place.
 */
package com.prilatia.shortdramapush.web

import android.content.Intent
import android.net.Uri

import com.brareto.architecture.base.LibActivity
import com.brareto.architecture.tools.ActivityStack
import com.brareto.provider.center.toast.toast
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.prilatia.shortdramapush.common.ui.dialog.DoubleDialog
import com.prilatia.shortdramapush.common.ui.dialog.showAndWaitResult

import java.util.HashMap

import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class IWebViewClient(
    val webView: IWebView,
    private val mContext: LibActivity<*>,
    private val refererUrl: String?
) : WebViewClient() {

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return urlVerify(view, url)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
        return urlVerify(view, request.url.toString())
    }

    private fun urlVerify(view: WebView?, url: String?): Boolean {
        // Once the owning activity's lifecycle scope is no longer active, returning true blocks
        // the load so nothing runs for a dead page.
        if (!mContext.lifecycleScope.isActive) {
            return true // 中断后续逻辑
        }
        // A null URL is passed back to the WebView's default handling.
        if (url == null) {
            return false
        }
        val headers = HashMap<String, String>()
        refererUrl?.let {
            headers["referer"] = it
        }
        if (url.startsWith("weixin://wap/pay?")) {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            val uri = Uri.parse(url)
            intent.data = uri
            mContext.startActivity(intent)
            return true
        } else if (url.startsWith("alipays://platformapi")) {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            val uri = Uri.parse(url)
            intent.data = uri
            mContext.startActivity(intent)
            // Like the WeChat branch, the view is kept after handing off to Alipay and can be
            // used again.
            return true
        } else if (url.startsWith("http")) {
            // The prefix also matches https. Loading here with the headers sends the referer, and
            // returning true stops the WebView from loading the URL a second time.
            view?.loadUrl(url, headers)
            return true
        }
        // 其他协议：先询问用户是否允许跳转三方应用
        MainScope().launch {
            val activity = ActivityStack.getTopActivity() ?: return@launch
            val dialog = DoubleDialog.build(
                "提示",
                "网页正在请求跳转三方应用，是否允许？",
                "跳转",
                "取消"
            )
            val flag = dialog.showAndWaitResult(activity.supportFragmentManager)
            // The result is nullable, so only an explicit true opens the app; cancel or null
            // leaves the page as is.
            if (flag == true) {
                toThirdApp(url, view)
            }
        }
        return true
    }

    private fun toThirdApp(url: String, view: WebView?) {
        // Nothing starts when the URL has no scheme or the view is null; any exception, such as no
        // matching app, becomes a toast.
        runCatching {
            val ref = Uri.parse(url)
            ref.scheme?.let {
                view?.context?.apply {
                    startActivity(Intent(Intent.ACTION_VIEW, ref))
                }
            }
        }.onFailure {
            "跳转失败，请检查是否安装相关App".toast()
        }
    }
}
