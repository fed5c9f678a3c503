/*
 * Registers one pair in the given map: the LocalTaskProvider interface name as key, its
 * implementation as value.
 */
package com.brareto.provider.generate

import com.brareto.architecture.provider.IProviderRegister

class ProviderRegister_localTask  : IProviderRegister {
    override fun register(map: HashMap<String, String>) {
        map.put("com.prilatia.shortdramapush.providers.localtask.LocalTaskProvider", "com.prilatia.shortdramapush.localtask.LocalTaskProviderImpl")
    }
}
