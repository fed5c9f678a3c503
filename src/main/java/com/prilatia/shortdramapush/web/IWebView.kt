/*
 * Subclasses the Tencent X5 WebView so every instance, whether created in code or inflated from
 * XML attributes, gets the same settings for zoom, JavaScript, DOM storage and UTF-8 text.
 */
package com.prilatia.shortdramapush.web

import android.content.Context
import android.util.AttributeSet

import com.tencent.smtt.sdk.WebView

class IWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs) {

    init {
        settings.apply {
            // 启用或禁用WebView使用其内置的缩放机制其缩放机制。默认值为false。
            builtInZoomControls = true
            // 默认字体大小
            defaultFontSize = 16

            // 是否显示缩放控制器
            displayZoomControls = false // 不显示缩放视图控制器
            // 设置缩放支持 > 设置必须启用
            setSupportZoom(true)
            // 是否将页面加载到概览模式。默认为false。 双击-》缩放视图
            loadWithOverviewMode = true
            // 是否允许js开启新窗口
            javaScriptCanOpenWindowsAutomatically = true
            // 设置默认编码
            defaultTextEncodingName = "UTF-8"
            //设置是否允许webview使用JS 必须
            javaScriptEnabled = true
            // 设置是否阻止加载网络图片  协议http or https
            blockNetworkImage = false
            // DOM storage is on so pages can use localStorage and sessionStorage.
            domStorageEnabled = true
            // Content and file URL access are both turned off for this view.
            allowContentAccess = false
            allowFileAccess = false
            // Together with loadWithOverviewMode, the wide viewport scales pages to fit the view's
            // width.
            useWideViewPort = true
        }
    }
}
