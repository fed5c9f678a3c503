/*
 * Opens a web page from either a URL or a data string, with a title.
 */
package com.prilatia.shortdramapush.providers.webview

import com.brareto.architecture.provider.ModuleProvider

interface WebProvider : ModuleProvider {

    fun toWebPage(url: String, title: String)

    fun toWebPageByData(data: String, title: String)
}
