/*
 * Adds the PayProvider interface name and its implementation class name to the caller's map.
 */
package com.brareto.provider.generate

import com.brareto.architecture.provider.IProviderRegister

class ProviderRegister_pay  : IProviderRegister {
    override fun register(map: HashMap<String, String>) {
        map.put("com.prilatia.shortdramapush.providers.pay.PayProvider", "com.prilatia.shortdramapush.pay.PayProviderImpl")
    }
}
