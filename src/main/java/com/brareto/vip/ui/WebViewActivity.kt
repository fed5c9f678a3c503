/*
 * All setup happens in onCreate. The result is set first, and the views are looked up by ids taken
 * from the extras. The progress and navigation clients are attached next, and the HTML is loaded
 * last so those clients see its first events.
 */
package com.brareto.vip.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.brareto.vip.R

/**
 * 显示一段 html（支付宝签约表单），extras: data（html）、webviewId、progressBarId（布局中的 WebView 与进度条）。
 * alipays:// links go to the Alipay app; leaving the page returns RESULT_OK, so the caller polls the subscription.
 */
class WebViewActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.vip_activity_web_view)
        // The result is set before anything else, so however the activity finishes, the caller
        // receives RESULT_OK.
        setResult(RESULT_OK)
        val webView = requireViewById<WebView>(intent.getIntExtra("webviewId", R.id.webView))
        val progressBar = requireViewById<ProgressBar>(intent.getIntExtra("progressBarId", R.id.progressBar))
        webView.settings.javaScriptEnabled = true
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progressBar.progress = newProgress
                // At 100 the bar is hidden; any lower value, such as when a new page starts, shows
                // it again.
                progressBar.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
            }
        }
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // Returning false lets the WebView load every other scheme itself.
                if (request.url.scheme != "alipays") return false
                // Without the Alipay app nothing opens and the page stays.
                runCatching { startActivity(Intent(Intent.ACTION_VIEW, request.url)) }
                // Returning true tells the WebView not to load the alipays URL, even if no
                // activity handled it.
                return true
            }
        }
        // A missing data extra loads an empty document instead of failing.
        webView.loadDataWithBaseURL(null, intent.getStringExtra("data") ?: "", "text/html", "utf-8", null)
    }
}
