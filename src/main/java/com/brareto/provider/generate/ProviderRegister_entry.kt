/*
 * Adds one map entry whose key is the WeChatEntryProvider interface name and whose value names its
 * implementation.
 */
package com.brareto.provider.generate

import com.brareto.architecture.provider.IProviderRegister

class ProviderRegister_entry  : IProviderRegister {
    override fun register(map: HashMap<String, String>) {
        map.put("com.prilatia.shortdramapush.providers.wechat_entry.WeChatEntryProvider", "com.prilatia.shortdramapush.wechat_entry.WeChatEntryProviderImpl")
    }
}
