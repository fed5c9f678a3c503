/*
 * Pairs the WebProvider interface name with its implementation's class name in the given map.
 */
package com.brareto.provider.generate

import com.brareto.architecture.provider.IProviderRegister

class ProviderRegister_web  : IProviderRegister {
    override fun register(map: HashMap<String, String>) {
        map.put("com.prilatia.shortdramapush.providers.webview.WebProvider", "com.prilatia.shortdramapush.web.WebProviderImpl")
    }
}
