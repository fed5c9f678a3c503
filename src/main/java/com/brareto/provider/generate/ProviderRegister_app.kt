/*
 * Adds two interface-to-implementation name pairs to the caller's map.
 */
package com.brareto.provider.generate

import com.brareto.architecture.provider.IProviderRegister

class ProviderRegister_app  : IProviderRegister {
    override fun register(map: HashMap<String, String>) {
        // HashMap.put replaces any earlier entry stored under the same interface name.
        map.put("com.prilatia.shortdramapush.providers.AppProvider", "com.prilatia.shortdramapush.AppProviderImpl")
        map.put("com.brareto.provider.center.info.InfoProvider", "com.prilatia.shortdramapush.InfoProviderImpl")
    }
}
