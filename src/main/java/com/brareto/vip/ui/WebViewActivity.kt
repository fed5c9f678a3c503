package com.brareto.vip.ui

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import com.brareto.vip.R

/**
 * 显示一段 html（支付宝签约表单），extras: data（html）、webviewId、progressBarId（布局中的 WebView 与进度条）
 */
class WebViewActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.vip_activity_web_view)
        val webView = requireViewById<WebView>(intent.getIntExtra("webviewId", R.id.webView))
        val progressBar = requireViewById<ProgressBar>(intent.getIntExtra("progressBarId", R.id.progressBar))
        webView.settings.javaScriptEnabled = true
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progressBar.progress = newProgress
                progressBar.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
            }
        }
        webView.loadDataWithBaseURL(null, intent.getStringExtra("data") ?: "", "text/html", "utf-8", null)
    }
}
