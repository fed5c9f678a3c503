/*
 * Maps the BDConvertProvider interface name to its implementation class name in the caller's map.
 */
package com.brareto.provider.generate

import com.brareto.architecture.provider.IProviderRegister

class ProviderRegister_bdConvert  : IProviderRegister {
    override fun register(map: HashMap<String, String>) {
        map.put("com.prilatia.shortdramapush.providers.bd_convert.BDConvertProvider", "com.brareto.convert.BDConvertProviderImpl")
    }
}
