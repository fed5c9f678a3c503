/*
 * Builds a User-Agent string from WebView's default value, falling back to the http.agent system
 * property. Characters outside printable ASCII are escaped, and any failure yields an empty
 * string.
 */
package com.elroro.bridge

import android.webkit.WebSettings
import com.brareto.architecture.base.application

internal object WebViewUserAgent : () -> String {
    override fun invoke(): String {
        return try {
            var userAgent = WebSettings.getDefaultUserAgent(application)
                ?.takeIf { it.isNotEmpty() } ?: System.getProperty("http.agent")
            //非可打印 ASCII 字符转成 \uXXXX 形式
            StringBuilder().apply {
                userAgent?.forEach {
                    if (it.code in 32..126) {
                        append(it)
                    } else {
                        append("\\u%04x".format(it.code))
                    }
                }
            }.toString()
        } catch (e: Throwable) {
            ""
        }
    }
}
